/*
 * Checks two things: that Player.main loads its tables without printing, and that the probability
 * of a turn sequence is the first-round probability times the strategy's chances for each
 * second-round action.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

// Loading the strategy tables, and the beliefs Player computes from them.
public class PlayerTest {
    @Test
    public void java_player_loads_the_tables_quietly() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            Player.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("", printed.toString());
    }

    @Test
    public void turn_sequence_follows_the_second_round_history() {
        Player p = new Player();
        GSITest.set_strategy(p, new float[] {0.25f, 0.75f, 0.125f, 0.5f, 0.375f, 0.5f, 0.25f, 0.25f, 0.5f, 0.5f});
        int I = 0, J = 1, flop = 2;
        // first round checked through (0), second bet and called (4)
        double expected = p.get_prob_of_sequence(I, J, 0) * 0.75 * 0.5;
        assertEquals(expected, p.get_prob_of_sequence(I, J, 0, flop, 4), 1e-12);
    }
}
