import static org.junit.Assert.*;

import javax.swing.ImageIcon;

import org.junit.Test;

// The betting rules that the buttons and the pot rest on.
public class GameStateTest {
    /**
     * The belief tables get 52 empty icon slots, and this test never shows a window.
     */
    GameState game = new GameState(new BeliefTable(new ImageIcon[52]), new BeliefTable(new ImageIcon[52]));

    void assert_allowed(boolean fold, boolean check, boolean call, boolean bet, boolean raise) {
        // The can_ flags are read only after update_button_visibility recomputes them.
        game.update_button_visibility();
        assertEquals(fold, game.can_fold);
        assertEquals(check, game.can_check);
        assertEquals(call, game.can_call);
        assertEquals(bet, game.can_bet);
        assertEquals(raise, game.can_raise);
    }

    /**
     * do_action acts for whichever side's turn it is, so successive calls alternate between the
     * computer and the player.
     */
    void act(int action, int pot, int player_chips, int opp_chips) {
        game.do_action(action);
        assertEquals(pot, game.pot);
        assertEquals(player_chips, game.player_chips);
        assertEquals(opp_chips, game.opp_chips);
    }

    @Test
    public void a_hand_follows_the_betting_rules() {
        game.new_game();
        assertEquals(GameState.COMPUTER, game.player_turn);
        assert_allowed(false, true, false, true, false);
        // preflop: bet 10, raise 20, and no raise after a re-raise
        act(GameState.BET, 20, 995, 985);
        assertEquals(GameState.PLAYER, game.player_turn);
        assert_allowed(true, false, true, false, true);
        // A raise pays the 10 to call plus 10 more: 995 - 20 = 975, and the pot goes from 20 to
        // 40.
        act(GameState.RAISE, 40, 975, 985);
        assert_allowed(true, false, true, false, true);
        act(GameState.RAISE, 60, 975, 965);
        assert_allowed(true, false, true, false, false);
        // a call ends the round; the non-dealer opens the next
        act(GameState.CALL, 70, 965, 965);
        assertEquals(GameState.POSTFLOP, game.round);
        assertTrue(game.do_flop);
        assertEquals(GameState.COMPUTER, game.player_turn);
        assert_allowed(false, true, false, true, false);
        // two checks end the round
        act(GameState.CHECK, 70, 965, 965);
        assertEquals(GameState.POSTFLOP, game.round);
        assert_allowed(false, true, false, true, false);
        act(GameState.CHECK, 70, 965, 965);
        assertEquals(GameState.POSTTURN, game.round);
        assertTrue(game.do_turn);
        // after the flop: bet 20, raise 40, and a call on the turn is the showdown
        act(GameState.CHECK, 70, 965, 965);
        // Bets double after the flop: the player's 20 leaves 945, and the computer's raise of 40
        // leaves 925.
        act(GameState.BET, 90, 945, 965);
        act(GameState.RAISE, 130, 945, 925);
        assertFalse(game.game_over);
        game.do_action(GameState.CALL);
        assertTrue(game.game_over);
        assertEquals(2000, game.player_chips + game.opp_chips);
        assertTrue(game.winner.startsWith("Player shows "));
        assert_allowed(false, false, false, false, false);
    }
}
