/*
 * Builds and runs the Swing window for a two-player card game in which the user plays against a
 * computer opponent. Each button fires a command string into one listener, which passes the move
 * to the shared GameState. That listener then keeps asking the game for computer moves until the
 * turn returns to the user or the hand ends, and reveals community cards as the game sets its
 * flags. Labels and button states are redrawn from GameState after every change. Two extra windows
 * hold BeliefTable panels that the game receives at construction.
 */
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Owns every widget and the single GameState, and acts as the ActionListener for all seven
 * buttons, telling them apart by action command.
 */
public class GSI implements ActionListener {

    JPanel mainPanel;
    JPanel communityPanel;
    JPanel oppPanel;
    JPanel playerPanel;
    JPanel controlPanel;
    JPanel dialogPanel;
    JPanel potPanel;

    ImageIcon backImage;
    /**
     * Indexed by card number 0 to 51, as filled by load_card_images; turn_over uses this index to
     * show a face.
     */
    ImageIcon cardImages[] = new ImageIcon[52];
    ImageIcon smallCardImages[] = new ImageIcon[52];

    JLabel flopImageLabel;
    JLabel turnImageLabel;
    JLabel oppImageLabel;
    JLabel playerImageLabel;
    /**
     * Tracks whether the opponent's label currently shows the card face rather than the back, so
     * PeekListener knows which way to toggle.
     */
    boolean opp_visible;
    JLabel oppChips;
    JLabel playerChips;
    JLabel potLabel;
    JButton checkButton;
    JButton foldButton;
    JButton callButton;
    JButton betButton;
    JButton raiseButton;
    JButton dealButton;
    JButton resetButton;
    JTextArea dialogText;

    /**
     * Both tables are handed to GameState in the constructor, so the game and the side windows
     * share the same objects.
     */
    BeliefTable player_beliefs;
    BeliefTable opponent_beliefs;

    JFrame player_frame;
    JFrame opponent_frame;

    GameState game;

    /**
     * The order matters here. Images load first because the labels use backImage and the belief
     * tables use smallCardImages. Every sub-panel exists before create_main_panel adds them. The
     * belief tables exist before GameState takes them, and reset runs last because it calls
     * game.reset().
     */
    public GSI() {
        load_card_images();
        create_community_panel();
        create_opp_panel();
        create_player_panel();
        create_control_panel();
        create_dialog_panel();
	create_pot_panel();
        create_main_panel();
	create_beliefs_windows();
	game = new GameState(player_beliefs, opponent_beliefs);
	reset();
    }
    
    /**
     * Returns the table and log to the start state: all four cards face down, deal enabled, and
     * game counters reset before refresh redraws them.
     */
    private void reset() {
	dialogText.setText("");
	dialogText.append("Welcome to GSI.\n" +
			  "Send comments to Sam Porter" +
			  " (sam.porter@mail.example)\n" +
			  "Card images by Lee Walker" +
			  " (http://cards.example/)\n" +
			  "Good luck!\n");
	playerImageLabel.setIcon(backImage);
	oppImageLabel.setIcon(backImage);
	opp_visible = false;
	flopImageLabel.setIcon(backImage);
	turnImageLabel.setIcon(backImage);
	dealButton.setEnabled(true);
	game.reset();
	refresh();
    }

    /**
     * update_button_visibility must run before the can_ flags are read, or the buttons would
     * reflect the state before the last action.
     */
    private void refresh() {
	
	oppChips.setText("Chips: " + game.opp_chips);
	playerChips.setText("Chips: " + game.player_chips);
	potLabel.setText("Chips: " + game.pot);
	
	game.update_button_visibility();
	checkButton.setEnabled(game.can_check);
	foldButton.setEnabled(game.can_fold);
	callButton.setEnabled(game.can_call);
	betButton.setEnabled(game.can_bet);
	raiseButton.setEnabled(game.can_raise);
    }

    /**
     * Deal stays disabled until actionPerformed sees game_over, so a new hand cannot start in the
     * middle of one.
     */
    private void deal() {
	dealButton.setEnabled(false);
	
	// Must come before turn_over, which reads the player_card chosen by new_game.
	game.new_game();

	turn_over(playerImageLabel, game.player_card);
	oppImageLabel.setIcon(backImage);
	opp_visible = false;

	flopImageLabel.setIcon(backImage);
	turnImageLabel.setIcon(backImage);

	dialogText.append("Dealing hole cards\n");
	refresh();
    }
    
