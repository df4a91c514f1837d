/*
 * Holds one grid square's contents as one of the type codes below, plus the draw offset and the
 * falling and pending-explosion flags that World updates.
 */
package md7131;

public class Cell {
	
	public int myType;
	
	/**
	 * World sets these to plus or minus 0.75 when the object moves, then steps them 0.25 toward
	 * zero per frame.
	 */
	public double offsetX=0;
	public double offsetY=0;
	
	public boolean falling = false;
	public boolean toExplode = false;
	
	public static final int EMPTY = 0;
	public static final int SOIL = 1;
	public static final int WALL = 2;
	public static final int DOOR = 3;
	public static final int ROCK = 4;
	public static final int DIAMOND1 = 5;
	public static final int DIAMOND2 = 6;
	public static final int BOMB = 7;
	public static final int EXPLODE1 = 8;
	public static final int EXPLODE2 = 9;
	
	public Cell(int gtype){
		myType = gtype;
	}

}
