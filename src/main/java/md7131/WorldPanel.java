/*
 * Renders the game grid into an off-screen image and shows it on the panel. The caller passes the
 * cell array and the player to updateData. It paints a tiled empty background, then each non-null
 * cell through drawCell, then the player on top, and finally asks for a repaint. paintComponent
 * only copies that finished image. A mouse click on the panel requests keyboard focus for it.
 */
package md7131;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.TexturePaint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class WorldPanel extends JPanel{
	private BufferedImage imgBuff;
	private BufferedImage soil;
	private BufferedImage empty;
	private Cell [][] cells;
	private static final int SZ = 44; //size of a sprite
	private int sizeX;
	private int sizeY;
	private boolean doorVisible= false;
	
	private class getFocusListener implements MouseListener{
		//When clicked on stage, focus is passed to world class
		public void mouseClicked(MouseEvent e) {
			applyFocus();
		}

		public void mousePressed(MouseEvent e) {}
		public void mouseReleased(MouseEvent e) {}
		public void mouseEntered(MouseEvent e) {}
		public void mouseExited(MouseEvent e) {}
	}
	
	public void applyFocus(){
		requestFocusInWindow();
	}
	
	public WorldPanel(){
		addMouseListener(new getFocusListener());
		this.sizeX = 13;
		this.sizeY = 13;
		cells = new Cell[sizeX][sizeY];
		// drawArea reads sizeX and sizeY, so both background buffers must be built after the size
		// assignments above.
		soil = drawArea(drawingObj.getSoil());
		empty = drawArea(drawingObj.getEmpty());
	}
	
	//Draw large area such as soil or background
	private BufferedImage drawArea (Image pic){
		BufferedImage buffer;
		BufferedImage pic2 = (BufferedImage) pic;
		// rect is one tile at the picture's own size. TexturePaint repeats it across rect2, which
		// covers the whole 13 by 13 grid: 44 times 13 gives 572 by 572 pixels.
		Rectangle2D.Double rect = new Rectangle2D.Double(0,0,pic2.getWidth(),pic2.getHeight());
		buffer = new BufferedImage(SZ*sizeX, SZ*sizeY, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = buffer.createGraphics();
		Rectangle2D.Double rect2 = new Rectangle2D.Double(0,0,SZ*sizeX,SZ*sizeY);
		g2d.setPaint(new TexturePaint(pic2,rect));
		g2d.fill(rect2);
		
		return buffer;
	}
	
	//Draw and image according to type and location
	private void drawCell (Graphics gg,int x, int y){
		Cell c = cells[x][y];
		int t =c.myType;
		// Pixel corner of the cell is the grid index times SZ, plus a 10 pixel margin, plus the
		// fractional offset scaled by SZ; for example x=2 and offsetX=0.5 give 88+10+22=120.
		int i=SZ*x+10+(int)(c.offsetX*SZ), j=SZ*y+10+(int)(c.offsetY*SZ);

		// The clip limits drawing to this cell's square. That lets the full-size soil image below
		// be drawn at 0,0 and show only the part under this cell, so the texture lines up across
		// neighbouring cells.
		gg.setClip(new Rectangle2D.Double(i,j,SZ,SZ));
		
		// Types with no branch here, such as EMPTY, draw nothing and leave the background visible.
		if (t == Cell.DIAMOND1) gg.drawImage(drawingObj.getDiamond1(),i,j+2,this);		
		else if (t == Cell.DIAMOND2) gg.drawImage(drawingObj.getDiamond2(),i,j+2,this);
		else if (t == Cell.ROCK) gg.drawImage(drawingObj.getRock(),i+1,j,this);
		else if (t == Cell.BOMB) gg.drawImage(drawingObj.getBomb(),i,j+2,this);
		else if (t == Cell.EXPLODE1) gg.drawImage(drawingObj.getExplode1(),i+12,j+12,this);
		else if (t == Cell.EXPLODE2) gg.drawImage(drawingObj.getExplode2(),i+2,j+1,this);
		else if (t == Cell.SOIL) gg.drawImage(soil,0,0,this);
		else if (t == Cell.WALL || t == Cell.DOOR){
			gg.drawImage(drawingObj.getWall(),i,j,this);
			// A door is a wall that also gets the door image on top once the player has unlocked it.
			if(t == Cell.DOOR && doorVisible ) gg.drawImage(drawingObj.getDoor(),i+6,j+1,this);
		}
	}

	public void updateData (Cell [][] data,Player p){
		cells = data;
		doorVisible = p.doorUnlocked();
		imgBuff = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = imgBuff.createGraphics();

		g2d.drawImage(empty,10,10,this);

		for(int i=0;i<data.length;i++){
            for(int j=0;j<data[i].length;j++){
            	if(data[i][j]!=null) drawCell(g2d,i,j);
            }
        }	
		if(!p.isDisabled()){
			int i=SZ*p.getX()+10+(int)(p.offsetX*SZ), j=SZ*p.getY()+10+(int)(p.offsetY*SZ);
			// The clip left by the last drawCell would hide the player, so a clip for the player's
			// own square is set first.
			g2d.setClip(new Rectangle2D.Double(i,j,SZ,SZ));
			
			if(p.direction() == Player.LEFT) g2d.drawImage(drawingObj.getPlayerL(),i+8,j,this);
			if(p.direction() == Player.RIGHT) g2d.drawImage(drawingObj.getPlayerR(),i+8,j,this);
			if(p.direction() == Player.UP) g2d.drawImage(drawingObj.getPlayerB(),i+8,j,this);
			// STILL uses the front image. Other values draw no player.
			if(p.direction() == Player.DOWN || p.direction()==Player.STILL) g2d.drawImage(drawingObj.getPlayerF(),i+8,j,this);
		}
		repaint();
	}
	

	public Dimension getPreferredSize() {
		return new Dimension(800,600);
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (imgBuff != null) g.drawImage(imgBuff,0,0,this);
	}	
}
