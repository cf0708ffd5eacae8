/**
 * Ranks two showdown hands, each made of one private card and two shared cards, using a three-card
 * ranking in which three of a kind beats a straight and a straight beats a flush. Cards are ints
 * 0..51: the suit is card/13 and the rank is card%13, with TWO=0 up to ACE=12. For each hand,
 * evaluate sorts the three cards, counts ranks and suits, and returns a category from 1 to 6. It
 * also fills a tie-break array with ranks, highest first. compare_hands evaluates both hands,
 * writes a text description of each into the static player1 and player2 strings, and then returns
 * 1, -1 or 0 by comparing categories and then tie-break ranks. Each call overwrites those strings,
 * so they describe only the latest comparison.
 */
public class Compare {
    public static final int STRAIGHT_FLUSH = 6;
    public static final int THREE_OF_A_KIND = 5;
    public static final int STRAIGHT = 4;
    public static final int FLUSH = 3;
    public static final int PAIR = 2;
    public static final int HIGH_CARD = 1;
    public static final int TWO = 0;
    public static final int THREE = 1;
    public static final int FOUR = 2;
    public static final int FIVE = 3;
    public static final int SIX = 4;
    public static final int SEVEN = 5;
    public static final int EIGHT = 6;
    public static final int NINE = 7;
    public static final int TEN = 8;
    public static final int JACK = 9;
    public static final int QUEEN = 10;
    public static final int KING = 11;
    public static final int ACE = 12;

    /**
     * For example, card 40 has suit 3 and rank 1 (THREE).
     */
    private static int suit(int card) {
        return card / 13;
    }

    private static int card(int c) {
        return c % 13;
    }

    /**
     * Callers pass either a card or a rank below 13; both reduce to the same rank.
     */
    private static String cardstr(int c) {
        switch (card(c)) {
            case TWO: return ("two");
            case THREE: return ("three");
            case FOUR: return ("four");
            case FIVE: return ("five");
            case SIX: return ("six");
            case SEVEN: return ("seven");
            case EIGHT: return ("eight");
            case NINE: return ("nine");
            case TEN: return ("ten");
            case JACK: return ("jack");
            case QUEEN: return ("queen");
            case KING: return ("king");
            case ACE: return ("ace");
        }
        return ("");
    }

    private static int evaluate(int a, int b, int c, int value[]) {
       int cards[] = {a, b, c};
       // These three compare-and-swap steps sort the cards ascending by full index. Within one
       // suit this also sorts them by rank.
       if (cards[0] > cards[1]) {
           int t = cards[0]; cards[0] = cards[1]; cards[1] = t;
       }
       if (cards[1] > cards[2]) {
           int t = cards[1]; cards[1] = cards[2]; cards[2] = t;
       }
       if (cards[0] > cards[1]) {
           int t = cards[0]; cards[0] = cards[1]; cards[1] = t;
       }

       int cardcount[] = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
       int suitcount[] = {0, 0, 0, 0};
       for (int i = 0; i <= 2; i++) {
           cardcount[card(cards[i])]++;
           suitcount[suit(cards[i])]++;
       }

       // This test compares consecutive ranks after the sort, so it only matches when the cards
       // are suited: 3,4,5 gives ranks FIVE, SIX, SEVEN and a value of SEVEN.
       if (card(cards[0]) == card(cards[1]) - 1 &&
           card(cards[1]) == card(cards[2]) - 1 &&
           suit(cards[0]) == suit(cards[1]) &&
           suit(cards[1]) == suit(cards[2])) {
           value[0] = card(cards[2]);
           return STRAIGHT_FLUSH;
       }

       // Ace-two-three sorts as TWO, THREE, ACE within a suit, so it is caught separately and
       // valued as three-high, the lowest straight flush.
       if (card(cards[0]) == TWO &&
           card(cards[1]) == THREE &&
           card(cards[2]) == ACE &&
           suit(cards[0]) == suit(cards[1]) &&
           suit(cards[1]) == suit(cards[2])) {
           value[0] = THREE;
           return STRAIGHT_FLUSH;
       }

       // Three equal ranks leave one rank with a count of 3, and that rank is the only tie-break
       // value.
       for (int i = 12; i >= 0; i--) {
           if (cardcount[i] == 3) {
               value[0] = i;
               return THREE_OF_A_KIND;
           }
       }

       // The loop starts at i = 10 so that i+2 never passes ACE. It checks windows from the top
       // down: ranks 4, 5, 6 match at i = 4, giving a value of 6.
       for (int i = 10; i >= 0; i--) {
           if (cardcount[i+0] >= 1 && cardcount[i+1] >= 1 && cardcount[i+2] >= 1) {
               value[0] = i+2;
               return STRAIGHT;
           }
       }

       // Ace-two-three ranks as the lowest straight, valued as THREE, just below two-three-four
       // (value FOUR).
       if (cardcount[ACE] >= 1 && cardcount[TWO] >= 1 && cardcount[THREE] >= 1) {
           value[0] = THREE;
           return STRAIGHT;
       }

       for (int i = 0; i <= 3; i++) {
           if (suitcount[i] >= 3) {
               int count = 0;
               // A flush means all three cards share a suit. Walking j down the sorted cards
               // stores their ranks highest first in value[0..2].
               for (int j = 2; j >= 0 && count <= 2; j--)
                   if (suit(cards[j]) == i) {
                       value[count++] = card(cards[j]);
                   }
               return FLUSH;
           }
       }

       // With three cards, a count of 2 is a pair. value[0] gets the pair's rank and value[1] gets
       // the one other rank.
       for (int i = 12; i >= 0; i--) {
           if (cardcount[i] == 2) {
               value[0] = i;
               int count = 1;
               for (int j = 12; j >= 0 && count <= 1; j--) {
                   if (i == j)
                       continue;
                   if (cardcount[j] >= 1)
                       value[count++] = j;
               }
               return PAIR;
           }
       }

       // Only reached when all three ranks differ. value[0] is the top rank, and the inner scan
       // adds the other two in descending order.
       for (int i = 12; i >= 0; i--) {
           if (cardcount[i] == 1) {
               value[0] = i;
               int count = 1;
               for (int j = 12; j >= 0 && count <= 2; j--) {
                   if (i == j)
                       continue;
                   if (cardcount[j] >= 1)
                       value[count++] = j;
               }
               return HIGH_CARD;
           }
       }

       // Any three cards with ranks 0..12 return from one of the earlier checks.
       return 0;
    }

