/*
 * Loads game images from the images folder beside this class on the class path. Each sprite getter
 * reads its file on the first call and keeps it in a static field, so later calls return the same
 * object. getSoil and getEmpty read their file anew on every call. getImg does the reading and
 * returns null when the read fails with an IOException.
 */
package md7131;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

public class drawingObj {
	
	static Image diamond1, diamond2, rock, plyrF, plyrB, plyrL, plyrR;
	static Image bomb, smallDiamond1, smallDiamond2, health, explode1, explode2, door;
	static Image wall;
	
	//Get each image once in stead of getting them multiple times
	public static Image getDiamond1(){
		// The null test doubles as the loaded flag, so a failed load is tried again on the next
		// call.
		if(diamond1 == null) diamond1 = drawingObj.getImg("diamond1.png");
		return diamond1;
	}
	public static Image getDiamond2(){
		if(diamond2 == null) diamond2 = drawingObj.getImg("diamond2.png");
		return diamond2;
	}	
	public static Image getRock(){
		if(rock == null) rock = drawingObj.getImg("rock.png");
		return rock;
	}	
	public static Image getPlayerF(){
		if(plyrF == null) plyrF = drawingObj.getImg("playerF.png");
		return plyrF;
	}
	public static Image getPlayerB(){
		if(plyrB == null) plyrB = drawingObj.getImg("playerB.png");
		return plyrB;
	}	
	public static Image getPlayerL(){
		if(plyrL == null) plyrL = drawingObj.getImg("playerL.png");
		return plyrL;
	}	
	public static Image getPlayerR(){
		if(plyrR == null) plyrR = drawingObj.getImg("playerR.png");
		return plyrR;
	}
	public static Image getBomb(){
		if(bomb == null) bomb = drawingObj.getImg("bomb.png");
		return bomb;
	}
	public static Image getSmallDiamond1(){
		if(smallDiamond1 == null) smallDiamond1 = drawingObj.getImg("sDiamond1.png");
		return smallDiamond1;
	}
	public static Image getSmallDiamond2(){
		if(smallDiamond2 == null) smallDiamond2 = drawingObj.getImg("sDiamond2.png");
		return smallDiamond2;
	}	
	public static Image getHealth(){
		if(health == null) health = drawingObj.getImg("sHealth.png");
		return health;
	}
	public static Image getDoor(){
		if(door == null) door = drawingObj.getImg("door2.png");
		return door;
	}	
	public static Image getWall(){
		if(wall == null) wall = drawingObj.getImg("wall.png");
		return wall;
	}	
	public static Image getExplode1(){
		if(explode1 == null) explode1 = drawingObj.getImg("explodeA.png");
		return explode1;
	}	
	public static Image getExplode2(){
		if(explode2 == null) explode2 = drawingObj.getImg("explodeC.png");
		return explode2;
	}	
	
	/**
	 * Not cached: WorldPanel calls these only in its constructor and turns each result into a
	 * tiled buffer.
	 */
	public static Image getSoil(){
		return drawingObj.getImg("soil.jpg");
	}
	public static Image getEmpty(){
		return drawingObj.getImg("empty.png");
	}
	
	public static Image getImg(String path){
		BufferedImage pic=null;
		try{
			// getResource resolves the name relative to this class's package, so the files sit
			// under md7131/images.
			pic=ImageIO.read(drawingObj.class.getResource("images/"+path));
		}catch(IOException e){
			//A failed load leaves the image null
		}
		return pic;
	}
}
