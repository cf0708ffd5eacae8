/*
 * Drives the program from the user's side: start runs GSI.main and takes the GSI object from the
 * listener of the table window's Deal button, act feeds it command strings on the event thread,
 * and the tests read back labels, icons, button states and belief tables. The computer's play is
 * fixed by overwriting every probability vector in the Player tables, so its line does not depend
 * on the cards. close disposes the frames after each test so that the next start finds only its
 * own window.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Test;

// The user's jobs, through the GSI that main starts.
public class GSITest {
    /**
     * Ten probabilities per vector, in groups of two, three, three and two that each sum to one;
     * going by the tests, CHECK_CALL checks or calls, BET_RAISE bets and re-raises, and CHECK_FOLD
     * checks and folds to a bet.
     */
    static final float CHECK_CALL[] = {1, 0, 0, 1, 0, 0, 1, 0, 0, 1};
    static final float BET_RAISE[] = {0, 1, 0, 0, 1, 0, 0, 1, 0, 1};
    static final float CHECK_FOLD[] = {1, 0, 1, 0, 0, 1, 0, 0, 1, 0};

    GSI gsi;

    /**
     * The empty invokeAndWait returns only after the event thread has run everything queued before
     * it, so window work that main queued is finished before the search. GSI is its own Deal
     * listener, which makes the cast work, and gsi stays null if no showing frame's title starts
     * with GSI:.
     */
    GSI start() throws Exception {
        GSI.main(new String[0]);
        SwingUtilities.invokeAndWait(() -> {});
        for (Frame f : Frame.getFrames())
            if (f.isShowing() && f.getTitle().startsWith("GSI:"))
                gsi = (GSI) find_button(f, "Deal").getActionListeners()[0];
        return gsi;
    }

    /**
     * Depth-first search of the component tree that returns the first JButton whose text matches
     * exactly, or null when none does.
     */
    static JButton find_button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof JButton && text.equals(((JButton) child).getText()))
                return (JButton) child;
            if (child instanceof Container) {
                JButton b = find_button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    // sets every strategy vector of both sides to the given ten probabilities
    static void set_strategy(Player p, float probs[]) {
        set_strategy(p.player1, probs);
        set_strategy(p.player2, probs);
    }

    /**
     * Each value must be a Vector with at least ten slots, or the cast or set throws.
     */
    static void set_strategy(HashMap table, float probs[]) {
        for (Object v : table.values())
            for (int i = 0; i < 10; i++)
                ((Vector) v).set(i, new Float(probs[i]));
    }

    void act(String command) throws Exception {
        // Calls actionPerformed directly on the event thread and waits, so every change the
        // command makes is finished before the next assertion.
        SwingUtilities.invokeAndWait(() -> gsi.actionPerformed(new ActionEvent(gsi, 0, command)));
    }

    static TableModel view(BeliefTable table) {
        return ((JTable) ((JScrollPane) table.getComponent(0)).getViewport().getView()).getModel();
    }

    void assert_buttons(boolean fold, boolean check, boolean call, boolean bet, boolean raise, boolean deal) {
        assertEquals(fold, gsi.foldButton.isEnabled());
        assertEquals(check, gsi.checkButton.isEnabled());
        assertEquals(call, gsi.callButton.isEnabled());
        assertEquals(bet, gsi.betButton.isEnabled());
        assertEquals(raise, gsi.raiseButton.isEnabled());
        assertEquals(deal, gsi.dealButton.isEnabled());
        assertTrue(gsi.resetButton.isEnabled());
    }

    void assert_welcome() {
        assertTrue(gsi.dialogText.getText().startsWith("Welcome to GSI.\n"));
        assertEquals("Chips: 1000", gsi.playerChips.getText());
        assertEquals("Chips: 1000", gsi.oppChips.getText());
        assertEquals("Chips: 0", gsi.potLabel.getText());
        assertSame(gsi.backImage, gsi.playerImageLabel.getIcon());
        assertSame(gsi.backImage, gsi.oppImageLabel.getIcon());
        assert_buttons(false, false, false, false, false, true);
    }

    @After
    public void close() {
        // Frame.getFrames can still list disposed frames, which is why start and the title test
        // look only at showing frames.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    @Test
    public void start_opens_the_table_and_both_belief_windows() throws Exception {
        start();
        HashSet titles = new HashSet();
        for (Frame f : Frame.getFrames())
            if (f.isShowing())
                titles.add(f.getTitle());
        assertTrue(titles.contains("GSI: GameShrink Interactive Rhode Island Hold 'Em"));
        assertTrue(titles.contains("Player beliefs"));
        assertTrue(titles.contains("Opponent beliefs"));
        assertNotNull(gsi.backImage);
        for (int k = 0; k < 52; k++) {
            assertNotNull(gsi.cardImages[k]);
            assertNotNull(gsi.smallCardImages[k]);
        }
        assert_welcome();
    }

    @Test
    public void reset_restores_the_chips_and_welcome() throws Exception {
        start();
        act("deal");
        act(gsi.checkButton.isEnabled() ? "check" : "call");
        act("reset");
        assert_welcome();
    }

    @Test
    public void deal_takes_the_antes_and_lets_the_computer_open() throws Exception {
        start();
        set_strategy(gsi.game.player, CHECK_CALL);
        act("deal");
        // Each side antes 5, so 1000 - 5 = 995 each and a pot of 10; the CHECK_CALL computer then
        // checks, which leaves the player check or bet.
        assertEquals("Chips: 995", gsi.playerChips.getText());
        assertEquals("Chips: 995", gsi.oppChips.getText());
        assertEquals("Chips: 10", gsi.potLabel.getText());
        assertSame(gsi.cardImages[gsi.game.player_card], gsi.playerImageLabel.getIcon());
        assertSame(gsi.backImage, gsi.oppImageLabel.getIcon());
        assertTrue(gsi.dialogText.getText().endsWith("Dealing hole cards\nComputer checks\n"));
        assert_buttons(false, true, false, true, false, false);
    }

    @Test
    public void a_hand_checked_and_called_down_ends_in_a_showdown() throws Exception {
        start();
        act("deal");
        while (!gsi.game.game_over)
            act(gsi.checkButton.isEnabled() ? "check" : "call");
        String log = gsi.dialogText.getText();
        assertTrue(log.contains("Showing flop card\n"));
        assertTrue(log.contains("Showing turn card\n"));
        assertTrue(log.contains("Player shows " + Compare.player1 + "\nComputer shows " + Compare.player2 + "\n"));
        assertSame(gsi.cardImages[gsi.game.flop_card], gsi.flopImageLabel.getIcon());
        assertSame(gsi.cardImages[gsi.game.turn_card], gsi.turnImageLabel.getIcon());
        assertSame(gsi.cardImages[gsi.game.opp_card], gsi.oppImageLabel.getIcon());
        int result = Compare.compare_hands(gsi.game.player_card, gsi.game.opp_card,
                gsi.game.flop_card, gsi.game.turn_card);
        assertEquals(2000, gsi.game.player_chips + gsi.game.opp_chips);
        // Checking and calling mean both sides put in equal chips, so the winner ends above 1000
        // and the loser below, and a split leaves both at 1000; the sign of the chip difference
        // therefore matches that of compare_hands.
        assertEquals(Integer.signum(result), Integer.signum(gsi.game.player_chips - gsi.game.opp_chips));
        assertEquals("Chips: " + gsi.game.player_chips, gsi.playerChips.getText());
        assert_buttons(false, false, false, false, false, true);
    }

    @Test
    public void a_fold_pays_the_pot_to_the_other_side() throws Exception {
        start();
        set_strategy(gsi.game.player, BET_RAISE);
        act("deal");
        act("fold");
        // Antes of 5 + 5 and the computer's bet of 10 make the 20-chip pot; the player paid only
        // the ante, which leaves 995 against 1005.
        assertTrue(gsi.dialogText.getText().endsWith(
                "Computer bets\nPlayer folds\nComputer wins 20 chips from the pot.\n\n"));
        assertEquals("Chips: 995", gsi.playerChips.getText());
        assertEquals("Chips: 1005", gsi.oppChips.getText());
        assertSame(gsi.cardImages[gsi.game.opp_card], gsi.oppImageLabel.getIcon());
        assert_buttons(false, false, false, false, false, true);

        set_strategy(gsi.game.player, CHECK_FOLD);
        act("deal");
        act("bet");
        assertTrue(gsi.dialogText.getText().endsWith(
                "Player bets\nComputer folds\nPlayer wins 20 chips from the pot.\n\n"));
        // In the second hand the player antes 5 and bets 10 from 995, then collects 20: 995 - 15 +
        // 20 = 1000, while the computer ends at 1005 - 5 = 1000.
        assertEquals("Chips: 1000", gsi.playerChips.getText());
        assertEquals("Chips: 1000", gsi.oppChips.getText());
    }

    @Test
    public void clicking_the_computers_card_peeks_and_hides() throws Exception {
        start();
        act("deal");
        MouseEvent click = new MouseEvent(gsi.oppImageLabel, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false);
        SwingUtilities.invokeAndWait(() -> gsi.oppImageLabel.dispatchEvent(click));
        assertSame(gsi.cardImages[gsi.game.opp_card], gsi.oppImageLabel.getIcon());
        SwingUtilities.invokeAndWait(() -> gsi.oppImageLabel.dispatchEvent(click));
        assertSame(gsi.backImage, gsi.oppImageLabel.getIcon());
    }

    @Test
    public void belief_windows_sort_by_belief_and_mark_the_off_equilibrium_side() throws Exception {
        start();
        set_strategy(gsi.game.player, CHECK_CALL);
        // Seeding the game's Random fixes the deal, and the next line checks that the dealt rank
        // is not an ace.
        gsi.game.random = new Random(3);
        act("deal");
        assertNotEquals(Compare.ACE, gsi.game.player_card % 13);
        TableModel player = view(gsi.player_beliefs);
        assertEquals(13, player.getRowCount());
        double sum = 0;
        // Column 4 holds the beliefs as Doubles; the rows must run from the largest belief down
        // and add up to one.
        for (int row = 0; row < 13; row++) {
            double belief = ((Double) player.getValueAt(row, 4)).doubleValue();
            if (row > 0)
                assertTrue(belief <= ((Double) player.getValueAt(row - 1, 4)).doubleValue());
            sum += belief;
        }
        assertEquals(1.0, sum, 1e-9);
        // the player's own rank has one card fewer, so the least belief
        assertNull(player.getValueAt(12, 3));
        // Fifty-one cards are unseen: each other rank keeps 4 of them and the player's own rank 3,
        // so 12 * 4/51 + 3/51 = 1, and the own rank's 3/51 sorts last.
        assertEquals(3.0 / 51, ((Double) player.getValueAt(12, 4)).doubleValue(), 1e-9);

        // the player bets, which its strategy never does: the computer's beliefs are off the path
        act("bet");
        TableModel opponent = view(gsi.opponent_beliefs);
        assertEquals(String.class, opponent.getColumnClass(4));
        assertEquals("Off equilibrium path", opponent.getValueAt(0, 4));
    }

    @Test
    public void belief_windows_stay_on_the_path_while_both_follow_their_strategies() throws Exception {
        start();
        // the computer opens each round with a bet and re-raises the player's raise
        set_strategy(gsi.game.player, BET_RAISE);
        act("deal");
        for (int round = 0; round < 3; round++) {
            // Each round the computer bets, the player raises, the computer re-raises and the
            // player calls; BET_RAISE gives every one of these actions a positive chance, so
            // column 4 stays Double.
            assertTrue(gsi.dialogText.getText().endsWith("Computer bets\n"));
            assertEquals(Double.class, view(gsi.player_beliefs).getColumnClass(4));
            act("raise");
            assertTrue(gsi.dialogText.getText().endsWith("Computer raises\n"));
            assertEquals(Double.class, view(gsi.player_beliefs).getColumnClass(4));
            act("call");
        }
        // next hand the player checks and raises the computer's bet, which it re-raises
        set_strategy(gsi.game.player.player1, new float[] {1, 0, 0, 0, 1, 0, 0, 1, 0, 1});
        act("deal");
        act("check");
        act("raise");
        assertTrue(gsi.dialogText.getText().endsWith("Computer bets\nPlayer raises\nComputer raises\n"));
        assertEquals(Double.class, view(gsi.opponent_beliefs).getColumnClass(4));
    }
}
