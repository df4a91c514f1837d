package md7131;

public class Levels {

	/**
	 * Coordinates are cells[x][y] with y growing downward; 1 to 11 is playable and 0 and 12 are
	 * border walls. createNewWorld must come first because it rebuilds the grid and zeroes the
	 * diamond counts.
	 */
	public static void loadLevel3(World d){
		d.createNewWorld("Final level, ok!");
		
		//Set Player Start Position ( 1 to 11 possible x and y)
		d.setPlayerStart(1, 1);
		
		//Set time allowed
		d.setTime(80);
		
		//put Type1 Diamonds
		d.setCell(1, 8, 5);
		d.setCell(2, 3, 5);
		d.setCell(1, 11, 5);
		
		//put the Type2 ones
		d.setCell(6, 4, 6);
		d.setCell(9, 10, 6);
		d.setCell(10, 1, 6);
		
		d.setCell(4, 2, 4);
		d.setCell(3, 3, 4);
		d.setCell(2, 4, 4);
		d.setCell(1, 5, 4);
		d.setCell(7, 1, 4);
		d.setCell(10, 4, 4);
		d.setCell(10, 6, 4);
		d.setCell(10, 7, 4);
		d.setCell(11, 4, 7);
		d.setCell(10, 5, 4);
		d.setCell(11, 5, 4);
		d.setCell(11, 6, 4);
		
		d.setCell(5, 4, 2);

		d.setCell(4, 5, 2);

		d.setCell(3, 6, 2);

		d.setCell(2, 7, 2);

		d.setCell(6, 1, 2);
		d.setCell(6, 2, 2);
		d.setCell(6, 3, 2);
		
		d.setCell(1, 9, 2);
		d.setCell(2, 9, 2);


		d.setCell(3, 10, 2);
		
		d.setCell(4, 5, 2);
		d.setCell(4, 6, 2);
		d.setCell(4, 7, 2);
		d.setCell(8, 9, 2);
		d.setCell(8, 10, 2);
		d.setCell(8, 11, 2);
		d.setCell(5, 6, 2);
		d.setCell(9, 7, 2);
		// The last setCell on a cell wins: this replaces the rock placed earlier at (10,7).
		d.setCell(10, 7, 2);
		d.setCell(11, 7, 2);
		
		//bombs
		d.setCell(9, 4, 7);
		
		d.setCell(6, 7, 7);
		d.setCell(7, 5, 7);
		d.setCell(7, 8, 7);
		
		d.setCell(9, 11, 7);
		d.setCell(11, 10, 7);
		
		d.setCell(11, 1, 7);
		
		//finally place the door
		// X, Y , DOOR
		d.setCell(12, 5, 3);
	}

	/**
	 * Each setCell with type 5 or 6 adds one to the count the door waits on, so a diamond must not
	 * later be overwritten by another setCell.
	 */
	public static void loadLevel2(World d){
		d.createNewWorld("Level 2");
		
		//Set Player Start Position ( 1 to 11 possible x and y)
		d.setPlayerStart(1, 1);
		
		//Set time allowed
		d.setTime(60);
		
		//put Type1 Diamonds
		d.setCell(4, 8, 5);
		d.setCell(1, 11, 5);
		d.setCell(8, 11, 5);
		d.setCell(11, 5, 5);
		//put the Type2 ones
		d.setCell(11, 9, 6);
		
		//draw walls
		d.setCell(10, 1, 2);
		d.setCell(10, 2, 2);
		d.setCell(10, 4, 2);
		d.setCell(10, 5, 2);
		d.setCell(10, 6, 2);
		d.setCell(10, 7, 2);
		d.setCell(10, 8, 2);
		d.setCell(10, 9, 2);
		d.setCell(10, 10, 2);
		
		d.setCell(9, 6, 2);
		d.setCell(8, 6, 2);
		d.setCell(8, 5, 2);
		d.setCell(7, 5, 2);
		
		//draw rocks
		d.setCell(3, 9, 4);
		d.setCell(3, 1, 4);
		d.setCell(3, 2, 4);
		d.setCell(2, 3, 4);
		d.setCell(4, 3, 4);
		d.setCell(5, 3, 4);
		d.setCell(6, 3, 4);
		d.setCell(7, 3, 4);
		d.setCell(8, 3, 4);
		d.setCell(4, 4, 4);
		d.setCell(4, 5, 4);
		d.setCell(5, 5, 4);
		d.setCell(1, 5, 4);
		d.setCell(2, 5, 4);
		d.setCell(2, 8, 4);
		d.setCell(2, 9, 4);
		d.setCell(2, 10, 4);
		
		//bombs
		d.setCell(1, 6, 7);
		d.setCell(4, 9, 7);
		d.setCell(5, 8, 7);
		d.setCell(8, 8, 7);
		d.setCell(11, 2, 7);
		
		//finally place the door
		// X, Y , DOOR
		d.setCell(5, 12, 3);
	}
	
	/**
	 * Time is in seconds, counted down by Player's one-second timer.
	 */
	public static void loadLevel1(World d){
		d.createNewWorld("Beginner's luck");
		
		//Set Player Start Position ( 1 to 11 possible x and y)
		d.setPlayerStart(3, 1);
		
		//Set time allowed
		d.setTime(35);
		
		//rocks
		d.setCell(1, 1, 4);
		
		d.setCell(5, 1, 4);
		d.setCell(2, 8, 4);
		d.setCell(6, 7, 4);
		d.setCell(6, 8, 4);
		d.setCell(7, 8, 4);
		d.setCell(9, 9, 4);
		d.setCell(11, 1, 4);
		d.setCell(10, 2, 4);
		d.setCell(9, 2, 4);
		d.setCell(10, 3, 4);
		d.setCell(9, 5, 4);
		d.setCell(8, 4, 4);
		d.setCell(8, 11, 4);
		d.setCell(9, 11, 4);
	
		//put Type1 Diamonds
		d.setCell(9, 3, 5);
		d.setCell(7, 1, 5);
		d.setCell(8, 10, 5);
		d.setCell(2, 7, 5);
		
		//put the Type2 ones
		d.setCell(1, 7, 6);
		d.setCell(1, 8, 6);
		
		
		//walls
		//vertical
		d.setCell(1, 9, 2);
		d.setCell(2, 9, 2);
		//horizontal
		for(int i=1;i<12;i++){
			// Row y=6 becomes wall from x=1 to 11, leaving a one-cell gap at x=5.
			if(i!=5){
				d.setCell(i, 6, 2);
			}
		}
		
		//finally put the door in an area
		
		d.setCell(12, 8, 3);	
	}
}