    private void turn_over(JLabel label, int card) {
	label.setIcon(cardImages[card]);
    }

    /**
     * One user move, then the computer's replies. An unknown command only prints a message, and
     * the opponent loop still runs after it.
     */
    public void actionPerformed(ActionEvent e) {
        if ("deal".equals(e.getActionCommand())) {
            deal();
        } else if ("reset".equals(e.getActionCommand())) {
	    reset();
        } else if ("fold".equals(e.getActionCommand())) {
	    game.do_action(GameState.FOLD);
	    dialogText.append("Player folds\n");
        } else if ("check".equals(e.getActionCommand())) {
	    game.do_action(GameState.CHECK);
	    dialogText.append("Player checks\n");
        } else if ("call".equals(e.getActionCommand())) {
	    game.do_action(GameState.CALL);
	    dialogText.append("Player calls\n");
        } else if ("bet".equals(e.getActionCommand())) {
	    game.do_action(GameState.BET);
	    dialogText.append("Player bets\n");
        } else if ("raise".equals(e.getActionCommand())) {
	    game.do_action(GameState.RAISE);
	    dialogText.append("Player raises\n");
        } else {
            System.out.println("Unexpected action!");
	}

	// Let the opponent act while it is its turn
	while (game.player_turn == GameState.COMPUTER && !game.game_over) {
	    if (game.do_flop) {
		turn_over(flopImageLabel, game.flop_card);
		dialogText.append("Showing flop card\n");
		// Clearing the flag after showing the card keeps the card and its log line from appearing
		// twice.
		game.do_flop = false;
	    }
	    
	    if (game.do_turn) {
		turn_over(turnImageLabel, game.turn_card);
		dialogText.append("Showing turn card\n");
		game.do_turn = false;
	    }

	    if (game.game_over && game.dealt) {
		turn_over(oppImageLabel, game.opp_card);
		opp_visible = true;
	    }
	    
	    opponent_move();
	}
	
	// Handles reveals caused by the last move, whether the user's own action or the computer's
	// final move in the loop, since the loop does not run again after that move.
	if (game.do_flop) {
	    turn_over(flopImageLabel, game.flop_card);
	    dialogText.append("Showing flop card\n");
	    game.do_flop = false;
	}
	
	if (game.do_turn) {
	    turn_over(turnImageLabel, game.turn_card);
	    dialogText.append("Showing turn card\n");
	    game.do_turn = false;
	}
	
	// The opponent card is turned over only when the hand ended with cards dealt. opp_visible is
	// set so a later peek click hides it again.
	if (game.game_over && game.dealt) {
	    turn_over(oppImageLabel, game.opp_card);
	    opp_visible = true;
	}
	
	// At hand end, deal is enabled again and the game's winner text is logged.
	if (game.game_over) {
	    game.update_button_visibility();
	    dealButton.setEnabled(true);
	    dialogText.append(game.winner + "\n");
	}
	
	refresh();
	
    }

    /**
     * GameState chooses and applies the computer's move and returns the line to log.
     */
    public void opponent_move() {
	dialogText.append(game.opponent_move());
    }

