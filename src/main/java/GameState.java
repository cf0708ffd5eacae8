/*
 * Runs one heads-up poker hand in which each side holds one private card and shares a flop card
 * and a turn card, and keeps the chip counts between hands. new_game posts the blinds, deals
 * through shuffle and builds the first beliefs. Every move then goes through do_action, which
 * moves chips and extends the current round's history code. When a round closes, do_action calls
 * advance_round, which either opens the next round or runs do_showdown. opponent_move picks the
 * computer's move from Player strategy lookups and feeds it through the same do_action. After each
 * action, compute_beliefs rebuilds two 52-entry card distributions and hands them to the two
 * BeliefTable objects, while update_button_visibility derives the can_* flags from the same
 * history codes.
 */
import java.util.HashMap;
import java.util.Random;

public class GameState {
	/**
	 * Seat ids. Code swaps seats with 1 - x, so these must stay 0 and 1.
	 */
	public static final int PLAYER = 0;
	public static final int COMPUTER = 1;

	/**
	 * Round ids. advance_round moves on with round += 1, so the values must stay consecutive in
	 * playing order.
	 */
	public static final int PREFLOP = 0;
	public static final int POSTFLOP = 1;
	public static final int POSTTURN = 2;

	/**
	 * Action codes taken by do_action. opponent_move produces them from strategy numbers.
	 */
	public static final int CALL = 0;
	public static final int CHECK = 1;
	public static final int FOLD = 2;
	public static final int BET = 3;
	public static final int RAISE = 4;

	/**
	 * Betting-history codes, one per prefix of a round's action sequence. Each of bh1..bh3 holds
	 * one of them. Codes ending in a call or a second check close the round, and codes ending in a
	 * fold end the hand.
	 */
	private static final int START = 0;
	private static final int K = 1;	//check
	private static final int Kk = 2; 	//check-check
	private static final int Kb = 3;	//check-bet
	private static final int KbC = 4;	//check-bet-call
	private static final int KbR = 5;	//check-bet-raise
	private static final int KbRc = 6;	//check-bet-raise-called
	private static final int KbRr = 7;	//check-bet-raise-raised
	private static final int KbRrC = 8;	//check-bet-raise-raised-called
	private static final int KbRrF = 9;	//check-bet-raise-raised-folded
	private static final int KbRf = 10;	//check-bet-raise-folded
	private static final int KbF = 11;	//check-bet-folded
	private static final int B = 12;	//bet
	private static final int Bc = 13;	//bet-call
	private static final int Br = 14;	//bet-raise
	private static final int BrC = 15;	//bet-raise-call
	private static final int BrR = 16;	//bet-raise-raise
	private static final int BrRc = 17;	//bet-raise-raise-call
	private static final int BrRf = 18;	//bet-raise-raise-fold
	private static final int BrF = 19;	//bet-raise-fold
	private static final int Bf = 20;	//bet-fold

	/**
	 * Current betting round: PREFLOP, POSTFLOP or POSTTURN. It stays at POSTTURN after the
	 * showdown.
	 */
	public int round;
    /**
     * Seat whose move is next. do_action charges chips to this seat, and after a fold it is still
     * the folder's seat.
     */
    public int player_turn;
	/**
	 * Alternates on every new_game. The seat 1 - dealer acts first in every round.
	 */
	private int dealer;
	public int pot;
	/**
	 * One history code per betting round. A round's history stays START until that round is
	 * reached.
	 */
	private int bh1;	//history for betting round 1
	private int bh2;
	private int bh3;
	/**
	 * Chip stacks, set to 1000 by reset and carried from hand to hand.
	 */
	public int opp_chips;
	public int player_chips;
	/**
	 * Card indices 0..51. shuffle makes all four distinct, and reset sets them to 0.
	 */
	public int flop_card;
	public int turn_card;
	public int opp_card;
	public int player_card;

