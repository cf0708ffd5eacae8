/*
 * Shows a five-column, sortable table that gives each group of cards a belief value. The
 * constructor wraps a BeliefTableModel in a TableSorter and a scroll pane, and update_beliefs
 * passes new data straight to that model. Each row is one group of card indices from a partition
 * map. The first four columns draw card images for the group, and the fifth holds the group's
 * summed belief or, when the data is marked invalid, a text note. Until the first update the
 * partition is empty, so the table has no rows.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class BeliefTable extends JPanel {
    private BeliefTableModel model;

    public BeliefTable(ImageIcon images[]) {
        super(new GridLayout(1, 0));
        model = new BeliefTableModel(this, images);
        TableSorter sorter = new TableSorter(model);
        // Column 4 is the Belief column, and the sorter starts with status -1 on it.
        sorter.setSortingStatus(4, -1);
        JTable table = new JTable(sorter);
        sorter.setTableHeader(table.getTableHeader());
        table.setPreferredScrollableViewportSize(new Dimension(300, 600));
        table.setRowHeight(75);

        table.setBackground(new Color(0, 192, 0));

        //Create the scroll pane and add the table to it.
        JScrollPane scrollPane = new JScrollPane(table);

        //Add the scroll pane to this panel.
        add(scrollPane);
    }

    /**
     * Each value in partition must be a Vector of Integer indices into beliefs and images; the
     * keys are only counted.
     */
    public void update_beliefs(double beliefs[], boolean valid,
            HashMap partition) {
        model.update_beliefs(beliefs, valid, partition);
    }

    static class BeliefTableModel extends AbstractTableModel {
        private ImageIcon images[];
        private String columnNames[];
        private double beliefs[];
        /**
         * groups[r] holds the card indices for row r, in the partition's value iteration order;
         * entries past the current row count are left from earlier updates and never read.
         */
        private Vector groups[];
        private boolean valid;
        private HashMap partition;
        private final BeliefTable owner;

        BeliefTableModel(BeliefTable owner, ImageIcon images[]) {
            this.owner = owner;
            columnNames = new String[5];
            for (int i = 0; i < 4; i++) {
                columnNames[i] = "Card";
            }
            columnNames[4] = "Belief";
            beliefs = new double[52];
            groups = new Vector[52];
            this.images = images;
            valid = true;
            partition = new HashMap();
        }

        public int getColumnCount() {return 5;}
        /**
         * The row count comes from the partition, so groups must already hold one entry per key.
         */
        public int getRowCount() {return partition.keySet().size();}
        public String getColumnName(int col) {return columnNames[col];}
        public Object getValueAt(int row, int col) {
            Vector hands = groups[row];
            // Example: a group of indices 3 and 17 gives beliefs[3] + beliefs[17] here, images 3
            // and 17 in columns 0 and 1, and null in columns 2 and 3.
            if (col == 4)
                if (valid) {
                    double sum = 0;
                    for (int i = 0; i < hands.size(); i++) {
                        Integer index = (Integer)hands.elementAt(i);
                        sum += beliefs[index.intValue()];
                    }
                    return (new Double(sum));
                } else {
                    return ("Off equilibrium path");
                }
            else
                if (col < hands.size()) {
                    Integer index = (Integer)hands.elementAt(col);
                    return (images[index.intValue()]);
                } else {
                    return (null);
                }
        }

        /**
         * The Belief column's class follows valid, so it always matches what getValueAt returns
         * there.
         */
        public Class getColumnClass(int col) {
            if (col == 4)
                if (valid) {
                    return (Double.class);
                } else {
                    return (String.class);
                }
            else
                return (ImageIcon.class);
        }

        public void update_beliefs(double beliefs[], boolean valid,
                HashMap partition) {
            this.beliefs = beliefs;
            this.valid = valid;
            this.partition = partition;
            Iterator iter = this.partition.values().iterator();
            int i = 0;
            // groups is rebuilt before fireTableDataChanged so the view re-reads rows that already
            // match the new partition.
            while (iter.hasNext())
                groups[i++] = (Vector)(iter.next());
            fireTableDataChanged();
        }
    }
}
