// Stand-in for GSI's strategy tables, which were computed offline by GameShrink
// and a linear-program solver and are too large to ship. The build runs it to write
// strategy/partition, strategy/player1 and strategy/player2 in the form Player reads:
// every card is bucketed by its rank alone, and every action of a group is equally likely.
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class StrategyTables {
    private static final int m1size = 13;
    private static final int m2size = 205;

    public static void main(String argv[]) throws IOException {
        File dir = new File(argv[0]);
        dir.mkdirs();
        write_partition(new File(dir, "partition"));
        write_strategy(new File(dir, "player1"));
        write_strategy(new File(dir, "player2"));
    }

    // buckets in the order Player.read_partition_info reads them
    private static void write_partition(File file) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (int I = 0; I < 52; I++) {
            out.println(1 + I % 13);
            for (int J = 0; J < 52; J++) if (J != I) {
                out.println(m1size + 1 + I % 13);
                for (int K = 0; K < 52; K++) if (K != J && K != I)
                    out.println(m1size + m2size + 1 + I % 13);
            }
        }
        out.close();
    }

    // the keys that Player.get_strategy computes for the buckets above
    private static void write_strategy(File file) throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (int rank = 0; rank < 13; rank++) {
            write_entry(out, 10 * rank + 1);
            for (int M = 0; M < 7; M++) {
                write_entry(out, 70 * rank + 10 * M + 10 * m1size + 1);
                for (int N = 0; N < 7; N++)
                    write_entry(out, 49 * 10 * rank + 10 * (7 * M + N)
                            + 10 * m1size + 70 * m2size + 1);
            }
        }
        out.close();
    }

    // check, bet | fold, call, raise | fold, call, raise | fold, call
    private static final float probs[] = {1f / 2, 1f / 2, 1f / 3, 1f / 3, 1f / 3,
                                          1f / 3, 1f / 3, 1f / 3, 1f / 2, 1f / 2};

    private static void write_entry(PrintWriter out, int key) {
        out.println(key);
        for (int i = 0; i < 10; i++)
            out.println(probs[i]);
    }
}
