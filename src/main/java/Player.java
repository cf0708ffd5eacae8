/*
 * Loads precomputed mixed strategies for two players from class-path resources and answers queries
 * about them. A partition table maps each card, card pair or card triple, encoded by index, to a
 * partition number. That number, together with the path numbers of earlier rounds, is turned into
 * an integer key for each player's table of ten-probability records. Each record splits into four
 * groups: get_strategy1/2 sample an action from a group, get_strategy_at reads single entries, and
 * the get_prob_* methods multiply entries along fixed paths. The constructor loads all three
 * tables, so every query depends on it finishing first.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Vector;


public class Player 
{
  /**
   * Partition number for each card encoding from index; slot 0 is never filled, and an entry whose
   * line fails to parse stays 0.
   */
  int[] ps;
  /**
   * Each value is a Vector of ten Floats keyed by an Integer; the field is null if loading the
   * resource failed.
   */
  HashMap player1;
  HashMap player2;

  /**
   * Largest value index(I,J,K) can return (2704 + 2652*50), so ps is sized hands+1.
   */
  private final int hands = 135304;
  /**
   * Counts of one-card and two-card partition numbers; the key formulas use them to place each
   * round's keys after those of earlier rounds.
   */
  private final int m1size = 13;
  private final int m2size = 205;
  private final int m3size = 1774;

  private void read_partition_info()
  {
	  try {
			InputStream instream = GSI.class.getResourceAsStream("strategy/partition");
    BufferedReader in = new BufferedReader(new InputStreamReader(instream));
    ps = new int[hands+1];
    // Lines are read in nested order: the single card I, then for each J the pair (I,J) followed
    // by all its triples (I,J,K), so the file order must match this loop exactly.
    for (int I = 0; I < 52; I++) 
    {
      // A line that fails to parse is reported and leaves that entry 0, and reading continues with
      // the next line.
      try {ps[index(I)] = (new Integer(in.readLine())).intValue();}
      catch (Exception e) {System.out.println("exception1");}
      for (int J = 0; J < 52; J++) if (J != I) 
      {
	try {ps[index(I,J)] = (new Integer(in.readLine())).intValue();}
	catch (Exception e) {System.out.println("exception2");}
	for (int K = 0; K < 52; K++) if ((K != J) && (K != I)) 
	{
	  try {ps[index(I,J,K)] = (new Integer(in.readLine())).intValue();}
	  catch (Exception e) {System.out.println("exception3");}
	}
      }
    }
    } catch (Exception e) {System.out.println("exception4: " + e.toString());}
  }

  private HashMap read_player_strategy_info(String file)
  {
	  // Any exception outside the record loop, such as failing to open the resource, reaches the
	  // outer catch and yields null instead of a table.
	  try {
		InputStream instream = GSI.class.getResourceAsStream(file);
    BufferedReader in = new BufferedReader(new InputStreamReader(instream));
    int key;
    Float value;
    HashMap return_hash = new HashMap(100000);
    try
    {
    // A record is one key line followed by ten probability lines; the loop ends when a key line
    // cannot be parsed, end of input included, and the table built so far is returned.
    while (true)
      {
	key = (new Integer(in.readLine())).intValue();
	Vector next = new Vector(10);
	for (int I = 0; I < 10; I++)
	  {
	    // A missing or malformed probability becomes 0.0, so each record keeps exactly ten
	    // entries.
	    try {value = new Float(in.readLine()); }
	    catch (Exception e) {value = new Float(0.0);}
	    next.add(I,value);
	  }
	return_hash.put(new Integer(key),next);
      }    
    } catch (Exception e) { return return_hash;}
    } catch (Exception e) { System.out.println("exception"); return null;}
  }

  private void read_strategy_info()
  {
    player1 = read_player_strategy_info("strategy/player1");
    player2 = read_player_strategy_info("strategy/player2");
  }

  private Vector get_strategy_vector(HashMap player_table, int k, int m)
  {
    Vector strategy_vector = (Vector) (player_table.get(new Integer(k)));
    if (strategy_vector == null)  return null ;
    Vector protostrategy;
    // The ten probabilities split by m into entries 0-1, 2-4, 5-7 and 8-9 for m = 0..3; any other
    // m gives an empty Vector, and a key absent from the table gives null.
    switch (m) 
      {
      case 0: protostrategy = new Vector(2); protostrategy.add(0,strategy_vector.elementAt(0));
	protostrategy.add(1,strategy_vector.elementAt(1));
	break;
      case 1: protostrategy = new Vector(3); protostrategy.add(0,strategy_vector.elementAt(2));
	protostrategy.add(1,strategy_vector.elementAt(3));
	protostrategy.add(2,strategy_vector.elementAt(4));
	break;
      case 2: protostrategy = new Vector(3); protostrategy.add(0,strategy_vector.elementAt(5));
	protostrategy.add(1,strategy_vector.elementAt(6));
	protostrategy.add(2,strategy_vector.elementAt(7));
	break;
      case 3: protostrategy = new Vector(2); protostrategy.add(0,strategy_vector.elementAt(8));
	protostrategy.add(1,strategy_vector.elementAt(9));
        break;
      default: protostrategy = new Vector(0);
        break;
      }
    return protostrategy;
  }


  private Vector get_strategy(HashMap player_table, int I, int M) 
  {
    // Round-one keys are spaced ten apart: partition 1 gives key 1 and partition 13 gives key 121.
    // M only chooses the group, not the key.
    int k = 10*(ps[index(I)]-1)+1;
    return get_strategy_vector(player_table,k,M);
  }

  /* keys of later rounds follow the blocks of all earlier rounds in the strategy table */
  private Vector get_strategy(HashMap player_table,int I, int M, int J, int N) 
  {
    // Two-card partitions start at m1size+1 = 14 and each owns 70 keys, ten per first-round path M
    // in 0..6, after the 130 round-one keys: partition 14 with M = 2 gives 0 + 20 + 130 + 1 = 151.
    int k = 70 * (ps[index(I,J)] -m1size-1)+10*M+10*m1size+1;
    return get_strategy_vector(player_table,k,N);
  }

  private Vector get_strategy(HashMap player_table, int I, int M, int J, int N, int K, int O) 
  {
    // Three-card partitions start at 219 and each owns 490 keys, ten per (M, N) pair via 7*M+N,
    // after base 130 + 14350 + 1 = 14481; partition 219 with M = 1, N = 3 gives 14481 + 100 =
    // 14581.
    int k = 49*10*(ps[index(I,J,K)] -m2size-m1size-1)+10*(7*M+N)+10*m1size+70*m2size+1;
    return get_strategy_vector(player_table,k,O);
  }

  /**
   * Each overload samples an action index from the chosen group of player1's or player2's record.
   */
  public int get_strategy1(int I, int M) {return randomize(get_strategy(player1,I,M));}
  public int get_strategy2(int I, int M) {return randomize(get_strategy(player2,I,M));}

  public int get_strategy1(int I, int M, int J, int N) {return randomize(get_strategy(player1,I,M,J,N));}
  public int get_strategy2(int I, int M, int J, int N) {return randomize(get_strategy(player2,I,M,J,N));}

  public int get_strategy1(int I, int M, int J, int N, int K, int O) {return randomize(get_strategy(player1,I,M,J,N,K,O));}
  public int get_strategy2(int I, int M, int J, int N, int K, int O) {return randomize(get_strategy(player2,I,M,J,N,K,O));}

  /**
   * Returns one entry of the group as a double, or 0.0 when the key has no record.
   */
  public double get_strategy_at(HashMap player_table,int I, int M, int index) 
  {
    Vector strategy = get_strategy(player_table,I,M);
    if (strategy == null) return 0.0;
    return ((Float) strategy.elementAt(index)).floatValue();
  }

  public double get_strategy_at(HashMap player_table, int I, int M, int J, int N, int index) 
  {
    Vector strategy = get_strategy(player_table,I,M,J,N);
    if (strategy == null) return 0.0;
    return ((Float) strategy.elementAt(index)).floatValue();
  }

  public double get_strategy_at(HashMap player_table, int I, int M, int J, int N, int K, int O, int index) 
  {
    Vector strategy = get_strategy(player_table,I,M,J,N,K,O);
    if (strategy == null) return 0.0;
    return ((Float) strategy.elementAt(index)).floatValue();
  }

  public double get_prob_of_card_player1(int I, int J, int M)
  {
    double val = 1.0;
    switch (M) 
      {
      case 1: 
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,0,1);
	val*=get_strategy_at(player2,J,1,2);
	break;
      case 3:
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	val*=get_strategy_at(player1,I,1,2);
	val*=get_strategy_at(player2,J,2,2);
	break;
      }
    return val;
  }

  /**
   * Same pattern with other paths; here M = 0 takes only player1's entry 0 of group 0, and M
   * outside 0..3 returns 1.0.
   */
  public double get_prob_of_card_player2(int I, int J, int M)
  {
    double val = 1.0;
    switch (M) 
      {
      case 0: 
	val*=get_strategy_at(player1,I,0,0);
	break;
      case 1: 
	val*=get_strategy_at(player1,I,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	val*=get_strategy_at(player1,I,1,2);
	break;
      case 3:
	val*=get_strategy_at(player1,I,0,1);
	val*=get_strategy_at(player2,J,1,2);
	val*=get_strategy_at(player1,I,2,2);
	break;
      }
    return val;
  }

  /**
   * Seven first-round paths numbered 0..6; this number is the M from which two-card and three-card
   * keys are built. Paths 0..3 begin with player1's entry 0 of group 0 and paths 4..6 with entry
   * 1; path 1 is p1(g0,e0) × p2(g0,e1) × p1(g1,e1).
   */
  public double get_prob_of_sequence(int I, int J, int M)
  {
    double val = 1.0;
    switch (M) 
      {
      case 0: 
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,0);
	break;
      case 1:
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	val*=get_strategy_at(player1,I,1,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	val*=get_strategy_at(player1,I,1,2);
	val*=get_strategy_at(player2,J,2,1);
	break;
      case 3:
	val*=get_strategy_at(player1,I,0,0);
	val*=get_strategy_at(player2,J,0,1);
	val*=get_strategy_at(player1,I,1,2);
	val*=get_strategy_at(player2,J,2,2);
 	val*=get_strategy_at(player1,I,3,1);
	break;
      case 4:
	val*=get_strategy_at(player1,I,0,1);
	val*=get_strategy_at(player2,J,1,1);
	break;
      case 5:
	val*=get_strategy_at(player1,I,0,1);
	val*=get_strategy_at(player2,J,1,2);
	val*=get_strategy_at(player1,I,2,1);
	break;
      case  6: 
	val*=get_strategy_at(player1,I,0,1);
	val*=get_strategy_at(player2,J,1,2);
	val*=get_strategy_at(player1,I,2,2);
 	val*=get_strategy_at(player2,J,3,1);
	break;
     }
    return val;
  }  

  public double get_prob_of_card_player1(int I, int J, int M,int N,int K)
  {
    double val = get_prob_of_sequence(I,J,M);
    switch(K)
    {
      case 1:
	val*=get_strategy_at(player1,I,M,N,0,0);
	val*=get_strategy_at(player2,J,M,N,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,M,N,0,1);
	val*=get_strategy_at(player2,J,M,N,1,2);
	break;
      case 3: 
	val*=get_strategy_at(player1,I,M,N,0,0);
	val*=get_strategy_at(player2,J,M,N,0,1);
	val*=get_strategy_at(player1,I,M,N,1,2);
	val*=get_strategy_at(player2,J,M,N,2,2);
	break;	  
    }
    return val;
  }

  public double get_prob_of_card_player2(int I, int J, int M,int N,int K)
  {
    double val = get_prob_of_sequence(I,J,M);
    switch(K)
    {
      case 0:
	val*=get_strategy_at(player1,I,M,N,0,0);
	break;
      case 1:
	val*=get_strategy_at(player1,I,M,N,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,M,N,0,0);
	val*=get_strategy_at(player2,J,M,N,0,1);
	val*=get_strategy_at(player1,I,M,N,1,2);
	break;
      case 3: 
	val*=get_strategy_at(player1,I,M,N,0,1);
	val*=get_strategy_at(player2,J,M,N,1,2);
	val*=get_strategy_at(player1,I,M,N,2,2);
	break;	  
    }
    return val;
  }

  public double get_prob_of_sequence(int I,int J,int M,int N,int K)
  {
    double val = get_prob_of_sequence(I,J,M);

     {
      switch(K)
      {
       case 0:
	 val*=get_strategy_at(player1,I,M,N,0,0);
	 val*=get_strategy_at(player2,J,M,N,0,0);
	 break;
       case 1:
	 val*=get_strategy_at(player1,I,M,N,0,0);
	 val*=get_strategy_at(player2,J,M,N,0,1);
	 val*=get_strategy_at(player1,I,M,N,1,1);
	 break;
       case 2:
	 val*=get_strategy_at(player1,I,M,N,0,0);
	 val*=get_strategy_at(player2,J,M,N,0,1);
  	 val*=get_strategy_at(player1,I,M,N,1,2);
	 val*=get_strategy_at(player2,J,M,N,2,1);
	 break;
       case 3:
	 val*=get_strategy_at(player1,I,M,N,0,0);
	 val*=get_strategy_at(player2,J,M,N,0,1);
	 val*=get_strategy_at(player1,I,M,N,1,2);
	 val*=get_strategy_at(player2,J,M,N,2,2);
	 val*=get_strategy_at(player1,I,M,N,3,1);
         break;
       case 4:
	 val*=get_strategy_at(player1,I,M,N,0,1);
	 val*=get_strategy_at(player2,J,M,N,1,1);
	 break;
       case 5: 
	 val*=get_strategy_at(player1,I,M,N,0,1);
	 val*=get_strategy_at(player2,J,M,N,1,2);
	 val*=get_strategy_at(player1,I,M,N,2,1);
	 break;
       case 6:
	 val*=get_strategy_at(player1,I,M,N,0,1);
	 val*=get_strategy_at(player2,J,M,N,1,2);
 	 val*=get_strategy_at(player1,I,M,N,2,2);
	 val*=get_strategy_at(player2,J,M,N,3,1);
	 break;
      }
    }
    return val;
  }


  /**
   * Chains both earlier rounds through get_prob_of_sequence(I,J,M,N,K) and multiplies in
   * three-card picks, with L as the third card and O choosing the path.
   */
  public double get_prob_of_card_player1(int I, int J, int M,int N,int K, int L, int O)
  {
    double val = get_prob_of_sequence(I,J,M,N,K);
    switch(O)
    {
      case 1:
	val*=get_strategy_at(player1,I,M,N,K,L,0,0);
	val*=get_strategy_at(player2,J,M,N,K,L,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,M,N,K,L,0,1);
	val*=get_strategy_at(player2,J,M,N,K,L,1,2);
	break;
      case 3: 
	val*=get_strategy_at(player1,I,M,N,K,L,0,0);
	val*=get_strategy_at(player2,J,M,N,K,L,0,1);
	val*=get_strategy_at(player1,I,M,N,K,L,1,2);
	val*=get_strategy_at(player2,J,M,N,K,L,2,2);
	break;	  
    }
    return val;
  }

  /**
   * Player2's counterpart of the previous method, where path 0 covers only player1's first pick.
   */
  public double get_prob_of_card_player2(int I, int J, int M,int N,int K, int L, int O)
  {
    double val = get_prob_of_sequence(I,J,M,N,K);
    switch(O)
    {
      case 0:
	val*=get_strategy_at(player1,I,M,N,K,L,0,0);
	break;
      case 1:
	val*=get_strategy_at(player1,I,M,N,K,L,0,1);
	break;
      case 2:
	val*=get_strategy_at(player1,I,M,N,K,L,0,0);
	val*=get_strategy_at(player2,J,M,N,K,L,0,1);
	val*=get_strategy_at(player1,I,M,N,K,L,1,2);
	break;
      case 3: 
	val*=get_strategy_at(player1,I,M,N,K,L,0,1);
	val*=get_strategy_at(player2,J,M,N,K,L,1,2);
	val*=get_strategy_at(player1,I,M,N,K,L,2,2);
	break;	  
    }
    return val;
  }


  /**
   * Running sums of the Floats are compared with a uniform draw in [0,1); if no sum exceeds it,
   * the last index is returned without adding its weight. With {0.2, 0.5, 0.3}, draw 0.6 gives
   * sums 0.2 then 0.7 and index 1, while draw 0.95 gives 2. An empty Vector returns 0.
   */
  private int randomize(Vector v)
  {
    // Each call prints the group to standard output before sampling.
    System.out.print("randomizing over: {");
    for (int k = 0; k < v.size(); k++) System.out.print(" "+v.elementAt(k));
    System.out.println("}");
    int k; double sum=0;
    double lot = Math.random();
    for (k = 0; k < v.size()-1; k++) {sum += ((Float) v.elementAt(k)).doubleValue(); if (sum > lot) break;}
    return k;
  }


  public Player()
  {
    // The strategy keys are computed from ps, so both loads must finish before any lookup.
    read_partition_info();
    read_strategy_info();
  }

  /**
   * Maps each one-card partition number to a Vector of the card Integers, other than I, that fall
   * into it.
   */
  public HashMap get_partition(int I)
  {
    HashMap part_info = new HashMap();
    Integer part_no;
    for (int k = 0; k < 52; k++) if (k != I)
    {
      part_no = new Integer(ps[index(k)]);
      if (!part_info.containsKey(part_no)) part_info.put(part_no,new Vector());
      ((Vector) part_info.get(part_no)).add(new Integer(k));
    }
    return part_info;
  }


  public HashMap get_partition(int I,int J)
  {
    HashMap part_info = new HashMap();
    Integer part_no; 
    for (int K = 0; K < 52; K++) if ((K != I) && (K != J))
      {
 	part_no = new Integer(ps[index(K,J)]);
	if (!part_info.containsKey(part_no)) part_info.put(part_no,new Vector());
	((Vector) part_info.get(part_no)).add(new Integer(K));
      }
    return part_info;
  }

  public HashMap get_partition(int I,int J, int K)
  {
    HashMap part_info = new HashMap();
    Integer part_no;
    for (int L = 0; L< 52; L++)
      if ((L != I) && (L != J) && (L != K)) 
	{
	  part_no = new Integer(ps[index(L,J,K)]);
	  if (!part_info.containsKey(part_no)) part_info.put(part_no,new Vector());
	  ((Vector) part_info.get(part_no)).add(new Integer(L));
	}
    return part_info;
  }

  /* int index(int I)           --- return the index of I           */
  /* int index(int I,int J)     --- the index of I if the other dealt card is J  */
  /* int index(int I, int J, int K)   --- the index of I if the other dealt cards are J and K */
  int index(int I)  {return I+1;}
  /**
   * Lowers J by one when it exceeds I, so J spans 0..50 and results run 53..2704; index(3,5) = 52
   * + 52*4 + 4 = 264.
   */
  int index(int I, int J)
    {return 52+52*(J - (J>I ? 1 : 0))+index(I);}
  int index(int I, int J, int K) 
    {
      return 52 * 52 + 52 * 51 * (K-(K>I? 1:0)-(K>J? 1: 0)) + (index(I,J) - 52);
    }


  /**
   * Only constructs a Player, which loads every resource and prints any read errors.
   */
  public static void main(String argv[]) 
  {
    new Player();
  }

}
