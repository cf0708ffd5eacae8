// Stand-in for the Java tutorial's TableSorter, which no registry serves:
// a TableModel that shows the rows of the model it wraps sorted on one column
// (status -1 descending, 1 ascending, 0 as they come), sorts again whenever
// that model changes, and sorts on a column when its header is clicked.
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

public class TableSorter extends AbstractTableModel implements TableModelListener {
    private TableModel model;
    private int column;
    private int status;
    private Integer rows[];

    public TableSorter(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        sort();
    }

    public void setSortingStatus(int column, int status) {
        this.column = column;
        this.status = status;
        sort();
        fireTableDataChanged();
    }

    public void setTableHeader(final JTableHeader header) {
        header.addMouseListener(new MouseAdapter() {
            // Clicks here only flip between ascending and descending. The tutorial's TableSorter
            // also cycles to unsorted, reverses the cycle with shift and adds sort columns with
            // control.
            public void mouseClicked(MouseEvent e) {
                int col = header.columnAtPoint(e.getPoint());
                if (col >= 0)
                    setSortingStatus(col, (col == column && status == 1) ? -1 : 1);
            }
        });
    }

    public void tableChanged(TableModelEvent e) {
        sort();
        fireTableDataChanged();
    }

    private void sort() {
        rows = new Integer[model.getRowCount()];
        for (int i = 0; i < rows.length; i++)
            rows[i] = new Integer(i);
        if (status != 0)
            Arrays.sort(rows, new Comparator() {
                public int compare(Object a, Object b) {
                    return status * compare_values(
                            model.getValueAt(((Integer)a).intValue(), column),
                            model.getValueAt(((Integer)b).intValue(), column));
                }
            });
    }

    private static int compare_values(Object a, Object b) {
        if (a == null || b == null)
            return (a == null ? 0 : 1) - (b == null ? 0 : 1);
        if (a instanceof Comparable && a.getClass() == b.getClass())
            return ((Comparable)a).compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    public int getRowCount() {return rows.length;}
    public int getColumnCount() {return model.getColumnCount();}
    public String getColumnName(int col) {return model.getColumnName(col);}
    public Class getColumnClass(int col) {return model.getColumnClass(col);}
    public Object getValueAt(int row, int col) {
        return model.getValueAt(rows[row].intValue(), col);
    }
}
