/*
 * Checks Compare.compare_hands on three-card hands, each one hole card plus the same two board
 * cards. The method returns 1 when the first hand wins, -1 when the second wins and 0 on a split,
 * and it leaves each hand's description in the static fields player1 and player2, which the
 * assertions read right after each call.
 */
import static org.junit.Assert.*;

import org.junit.Test;

// Showdown ranking; a card is suit * 13 + rank, rank 0 a two and 12 an ace.
public class CompareTest {
    static int card(int suit, int rank) {return suit * 13 + rank;}

    @Test
    public void each_hand_class_beats_the_next() {
        int nine = card(0, 7), ten = card(0, 8);    // suited board
        // Jack, nine and ten of suit 0 make a straight flush, while the off-suit jack makes only a
        // straight, so the first hand wins.
        assertEquals(1, Compare.compare_hands(card(0, 9), card(1, 9), nine, ten));
        assertEquals("straight flush (jack high)", Compare.player1);
        assertEquals("straight (jack high)", Compare.player2);
        // An eight makes eight-nine-ten, and the two of the board's suit makes a flush; the
        // straight wins, so with three cards a straight outranks a flush.
        assertEquals(1, Compare.compare_hands(card(1, 6), card(0, 0), nine, ten));
        assertEquals("straight (ten high)", Compare.player1);
        assertEquals("flush (ten, nine, two kickers)", Compare.player2);
        assertEquals(1, Compare.compare_hands(card(0, 0), card(1, 7), nine, ten));
        assertEquals("pair of nines (ten kicker)", Compare.player2);
        assertEquals(-1, Compare.compare_hands(card(1, 0), card(1, 7), nine, ten));
        assertEquals("high card ten (nine, two kickers)", Compare.player1);
        // paired board
        assertEquals(1, Compare.compare_hands(card(2, 7), card(3, 12), nine, card(1, 7)));
        assertEquals("three of a kind (nines)", Compare.player1);
        assertEquals("pair of nines (ace kicker)", Compare.player2);
    }

    @Test
    public void ace_plays_low_in_ace_two_three() {
        // Ace-two-three is a straight three high, below two-three-four, so it loses.
        assertEquals(-1, Compare.compare_hands(card(1, 12), card(1, 2), card(2, 0), card(3, 1)));
        assertEquals("straight (three high)", Compare.player1);
        assertEquals("straight (four high)", Compare.player2);
        assertEquals(1, Compare.compare_hands(card(0, 12), card(1, 2), card(0, 0), card(0, 1)));
        assertEquals("straight flush (three high)", Compare.player1);
    }

    @Test
    public void kickers_break_ties_and_equal_hands_split() {
        assertEquals(1, Compare.compare_hands(card(1, 10), card(2, 9), card(0, 5), card(3, 5)));
        assertEquals("pair of sevens (queen kicker)", Compare.player1);
        assertEquals(-1, Compare.compare_hands(card(1, 3), card(2, 4), card(0, 10), card(3, 8)));
        // Fives of different suits give equal hands; suit does not break the tie here, so the
        // result is 0.
        assertEquals(0, Compare.compare_hands(card(1, 3), card(2, 3), card(0, 10), card(3, 8)));
        assertEquals("high card queen (ten, five kickers)", Compare.player1);
        assertEquals("high card queen (ten, five kickers)", Compare.player2);
    }
}