    /**
     * Loads from the classpath relative to this class. A missing file logs an error and returns
     * null, and a label given null shows no image.
     */
    protected static ImageIcon createImageIcon(String path) {
        URL imgURL = GSI.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Resource not found: " + path);
            return null;
        }
    }

    /**
     * Card k maps to suit by k/13 (s, c, h, d) and rank by k%13 (2 to 10, then j, q, k, and 1 for
     * the ace). For example, k = 25 gives 25/13 = 1, so "c", and 25%13 = 12, so "1", loading
     * images/c1.gif and the small images/c1_s.gif. k = 8 gives "s10.gif".
     */
    private void load_card_images() {
	backImage = createImageIcon("images/b1fv.gif");
	String suit_prefix = "";
	String rank_name = "";
	for (int k = 0; k < 52; k++) {

	    switch (k/13) {
		case 0:
		    suit_prefix = "s";
		    break;
		case 1:
		    suit_prefix = "c";
		    break;
		case 2:
		    suit_prefix = "h";
		    break;
		case 3:
		    suit_prefix = "d";
		    break;
	    }

	    switch (k%13) {
		case 0: // 2
		    rank_name = "2";
		    break;
		case 1: // 3
		    rank_name = "3";
		    break;
		case 2: // 4
		    rank_name = "4";
		    break;
		case 3: // 5
		    rank_name = "5";
		    break;
		case 4: // 6
		    rank_name = "6";
		    break;
		case 5: // 7
		    rank_name = "7";
		    break;
		case 6: // 8
		    rank_name = "8";
		    break;
		case 7: // 9
		    rank_name = "9";
		    break;
		case 8: // T
		    rank_name = "10";
		    break;
		case 9: // J
		    rank_name = "j";
		    break;
		case 10: // Q
		    rank_name = "q";
		    break;
		case 11: // K
		    rank_name = "k";
		    break;
		case 12: // A
		    rank_name = "1";
		    break;
	    }
	    
	    cardImages[k] = createImageIcon("images/" + suit_prefix +
					    rank_name + ".gif");
	    smallCardImages[k] = createImageIcon("images/" + suit_prefix +
						 rank_name + "_s.gif");
	    
	    
	}
    }

    /**
     * Holds the two shared cards. Both labels start face down and are turned over by
     * actionPerformed when the game sets do_flop or do_turn.
     */
    private void create_community_panel() {
	communityPanel = new JPanel();
	communityPanel.setBackground(new Color(0,192,0));
	communityPanel.setBorder(BorderFactory.createCompoundBorder
				 (
				  BorderFactory.createTitledBorder("Community cards"),
				  BorderFactory.createEmptyBorder(5,5,5,5))
				 );

	flopImageLabel = new JLabel();
	flopImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
	flopImageLabel.setVerticalAlignment(SwingConstants.CENTER);
	flopImageLabel.setVerticalTextPosition(SwingConstants.CENTER);
	flopImageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	flopImageLabel.setBorder(BorderFactory.createCompoundBorder
				 (
				  BorderFactory.createLoweredBevelBorder(),
				  BorderFactory.createEmptyBorder(5,5,5,5))
				 );
	// Wraps the bevel border in an outer empty border with 10 pixels at the bottom, so the gap
	// sits outside the bevel, not inside it.
	flopImageLabel.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      flopImageLabel.getBorder())
	     );
	flopImageLabel.setIcon(backImage);
	flopImageLabel.setText("");
	communityPanel.add(flopImageLabel);

	turnImageLabel = new JLabel();
	turnImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
	turnImageLabel.setVerticalAlignment(SwingConstants.CENTER);
	turnImageLabel.setVerticalTextPosition(SwingConstants.CENTER);
	turnImageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	turnImageLabel.setBorder(BorderFactory.createCompoundBorder
				 (
				  BorderFactory.createLoweredBevelBorder(),
				  BorderFactory.createEmptyBorder(5,5,5,5))
				 );
	turnImageLabel.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      turnImageLabel.getBorder())
	     );
	turnImageLabel.setIcon(backImage);
	turnImageLabel.setText("");
	communityPanel.add(turnImageLabel);

    }
	
    /**
     * The opponent panel shows the computer's card and chip count. Its card label also gets the
     * click listener that lets the user peek at the opponent card.
     */
    private void create_opp_panel() {
	oppPanel = new JPanel();
	oppPanel.setBackground(new Color(0,192,0));
	oppPanel.setBorder(BorderFactory.createCompoundBorder
			   (
			    BorderFactory.createTitledBorder("Computer"),
			    BorderFactory.createEmptyBorder(5,5,5,5))
			   );
 
	oppImageLabel = new JLabel();
	oppImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
	oppImageLabel.setVerticalAlignment(SwingConstants.CENTER);
	oppImageLabel.setVerticalTextPosition(SwingConstants.CENTER);
	oppImageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	oppImageLabel.setBorder(BorderFactory.createCompoundBorder
				(
				 BorderFactory.createLoweredBevelBorder(),
				 BorderFactory.createEmptyBorder(5,5,5,5))
				);
	oppImageLabel.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      oppImageLabel.getBorder())
	     );
 	oppImageLabel.setIcon(backImage);
	opp_visible = false;
 	oppImageLabel.setText("");
	oppImageLabel.addMouseListener(new PeekListener(this));
	oppPanel.add(oppImageLabel);
 
	oppChips = new JLabel();
	oppChips.setHorizontalAlignment(SwingConstants.CENTER);
	oppChips.setVerticalAlignment(SwingConstants.CENTER);
	oppChips.setVerticalTextPosition(SwingConstants.CENTER);
	oppChips.setHorizontalTextPosition(SwingConstants.CENTER);
	oppChips.setBorder(BorderFactory.createCompoundBorder
			   (
			    BorderFactory.createLoweredBevelBorder(),
			    BorderFactory.createEmptyBorder(5,5,5,5))
			   );
	oppChips.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      oppChips.getBorder())
	     );
	oppPanel.add(oppChips);
    }
 
    /**
     * The player's card label is turned face up by deal. The chip label text is set by refresh.
     */
    private void create_player_panel() {
	playerPanel = new JPanel();
	playerPanel.setBackground(new Color(0,192,0));
	playerPanel.setBorder(BorderFactory.createCompoundBorder
			      (
			       BorderFactory.createTitledBorder("Player"),
			       BorderFactory.createEmptyBorder(5,5,5,5))
			      );
 
	playerImageLabel = new JLabel();
	playerImageLabel.setHorizontalAlignment(SwingConstants.CENTER);
	playerImageLabel.setVerticalAlignment(SwingConstants.CENTER);
	playerImageLabel.setVerticalTextPosition(SwingConstants.CENTER);
	playerImageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	playerImageLabel.setBorder(BorderFactory.createCompoundBorder
				   (
				    BorderFactory.createLoweredBevelBorder(),
				    BorderFactory.createEmptyBorder(5,5,5,5))
				   );
	playerImageLabel.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      playerImageLabel.getBorder())
	     );
 	playerImageLabel.setIcon(backImage);
  	playerImageLabel.setText("");
 	playerPanel.add(playerImageLabel);
 
	playerChips = new JLabel();
	playerChips.setHorizontalAlignment(SwingConstants.CENTER);
	playerChips.setVerticalAlignment(SwingConstants.CENTER);
	playerChips.setVerticalTextPosition(SwingConstants.CENTER);
	playerChips.setHorizontalTextPosition(SwingConstants.CENTER);
	playerChips.setBorder(BorderFactory.createCompoundBorder
			      (
			       BorderFactory.createLoweredBevelBorder(),
			       BorderFactory.createEmptyBorder(5,5,5,5))
			      );
	playerChips.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      playerChips.getBorder())
	     );
	playerPanel.add(playerChips);
    }
 
    /**
     * Grid cells, as (column, row): fold (0,0), check (1,0), call (1,1), bet (2,0), raise (2,1),
     * deal (3,0), reset (3,1). The five betting buttons start disabled and are enabled only by
     * refresh. Deal and reset start enabled.
     */
    private void create_control_panel() {
	controlPanel = new JPanel();
	controlPanel.setBackground(new Color(0,192,0));
	controlPanel.setBorder(BorderFactory.createCompoundBorder
			       (
				BorderFactory.createTitledBorder("Actions"),
				BorderFactory.createEmptyBorder(5,5,5,5))
			       );

	controlPanel.setLayout(new GridBagLayout());
	GridBagConstraints c = new GridBagConstraints();
	// BOTH makes buttons in the same column stretch to a common width.
	c.fill = GridBagConstraints.BOTH;

 
	foldButton = new JButton("Fold");
	foldButton.setMnemonic(KeyEvent.VK_F);
	foldButton.setActionCommand("fold");
	foldButton.addActionListener(this);
	foldButton.setEnabled(false);
	c.gridx = 0;
	c.gridy = 0;
	controlPanel.add(foldButton, c);

	checkButton = new JButton("Check");
	checkButton.setMnemonic(KeyEvent.VK_K);
	checkButton.setActionCommand("check");
	checkButton.addActionListener(this);
	checkButton.setEnabled(false);
	c.gridx = 1;
	c.gridy = 0;
	controlPanel.add(checkButton, c);

	callButton = new JButton("Call");
	callButton.setMnemonic(KeyEvent.VK_C);
	callButton.setActionCommand("call");
	callButton.addActionListener(this);
	callButton.setEnabled(false);
	c.gridx = 1;
	c.gridy = 1;
	controlPanel.add(callButton, c);

	betButton = new JButton("Bet");
	betButton.setMnemonic(KeyEvent.VK_B);
	betButton.setActionCommand("bet");
	betButton.addActionListener(this);
	betButton.setEnabled(false);
	c.gridx = 2;
	c.gridy = 0;
	controlPanel.add(betButton, c);

	raiseButton = new JButton("Raise");
	raiseButton.setMnemonic(KeyEvent.VK_R);
	raiseButton.setActionCommand("raise");
	raiseButton.addActionListener(this);
	raiseButton.setEnabled(false);
	c.gridx = 2;
	c.gridy = 1;
	controlPanel.add(raiseButton, c);

 
	dealButton = new JButton("Deal");
	dealButton.setMnemonic(KeyEvent.VK_D);
	dealButton.setActionCommand("deal");
	dealButton.addActionListener(this);
	c.gridx = 3;
	c.gridy = 0;
	controlPanel.add(dealButton, c);

	resetButton = new JButton("Reset");
	resetButton.setMnemonic(KeyEvent.VK_S); // set
	resetButton.setActionCommand("reset");
	resetButton.addActionListener(this);
	c.gridx = 3;
	c.gridy = 1;
	controlPanel.add(resetButton, c);

 
    }
 
    private void create_dialog_panel() {
	dialogPanel = new JPanel();
	dialogPanel.setBackground(new Color(0,192,0));
	dialogPanel.setBorder(BorderFactory.createCompoundBorder
			      (
			       BorderFactory.createTitledBorder("Dealer"),
			       BorderFactory.createEmptyBorder(5,5,5,5))
			      );

	// Eight rows by thirty columns sets the preferred size that the scroll pane and pack use. The
	// area is read-only and is written only through append.
	dialogText = new JTextArea(8,30);
	JScrollPane scrollPane = new JScrollPane(dialogText);
	dialogText.setEditable(false);
	dialogText.setLineWrap(true);
	dialogText.setBorder(BorderFactory.createCompoundBorder
			     (
			      BorderFactory.createLoweredBevelBorder(),
			      BorderFactory.createEmptyBorder(5,5,5,5))
			     );
	dialogPanel.add(scrollPane);
    }

    /**
     * Shows the pot size, which refresh fills from game.pot.
     */
    private void create_pot_panel() {
	potPanel = new JPanel();
	potPanel.setBackground(new Color(0,192,0));
	potPanel.setBorder(BorderFactory.createCompoundBorder
 			   (
 			    BorderFactory.createTitledBorder("Pot"),
 			    BorderFactory.createEmptyBorder(5,5,5,5))
 			   );
 
	potLabel = new JLabel();
	potLabel.setHorizontalAlignment(SwingConstants.CENTER);
	potLabel.setVerticalAlignment(SwingConstants.CENTER);
	potLabel.setVerticalTextPosition(SwingConstants.CENTER);
	potLabel.setHorizontalTextPosition(SwingConstants.CENTER);
	potLabel.setBorder(BorderFactory.createCompoundBorder
			   (
			    BorderFactory.createLoweredBevelBorder(),
			    BorderFactory.createEmptyBorder(5,5,5,5))
			   );
	potLabel.setBorder
	    (
	     BorderFactory.createCompoundBorder
	     (
	      BorderFactory.createEmptyBorder(0,0,10,0),
	      potLabel.getBorder())
	     );
	potPanel.add(potLabel);
    }
 
    /**
     * Rows are: community and pot, then opponent and player, then the controls across two columns,
     * then the log across two columns.
     */
    private void create_main_panel() {
	mainPanel = new JPanel();
	mainPanel.setBackground(new Color(0,192,0));
	mainPanel.setLayout(new GridBagLayout());
	mainPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
 
	GridBagConstraints main_constraints = new GridBagConstraints();
	main_constraints.gridx = 0;
	main_constraints.gridy = 0;
	mainPanel.add(communityPanel, main_constraints);
 	main_constraints.gridx = 1;
 	main_constraints.gridy = 0;
 	mainPanel.add(potPanel, main_constraints);
 
	main_constraints.gridx = 0;
	main_constraints.gridy = 1;
	mainPanel.add(oppPanel, main_constraints);
 
	main_constraints.gridx = 1;
	main_constraints.gridy = 1;
	mainPanel.add(playerPanel, main_constraints);
 
	main_constraints.gridwidth = 2;
	main_constraints.gridx = 0;
	main_constraints.gridy = 2;
	mainPanel.add(controlPanel, main_constraints);
 
	main_constraints.gridx = 0;
	main_constraints.gridy = 3;
	main_constraints.gridwidth = 2;
	mainPanel.add(dialogPanel, main_constraints);
	main_constraints.gridwidth = 1;
    }

    /**
     * Each belief table is the content pane of its own frame. The frames are packed here but shown
     * only by show_belief_windows.
     */
    private void create_beliefs_windows() {
	player_frame = new JFrame("Player beliefs");
	player_beliefs = new BeliefTable(smallCardImages);
        player_beliefs.setOpaque(true); //content panes must be opaque
        player_frame.setContentPane(player_beliefs);
	
        player_frame.pack();

	opponent_frame = new JFrame("Opponent beliefs");
	opponent_beliefs = new BeliefTable(smallCardImages);
        opponent_beliefs.setOpaque(true); //content panes must be opaque
        opponent_frame.setContentPane(opponent_beliefs);
	
        opponent_frame.pack();
    }

    /**
     * Places the two frames side by side to the right of the main window, matching its height. For
     * example, with a 600x400 parent and a 200-wide player frame, the player frame goes to (600,0)
     * at 200x400 and the opponent frame to (800,0).
     */
    public void show_belief_windows(JFrame parent) {
	player_frame.setLocation(parent.getSize().width, 0);
	player_frame.setSize(player_frame.getSize().width, parent.getSize().height);
        player_frame.setVisible(true);
	opponent_frame.setLocation(parent.getSize().width + 
				   player_frame.getSize().width, 0);
	opponent_frame.setSize(opponent_frame.getSize().width, 
			       parent.getSize().height);
        opponent_frame.setVisible(true);
    }

    /**
     * Only the main frame exits the program on close. The belief frames keep JFrame's default of
     * hiding.
     */
    private static void createAndShowGUI() {

	GSI lgsi = new GSI();

        //Create and set up the window.
        JFrame frame = new JFrame("GSI: GameShrink Interactive Rhode Island Hold 'Em");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
 
        //Set up the content pane.
        frame.setContentPane(lgsi.mainPanel);
 
	// The frame is not resizable, so the size taken after pack stays the size that
	// show_belief_windows aligns to.
	frame.setResizable(false);
	frame.setLocation(0,0);
	
        //Display the window.
        frame.pack();
        frame.setVisible(true);

	// The belief windows are placed using the packed frame's size
	lgsi.show_belief_windows(frame);
    }
    
    /**
     * invokeLater builds and shows every component on the Swing event-dispatch thread.
     */
    public static void main(String[] args) {

	
        //Schedule a job for the event-dispatching thread:
        //creating and showing this application's GUI.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                createAndShowGUI();
            }
        });
    }

    /**
     * A click on the opponent's card toggles it between face and back at any time, using
     * opp_visible to pick the direction. As a nested class, it can reach GSI's fields and
     * turn_over directly.
     */
    private static class PeekListener extends MouseAdapter {
	GSI gsi;
    
	public PeekListener(GSI lgsi) {
	    gsi = lgsi;
	}
    
	public void mouseClicked(MouseEvent e) {
	    if (gsi.opp_visible) {
		gsi.oppImageLabel.setIcon(gsi.backImage);
		gsi.opp_visible = false;
	    } else {
		// Shows whatever opp_card GameState currently holds, read at click time.
		gsi.turn_over(gsi.oppImageLabel, gsi.game.opp_card);
		gsi.opp_visible = true;
	    }
	}
    }
    
}