    public static String player1 = "";
    public static String player2 = "";
    /**
     * a is player 1's card, b is player 2's, and c and d are shared by both hands.
     */
    public static int compare_hands(int a, int b, int c, int d) {
        int value1[] = {0, 0, 0};
        int value2[] = {0, 0, 0};
        int score1 = evaluate(a, c, d, value1);
        int score2 = evaluate(b, c, d, value2);
        switch (score1) {
        case STRAIGHT_FLUSH:
          player1 = "straight flush (" + cardstr(value1[0]) + " high)";
          break;
        case THREE_OF_A_KIND:
          player1 = "three of a kind (" + cardstr(value1[0]) + "s)";
          break;
        case STRAIGHT:
          player1 = "straight (" + cardstr(value1[0]) + " high)";
          break;
        case FLUSH:
          player1 = "flush (" + cardstr(value1[0]) + ", " + cardstr(value1[1]) + ", " + cardstr(value1[2]) + " kickers)";
          break;
        case PAIR:
          player1 = "pair of " + cardstr(value1[0]) + "s (" + cardstr(value1[1]) + " kicker)";
          break;
        case HIGH_CARD:
          player1 = "high card " + cardstr(value1[0]) + " (" + cardstr(value1[1]) + ", " + cardstr(value1[2]) + " kickers)";
          break;
        }
        switch (score2) {
        case STRAIGHT_FLUSH:
          player2 = "straight flush (" + cardstr(value2[0]) + " high)";
          break;
        case THREE_OF_A_KIND:
          player2 = "three of a kind (" + cardstr(value2[0]) + "s)";
          break;
        case STRAIGHT:
          player2 = "straight (" + cardstr(value2[0]) + " high)";
          break;
        case FLUSH:
          player2 = "flush (" + cardstr(value2[0]) + ", " + cardstr(value2[1]) + ", " + cardstr(value2[2]) + " kickers)";
          break;
        case PAIR:
          player2 = "pair of " + cardstr(value2[0]) + "s (" + cardstr(value2[1]) + " kicker)";
          break;
        case HIGH_CARD:
          player2 = "high card " + cardstr(value2[0]) + " (" + cardstr(value2[1]) + ", " + cardstr(value2[2]) + " kickers)";
          break;
        }

        if (score1 > score2) {
            return (1);
        } else if (score1 < score2) {
            return (-1);
        } else {
            // For equal categories, count is the number of tie-break ranks that matter. A straight
            // flush, three of a kind and a straight need only the top value, a pair uses the pair
            // and the kicker, and a flush or high card uses all three ranks.
            int count = 0;
            switch (score1) {
            case HIGH_CARD:
                count = 3;
                break;
            case STRAIGHT_FLUSH:
            case THREE_OF_A_KIND:
            case STRAIGHT:
                count = 1;
                break;
            case PAIR:
                count = 2;
                break;
            case FLUSH:
                count = 3;
                break;
            }
            // Ranks are compared in order and the first difference decides. For example, a pair of
            // kings with a nine kicker (value[1]=7) beats a pair of kings with a seven kicker
            // (value[1]=5). If every rank is equal the result is 0, a split.
            for (int i = 0; i < count; i++) {
                if (value1[i] > value2[i])
                    return (1);
                else if (value1[i] < value2[i])
                    return (-1);
            }
            return (0);
        }
    }
}