	public boolean can_call;
	public boolean can_check;
	public boolean can_fold;
	public boolean can_bet;
	public boolean can_raise;
	/**
	 * Set by advance_round on entering the postflop or postturn round, and cleared only by
	 * new_game.
	 */
	public boolean do_flop;
	public boolean do_turn;
	public boolean game_over;
	/**
	 * Result text built on a fold or at the showdown.
	 */
	public String winner;
	public boolean dealt;

	Random random;
	Player player;
	/**
	 * beliefs1 holds weights over candidate cards of the seat acting second, with the first-acting
	 * seat's card zeroed. beliefs2 is the reverse. Both are rewritten by every compute_beliefs
	 * call.
	 */
	private double[] beliefs1;
	private double[] beliefs2;
	private BeliefTable player_table;
	private BeliefTable opponent_table;

	/**
	 * Ends in reset, which leaves game_over true, so new_game must run before any action.
	 */
	public GameState(BeliefTable player_table, BeliefTable opponent_table) {
		this.player_table = player_table;
		this.opponent_table = opponent_table;
		random = new Random();
		winner = "";
		player = new Player();
		beliefs1 = new double[52];
		beliefs2 = new double[52];
		reset();
	}
	
	/**
	 * Restores both 1000-chip stacks and clears the hand. Setting dealer to COMPUTER means the
	 * next new_game flips it to PLAYER, so the computer acts first in the first hand.
	 */
	public void reset() {
		player_chips = 1000;
		opp_chips = 1000;
		pot = 0;
		dealer = COMPUTER;
		round = 0;
		bh3 = 0;
		bh2 = 0;
		bh1 = 0;
		game_over = true;
		winner = "";
		flop_card = 0;
		turn_card = 0;
		opp_card = 0;
		player_card = 0;
		dealt = false;
	}

	/**
	 * Each side posts a 5-chip blind, giving a pot of 10. Example: after reset, dealer becomes
	 * PLAYER and player_turn becomes COMPUTER.
	 */
	public void new_game() {
		dealer = 1 - dealer;
		player_turn = 1 - dealer;
		pot = 10;
		opp_chips -= 5;
		player_chips -= 5;
		round = PREFLOP;
		bh3 = START;
		bh2 = START;
		bh1 = START;
		can_raise = true;
		can_fold = true;
		can_call = true;
		can_bet = false;
		can_check = false;
		do_turn = false;
		do_flop = false;
		game_over = false;
		// Cards must be dealt before compute_beliefs, which zeroes the entries of known cards.
		shuffle();
		compute_beliefs();
	}

	/**
	 * Applies an action for the seat in player_turn. Preflop a bet or a call costs 10 and a raise
	 * costs 20. In the later rounds these are 20 and 40. An action that does not fit the current
	 * history only prints a message and leaves that history code unchanged.
	 */
	public void do_action(int action) {
		switch(action) {
		// A call costs one bet even after raises, because each raise already paid the bet it
		// matched plus one more. Example preflop B, r, C: the pot goes 10, 20, 40, 50, and each
		// side has put in 25.
		case CALL:
			switch (round) {
			case PREFLOP:
				pot += 10;
				if (player_turn == PLAYER)
					player_chips -= 10;
				else
					opp_chips -= 10;
				switch (bh1) {
				case Kb:
					bh1 = KbC;
					break;
				case KbR:
					bh1 = KbRc;
					break;
				case KbRr:
					bh1 = KbRrC;
					break;
				case B:
					bh1 = Bc;
					break;
				case Br:
					bh1 = BrC;
					break;
				case BrR:
					bh1 = BrRc;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTFLOP:
				pot += 20;
				if (player_turn == PLAYER)
					player_chips -= 20;
				else
					opp_chips -= 20;
				switch (bh2) {
				case Kb:
					bh2 = KbC;
					break;
				case KbR:
					bh2 = KbRc;
					break;
				case KbRr:
					bh2 = KbRrC;
					break;
				case B:
					bh2 = Bc;
					break;
				case Br:
					bh2 = BrC;
					break;
				case BrR:
					bh2 = BrRc;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTTURN:
				pot += 20;
				if (player_turn == PLAYER)
					player_chips -= 20;
				else
					opp_chips -= 20;
				switch (bh3) {
				case Kb:
					bh3 = KbC;
					break;
				case KbR:
					bh3 = KbRc;
					break;
				case KbRr:
					bh3 = KbRrC;
					break;
				case B:
					bh3 = Bc;
					break;
				case Br:
					bh3 = BrC;
					break;
				case BrR:
					bh3 = BrRc;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			}
			// A call always closes the round, so the turn is not flipped here. advance_round picks
			// the next actor or ends the hand at the showdown.
			advance_round();
			break;
		case CHECK:
			switch (round) {
			case PREFLOP:
				switch (bh1) {
				// A first check passes the move to the other seat. A second check closes the round
				// through advance_round.
				case START:
					bh1 = K;
					player_turn = 1 - player_turn;
					break;
				case K:
					bh1 = Kk;
					advance_round();
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTFLOP:
				switch (bh2) {
				case START:
					bh2 = K;
					player_turn = 1 - player_turn;
					break;
				case K:
					bh2 = Kk;
					advance_round();
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTTURN:
				switch (bh3) {
				case START:
					bh3 = K;
					player_turn = 1 - player_turn;
					break;
				case K:
					bh3 = Kk;
					advance_round();
					break;
				default:
					System.out.println("default reached");
				}
				break;
			}
			break;
		case FOLD:
			switch (round) {
			case PREFLOP:
				switch (bh1) {
				case Kb:
					bh1 = KbF;
					break;
				case KbR:
					bh1 = KbRf;
					break;
				case KbRr:
					bh1 = KbRrF;
					break;
				case B:
					bh1 = Bf;
					break;
				case Br:
					bh1 = BrF;
					break;
				case BrR:
					bh1 = BrRf;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTFLOP:
				switch (bh2) {
				case Kb:
					bh2 = KbF;
					break;
				case KbR:
					bh2 = KbRf;
					break;
				case KbRr:
					bh2 = KbRrF;
					break;
				case B:
					bh2 = Bf;
					break;
				case Br:
					bh2 = BrF;
					break;
				case BrR:
					bh2 = BrRf;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTTURN:
				switch (bh3) {
				case Kb:
					bh3 = KbF;
					break;
				case KbR:
					bh3 = KbRf;
					break;
				case KbRr:
					bh3 = KbRrF;
					break;
				case B:
					bh3 = Bf;
					break;
				case Br:
					bh3 = BrF;
					break;
				case BrR:
					bh3 = BrRf;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			}
			// player_turn still names the folder, so the other seat takes the pot. pot itself is
			// not cleared here, and new_game sets it back to 10.
			if (player_turn == PLAYER) {
				opp_chips += pot;
				winner = "Computer wins " + pot + " chips from the pot.\n";
			}
			else {
				player_chips += pot;
				winner = "Player wins " + pot + " chips from the pot.\n";
			}
			game_over = true;
			break;
		case BET:
			switch (round) {
			case PREFLOP:
				pot += 10;
				if (player_turn == PLAYER)
					player_chips -= 10;
				else
					opp_chips -= 10;
				switch (bh1) {
				case START:
					bh1 = B;
					break;
				case K:
					bh1 = Kb;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTFLOP:
				pot += 20;
				if (player_turn == PLAYER)
					player_chips -= 20;
				else
					opp_chips -= 20;
				switch (bh2) {
				case START:
					bh2 = B;
					break;
				case K:
					bh2 = Kb;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTTURN:
				pot += 20;
				if (player_turn == PLAYER)
					player_chips -= 20;
				else
					opp_chips -= 20;
				switch (bh3) {
				case START:
					bh3 = B;
					break;
				case K:
					bh3 = Kb;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			}
			// After a bet or a raise the other seat must answer.
			player_turn = 1 - player_turn;
			break;
		case RAISE:
			switch (round) {
			case PREFLOP:
				pot += 20;
				if (player_turn == PLAYER)
					player_chips -= 20;
				else
					opp_chips -= 20;
				switch (bh1) {
				case Kb:
					bh1 = KbR;
					break;
				case KbR:
					bh1 = KbRr;
					break;
				case B:
					bh1 = Br;
					break;
				case Br:
					bh1 = BrR;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTFLOP:
				pot += 40;
				if (player_turn == PLAYER)
					player_chips -= 40;
				else
					opp_chips -= 40;
				switch (bh2) {
				case Kb:
					bh2 = KbR;
					break;
				case KbR:
					bh2 = KbRr;
					break;
				case B:
					bh2 = Br;
					break;
				case Br:
					bh2 = BrR;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			case POSTTURN:
				pot += 40;
				if (player_turn == PLAYER)
					player_chips -= 40;
				else
					opp_chips -= 40;
				switch (bh3) {
				case Kb:
					bh3 = KbR;
					break;
				case KbR:
					bh3 = KbRr;
					break;
				case B:
					bh3 = Br;
					break;
				case Br:
					bh3 = BrR;
					break;
				default:
					System.out.println("default reached");
				}
				break;
			}
			player_turn = 1 - player_turn;
			break;
		default:
			System.out.println("default reached");
		}
		// Beliefs are recomputed after every action, including folds and the actions that end in a
		// showdown.
		compute_beliefs();
	}

	/**
	 * Computes the two card distributions for the current round and history. It then normalises
	 * them, builds a card partition for each seat, and routes each distribution to the table of
	 * the seat that does not hold the card it describes.
	 */
	public void compute_beliefs() {
		int opp_card;
		int player_card;
		// The locals are keyed by betting order, not by seat. Local opp_card is the card of the
		// first actor (the non-dealer), and local player_card is the dealer's card. Example: when
		// the computer deals, the player acts first, so local opp_card becomes this.player_card.
		if (dealer == PLAYER) {
			opp_card = this.opp_card;
			player_card = this.player_card;
		}
		else {
			opp_card = this.player_card;
			player_card  = this.opp_card;
		}
		switch (round) {
		case PREFLOP:
			switch (bh1) {
			case START:
				//uniform over the 51 unseen cards
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						// This is 1/51, the uniform weight named in the comment above.
						beliefs1[i] = 0.0196078431372549;
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = 0.0196078431372549;
					}
				}
				break;
			case K:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = 0.0196078431372549;
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						// Each history branch below fills beliefs1 from get_prob_of_card_player1
						// or a constant, and beliefs2 from get_prob_of_card_player2. Only the
						// final integer argument changes with the history.
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 0);
					}
				}
				break;
			case Kb:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, 1);
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 0);
					}
				}
				break;
			case KbR:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, 1);
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 2);
					}
				}
				break;
			case KbRr:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, 3);
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 2);
					}
				}
				break;
			// Fold histories leave both arrays as the previous call left them. The normalisation
			// below keeps those values.
			case KbRrF:
				break;
			case KbRf:
			case KbF:
			case Bf:
				break;
			case B:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = 0.0196078431372549;
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 1);
					}
				}
				break;
			case Br:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, 2);
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 1);
					}
				}
				break;
			case BrR:
				for (int i=0; i<52; i++) {
					if (i == opp_card) {
						beliefs1[i] = 0.0;
					}
					else {
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, 2);
					}
					if (i == player_card) {
						beliefs2[i] = 0.0;
					}
					else {
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, 3);
					}
				}
				break;
			case BrRf:
			case BrF:
				break;
			default:
				System.out.println("History not yet supported");
			}
			break;
		case POSTFLOP:
			//index of the finished first-round history
			int history1 = 0;
			switch (bh1) {
			case Kk:
				history1 = 0;
				break;
			case KbC:
				history1 = 1;
				break;
			case KbRc:
				history1 = 2;
				break;
			case KbRrC:
				history1 = 3;
				break;
			case Bc:
				history1 = 4;
				break;
			case BrC:
				history1 = 5;
				break;
			case BrRc:
				history1 = 6;
				break;
			default:
				System.out.println("default reached");
			}
			switch (bh2) {
			case START:
				for (int i=0; i<52; i++) {
					// The flop card is visible to both sides, so it gets zero weight in both
					// arrays.
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_sequence(i, player_card, history1);
				}
				break;
			case K:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 0);
				}
				break;
			case Kb:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1, flop_card, 1);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 0);
				}
				break;
			case KbR:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1, flop_card, 1);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 2);
				}
				break;
			case KbRr:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1, flop_card, 3);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 2);
				}
				break;
			case KbRrF:
				break;
			case KbRf:
			case KbF:
			case Bf:
				break;
			case B:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 1);
				}
				break;
			case Br:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1, flop_card, 2);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 1);
				}
				break;
			case BrR:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1, flop_card, 2);
					if (i == player_card || i == flop_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1, flop_card, 3);
				}
				break;
			case BrRf:
			case BrF:
				break;
			default:
				System.out.println("History not yet supported");
			}
			break;
		case POSTTURN:
			int history1b = 0;
			switch (bh1) {
			case Kk:
				history1b = 0;
				break;
			case KbC:
				history1b = 1;
				break;
			case KbRc:
				history1b = 2;
				break;
			case KbRrC:
				history1b = 3;
				break;
			case Bc:
				history1b = 4;
				break;
			case BrC:
				history1b = 5;
				break;
			case BrRc:
				history1b = 6;
				break;
			default:
				System.out.println("default reached");
			}
			int history2b = 0;
			switch (bh2) {
			case Kk:
				history2b = 0;
				break;
			case KbC:
				history2b = 1;
				break;
			case KbRc:
				history2b = 2;
				break;
			case KbRrC:
				history2b = 3;
				break;
			case Bc:
				history2b = 4;
				break;
			case BrC:
				history2b = 5;
				break;
			case BrRc:
				history2b = 6;
				break;
			default:
				System.out.println("default reached");
			}
			switch (bh3) {
			case START:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1b, flop_card, history2b);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_sequence(i, player_card, history1b, flop_card, history2b);
				}
				break;
			case K:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1b, flop_card, history2b);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 0);
				}
				break;
			case Kb:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1b, flop_card, history2b, turn_card, 1);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 0);
				}
				break;
			case KbR:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1b, flop_card, history2b, turn_card, 1);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 2);
				}
				break;
			case KbRr:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1b, flop_card, history2b, turn_card, 3);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 2);
				}
				break;
			// Closed histories appear here only after a postturn call or second check, when
			// advance_round has already run do_showdown and left round at POSTTURN. The arrays are
			// left unchanged.
			case Kk:
			case KbC:
			case KbRc:
			case KbRrC:
			case KbRrF:
				break;
			case KbRf:
			case KbF:
			case Bf:
				break;
			case B:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_sequence(opp_card, i, history1b, flop_card, history2b);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 1);
				}
				break;
			case Bc:
			case BrC:
			case BrRc:
				break;
			case Br:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1b, flop_card, history2b, turn_card, 2);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 1);
				}
				break;
			case BrR:
				for (int i=0; i<52; i++) {
					if (i == opp_card || i == flop_card || i == turn_card)
						beliefs1[i] = 0.0;
					else
						beliefs1[i] = player.get_prob_of_card_player1(opp_card, i, history1b, flop_card, history2b, turn_card, 2);
					if (i == player_card || i == flop_card || i == turn_card)
						beliefs2[i] = 0.0;
					else
						beliefs2[i] = player.get_prob_of_card_player2(i, player_card, history1b, flop_card, history2b, turn_card, 3);
				}
				break;
			case BrRf:
			case BrF:
				break;
			default:
				System.out.println("History not yet supported: " + bh3);
			}
			break;
		}
		// Each array is divided by its own sum. Example: entries summing to 0.5 are all doubled.
		// An all-zero array stays zero with its valid flag false, and its total is set to 1.0 so
		// the division cannot give 0/0 (NaN).
		boolean opp_valid = true;
		boolean player_valid = true;
		double total1 = 0;
		double total2 = 0;
		for (int i=0; i<52; i++) {
			total1 += beliefs1[i];
			total2 += beliefs2[i];
		}
		
		if (total1 == 0.0) {
			opp_valid = false;
			for (int i=0; i<52; i++) {
				beliefs1[i] = 0.0;
			}
			total1 = 1.0;
		}
		if (total2 == 0.0) {
			player_valid = false;
			for (int i=0; i<52; i++) {
				beliefs2[i] = 0.0;
			}
			total2 = 1.0;
		}
		for (int i=0; i<52; i++) {
			beliefs1[i] /= total1;
			beliefs2[i] /= total2;
		}
		
		// The partitions use the real seat cards, not the swapped locals. map is built from the
		// player's card and map1 from the computer's card, plus whichever board cards are out in
		// the current round.
		HashMap map, map1;
		switch (round) {
		case PREFLOP:
			map = player.get_partition(this.player_card);
			map1 = player.get_partition(this.opp_card);
			break;
		case POSTFLOP:
			map = player.get_partition(this.player_card, flop_card);
			map1 = player.get_partition(this.opp_card, flop_card);
			break;
		default:
			map = player.get_partition(this.player_card, flop_card, turn_card);
			map1 = player.get_partition(this.opp_card, flop_card, turn_card);
		}
		// The routing undoes the swap at the top. When the player deals, the computer acts first,
		// so beliefs2 covers the computer's card. Otherwise beliefs1 does. Either way,
		// player_table gets weights over the computer's card and opponent_table gets weights over
		// the player's card.
		if (dealer == PLAYER) {
			player_table.update_beliefs(beliefs2, player_valid, map);
			opponent_table.update_beliefs(beliefs1, opp_valid, map1);
		}
		else {
			player_table.update_beliefs(beliefs1, opp_valid, map);
			opponent_table.update_beliefs(beliefs2, player_valid, map1);
		}
	}

	/**
	 * Sets the can_* flags from the current round's history. Every flag is false before dealing or
	 * once the hand is over.
	 */
	public void update_button_visibility() {
		if (dealt && !game_over) {
			int history = START;
			switch (round) {
			case PREFLOP:
				history = bh1;
				break;
			case POSTFLOP:
				history = bh2;
				break;
			case POSTTURN:
				history = bh3;
				break;
			}
			// At START or after one check, the seat may bet or check. Facing a bet or a single
			// raise, it may fold, call or raise. Facing a re-raise, it may only fold or call,
			// which caps each round at one raise and one re-raise.
			switch (history) {
			case Bf:
			case BrF:
			case KbF:
			case KbRf:
			case KbRrF:
			case BrRf:
				can_raise = false;
				can_fold = false;
				can_call = false;
				can_bet = false;
				can_check = false;
				break;
			case START:
			case K:
				can_bet = true;
				can_check = true;
				can_raise = false;
				can_fold = false;
				can_call = false;
				break;
			case Br:	
			case B:
			case KbR:
			case Kb:
				can_raise = true;
				can_fold = true;
				can_call = true;
				can_bet = false;
				can_check = false;
				break;
			case KbRr:
			case BrR:
				can_fold = true;
				can_call = true;
				can_raise = false;
				can_bet = false;
				can_check = false;
				break;
			case KbRrC:
			case Kk:
			case Bc:
			case BrC:
			case BrRc:
			case KbC:
			case KbRc:
				can_raise = false;
				can_fold = false;
				can_call = false;
				can_bet = false;
				can_check = false;
				break;
			}
		}
		else {
			can_raise = false;
			can_bet = false;
			can_fold = false;
			can_check = false;
			can_call = false;
		}
	}

	/**
	 * Called when a round closes. The new round's history is still START from new_game, and the
	 * non-dealer acts first again.
	 */
	private void advance_round() {
		if (round == POSTTURN) {		//no more rounds of betting
			do_showdown();
		}
		else {						//advance to next round
			can_raise = false;
			can_call = false;
			can_bet = true;
			can_fold = true;
			can_check = true;
			round += 1;
			if (round == POSTFLOP)
				do_flop = true;
			else if (round == POSTTURN)
				do_turn = true;
			player_turn = 1 - dealer;
		}
	}

	/**
	 * Settles the hand from Compare.compare_hands: 1 means the player wins, -1 means the computer
	 * wins, and anything else is a split. Compare.player1 and Compare.player2 are read only after
	 * that call.
	 */
	public void do_showdown() {
		game_over = true;
		int compare_hands = Compare.compare_hands(player_card, opp_card, flop_card, turn_card);
		winner = "Player shows " + Compare.player1 + "\n" + "Computer shows " + Compare.player2 + "\n";
		if (compare_hands == 1) {
			winner += "Player wins " + pot + " chips from the pot.\n";
			player_chips += pot;
		}
		else if (compare_hands == -1) {
			winner += "Computer wins " + pot + " chips from the pot.\n";
			opp_chips += pot;
		}
		else {
			// Every pot change is a multiple of 10, so pot/2 loses nothing. Example: a 60-chip pot
			// gives 30 to each side.
			winner += "Players split the pot.\n";
			player_chips += pot/2;
			opp_chips += pot/2;
		}
	}

	/**
	 * Chooses and plays the computer's move and returns its text. do_action charges the seat in
	 * player_turn, so this must only be called on the computer's turn. It uses this.opp_card
	 * directly, without the seat swap done in compute_beliefs.
	 */
	public String opponent_move() {
		// If no lookup matches, strategy 0 with the action default of CALL is used.
		int strategy = 0;		//default just in case
		int action = CALL;
		int history1 = 0;
		int history2 = 0;
		switch (round) {
		case PREFLOP:
			switch (bh1) {
			case START:
				// get_strategy1 is used at the first actor's decision points (START, Kb, KbRr, Br)
				// and get_strategy2 at the second actor's (K, KbR, B, BrR). The last argument
				// equals the number of bets and raises already in the round. Example: KbR gives 2.
				strategy = player.get_strategy1(opp_card, 0);
				break;
			case K:
				strategy = player.get_strategy2(opp_card, 0);
				break;
			case Kb:
				strategy = player.get_strategy1(opp_card, 1);
				break;
			case KbR:
				strategy = player.get_strategy2(opp_card, 2);
				break;
			case KbRr:
				strategy = player.get_strategy1(opp_card, 3);
				break;
			case B:
				strategy = player.get_strategy2(opp_card, 1);
				break;
			case Br:
				strategy = player.get_strategy1(opp_card, 2);
				break;
			case BrR:
				strategy = player.get_strategy2(opp_card, 3);
				break;
			default:
				System.out.println("default reached");
			}
			break;
		case POSTFLOP:
			switch (bh1) {
			case Kk:
				history1 = 0;
				break;
			case KbC:
				history1 = 1;
				break;
			case KbRc:
				history1 = 2;
				break;
			case KbRrC:
				history1 = 3;
				break;
			case Bc:
				history1 = 4;
				break;
			case BrC:
				history1 = 5;
				break;
			case BrRc:
				history1 = 6;
				break;
			default:
				System.out.println("default reached");
			}
			switch (bh2) {
			case START:
				strategy = player.get_strategy1(opp_card, history1, flop_card, 0);
				break;
			case K:
				strategy = player.get_strategy2(opp_card, history1, flop_card, 0);
				break;
			case Kb:
				strategy = player.get_strategy1(opp_card, history1, flop_card, 1);
				break;
			case KbR:
				strategy = player.get_strategy2(opp_card, history1, flop_card, 2);
				break;
			case KbRr:
				strategy = player.get_strategy1(opp_card, history1, flop_card, 3);
				break;
			case B:
				strategy = player.get_strategy2(opp_card, history1, flop_card, 1);
				break;
			case Br:
				strategy = player.get_strategy1(opp_card, history1, flop_card, 2);
				break;
			case BrR:
				strategy = player.get_strategy2(opp_card, history1, flop_card, 3);
				break;
			default:
				System.out.println("default reached");
			}
			break;
		case POSTTURN:
			switch (bh1) {
			case Kk:
				history1 = 0;
				break;
			case KbC:
				history1 = 1;
				break;
			case KbRc:
				history1 = 2;
				break;
			case KbRrC:
				history1 = 3;
				break;
			case Bc:
				history1 = 4;
				break;
			case BrC:
				history1 = 5;
				break;
			case BrRc:
				history1 = 6;
				break;
			default:
				System.out.println("default reached");
			}
			switch (bh2) {
			case Kk:
				history2 = 0;
				break;
			case KbC:
				history2 = 1;
				break;
			case KbRc:
				history2 = 2;
				break;
			case KbRrC:
				history2 = 3;
				break;
			case Bc:
				history2 = 4;
				break;
			case BrC:
				history2 = 5;
				break;
			case BrRc:
				history2 = 6;
				break;
			default:
				System.out.println("default reached");
			}
			switch (bh3) {
			case START:
				strategy = player.get_strategy1(opp_card, history1, flop_card, history2, turn_card, 0);
				break;
			case K:
				strategy = player.get_strategy2(opp_card, history1, flop_card, history2, turn_card, 0);
				break;
			case Kb:
				strategy = player.get_strategy1(opp_card, history1, flop_card, history2, turn_card, 1);
				break;
			case KbR:
				strategy = player.get_strategy2(opp_card, history1, flop_card, history2, turn_card, 2);
				break;
			case KbRr:
				strategy = player.get_strategy1(opp_card, history1, flop_card, history2, turn_card, 3);
				break;
			case B:
				strategy = player.get_strategy2(opp_card, history1, flop_card, history2, turn_card, 1);
				break;
			case Br:
				strategy = player.get_strategy1(opp_card, history1, flop_card, history2, turn_card, 2);
				break;
			case BrR:
				strategy = player.get_strategy2(opp_card, history1, flop_card, history2, turn_card, 3);
				break;
			default:
				System.out.println("default reached");
			}
			break;
		}
		int current_history = START;
		switch (round) {
		case PREFLOP:
			current_history = bh1;
			break;
		case POSTFLOP:
			current_history = bh2;
			break;
		case POSTTURN:
			current_history = bh3;
			break;
		default:
			System.out.println("default reached");
		}
		// Turns the strategy number into an action for the situation. With no bet to face, 0 means
		// check and 1 means bet. Facing a bet or raise, the values 0, 1 and 2 mean fold, call and
		// raise, with raise dropped after a re-raise.
		switch (current_history) {
		case START:
		case K:
			switch (strategy) {
			case 0:
				action = CHECK;
				break;
			case 1:
				action = BET;
				break;
			default:
				System.out.println("doh");
			}
			break;
		case Br:	
		case B:
		case KbR:
		case Kb:
			switch (strategy) {
			case 0:
				action = FOLD;
				break;
			case 1:
				action = CALL;
				break;
			case 2:
				action = RAISE;
				break;
			default:
				System.out.println("doh");
			}
			break;
		case KbRr:
		case BrR:
			switch (strategy) {
			case 0:
				action = FOLD;
				break;
			case 1:
				action = CALL;
				break;
			default:
				System.out.println("doh");
			}
			break;
		default:
			System.out.println("doh");
		}
		// Goes through the same path as a human action, so chips, history, round changes and
		// beliefs are all updated.
		do_action(action);
		switch (action) {
		case CALL:
			return "Computer calls\n";
		case CHECK:
			return "Computer checks\n";
		case FOLD:
			return "Computer folds\n";
		case BET:
			return "Computer bets\n";
		case RAISE:
			return "Computer raises\n";
		default:
			return "internal error";
		}
	}

	/**
	 * Draws four distinct cards by rejection sampling in a fixed order: flop, turn, computer, then
	 * player. Each loop redraws until the card differs from every card drawn before it.
	 */
	private void shuffle() {
		//flop, turn cards
		flop_card = random.nextInt(52);
		do {
			turn_card = random.nextInt(52);
		} while (turn_card == flop_card);
		//opponent card
		do {
			opp_card = random.nextInt(52);
		} while (opp_card == flop_card || opp_card == turn_card);
		//player card
		do {
			player_card = random.nextInt(52);
		} while (player_card == flop_card || player_card == turn_card || player_card == opp_card);
		dealt = true;
	}
}
