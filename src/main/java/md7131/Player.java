/*
 * Keeps the player's grid position, the pending move, the score, the remaining diamonds, the lives
 * and the countdown, and copies each change to its menuPanel. Arrow keys set the pending move. On
 * each logic tick, World reads nextX and nextY, checks validMove, calls move, then moveMade and
 * setMove(STILL). restore returns position and score to the snapshot taken at setStartPosition or
 * the last door entry, and restarts the one-second countdown.
 */
package md7131;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Timer;

public class Player {
	
	public static final int STILL=0;
	
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	public static final int UP = 3;
	public static final int DOWN = 4;

	/**
	 * Set when a key press begins from STILL, so a release before the next tick does not cancel
	 * the move. moveMade clears it.
	 */
	private boolean startMove;
	private boolean disabled;
	private boolean doorUnlocked;
	private int myMove =0;
	private int playerX, playerY;
	/**
	 * Snapshot that restore returns to. sScore only advances in enterDoor, so points from a failed
	 * attempt are dropped.
	 */
	private int splayerX, splayerY, sScore;
	private int score, timeLeft;
	private int diamond1s, diamond2s;
	private int lives;
	private int direction;
	private menuPanel menu;
	
	public double offsetX=0;
	public double offsetY=0;
	
	private Timer secondsTimer;
	
	
	public Player(World gw, Component gp){
		menu = new menuPanel(gw);
		diamond1s=diamond2s=score=timeLeft=0;
		doorUnlocked = disabled = startMove = false;
		gp.addKeyListener(new DirectionListener());
	}
	
	public void resetScore(){
		sScore = score = 0;
	}
	
	public void setTime(int set){
		timeLeft = set;
		menu.setTime(timeLeft);
	}
	
	public void resetDiamondCount(){
		diamond1s = diamond2s = 0;
		menu.setDiamond1(diamond1s);
		menu.setDiamond2(diamond2s);
	}
	
	/**
	 * World calls this for each diamond placed while a level loads, so the counts are diamonds
	 * still to collect.
	 */
	public void addtoDiamondCount(boolean type1){
		if(type1){
			diamond1s++;
		}
		else
		{
			diamond2s++;
		}
		
		menu.setDiamond1(diamond1s);
		menu.setDiamond2(diamond2s);
	}
	
	public void setStartPosition(int x, int y){
		playerX = splayerX=  x;
		playerY = splayerY = y;
	}
	
	public void setLives(int slives){
		lives = slives;
		menu.setLife(lives);
	}
	
	public menuPanel getMenu(){
		return menu;
	}
	
	public boolean isOutOfTime(){
		return (timeLeft == 0);
	}
	
	public void loseLife(){
		lives--;
		menu.setLife(lives);
	}
	
	public boolean lifeRemaining(){
		return (lives>0);
	}
	
	/**
	 * timeLeft is left as it is here, because loading a level calls setTime before restore.
	 */
	public void restore(){
		playerX = splayerX;
		playerY = splayerY;
		score = sScore;
		menu.setScore(score);
		doorUnlocked = disabled = startMove = false;
		offsetY=offsetX=0;
		
		startTimer();
	}

	/**
	 * Pushes only go in the direction being moved and only into an empty cell. World checks only
	 * LEFT and RIGHT, so rocks are never pushed vertically.
	 */
	public boolean canPush(Cell next, int side) {	
		if(myMove == side && next.myType == Cell.EMPTY){
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Adds 2 points per second left, so 20 seconds gives 40. It then saves the score as the new
	 * snapshot and freezes the player.
	 */
	public boolean enterDoor(){
		if(doorUnlocked){
			score+=2*timeLeft;
			sScore = score;
			disable();
			menu.setScore(score);
			stopTimer();
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * A falling object blocks the move, and the door can be entered only once it is unlocked.
	 */
	public boolean validMove(Cell cell){
		if(cell.falling)
		{
			return false;
		}
		else
		{
			return (cell.myType != Cell.WALL && cell.myType != Cell.ROCK && cell.myType != Cell.BOMB && (cell.myType != Cell.DOOR || doorUnlocked));
		}
	}
	
	public boolean collectableDiamond(Cell cell) {
		if(cell.myType == Cell.DIAMOND1 || cell.myType == Cell.DIAMOND2){
			//can't collet falling diamond, wait till it falls
			return !(cell.falling);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * A type 1 diamond scores 5 and a type 2 scores 10. The door unlocks when both remaining
	 * counts reach zero.
	 */
	public void collectDiamond(Cell cell) {
		score+=5;
		
		//check if its type 2
		if(cell.myType == Cell.DIAMOND2){
			score+=5;
			diamond2s--;
		}
		else
		{
			diamond1s--;
		}
		
		if(!(diamond1s > 0 || diamond2s > 0)){
			unlockDoor();
		}
		
		menu.setScore(score);
		menu.setDiamond1(diamond1s);
		menu.setDiamond2(diamond2s);
		
	}

	public void unlockDoor() {
		doorUnlocked = true;
	}

	public boolean doorUnlocked(){
		return doorUnlocked;
	}

	/**
	 * While disabled the player occupies no cell, so falling objects can drop through that square.
	 */
	public boolean isAt(int x, int y) {
		
		//disabled when they animate
		if(disabled)
		{
			return false;
		}
		
		
		if(playerX == x && playerY == y){
			return true;
		}
		else
		{
			return false;
		}
	}

	public void moveMade() {
		startMove = false;
		menu.repaint();
		
	}

	/**
	 * The offset starts 0.75 against the direction of travel. For LEFT, x drops by 1 and offsetX
	 * is 0.75, which reaches 0 after three 0.25 steps, so the sprite slides from the old cell into
	 * the new one.
	 */
	public void move() {
		playerX = nextX();
		playerY = nextY();
		if(myMove == LEFT){
			offsetX =0.75;
		}
		if(myMove == RIGHT){
			offsetX =-0.75;
		}
		if(myMove == UP){
			offsetY = 0.75;
		}
		if(myMove == DOWN){
			offsetY = -0.75;
		}
		
		// While the player is still sliding and no key is held, the last facing direction is kept.
		if((offsetX == 0 && offsetY == 0) || (myMove!=STILL)){
			direction = myMove;
		}
	}
	
	public void setMove(int move){
		myMove = move;
	}
	
	public int direction(){
		return direction;
	}

	public void disable() {
		//player cant move, e.g. they have entered the door
		disabled = true;
	}
	
	public boolean isDisabled(){
		return disabled;
	}
	
	public int nextX(){
		if(myMove== LEFT){
			return playerX-1;
		}
		else
		{
			if(myMove == RIGHT){
				return playerX+1;
			}
			else
			{
				return playerX;
			}
		}
	}
	
	public int nextY(){
		if(myMove== UP){
			return playerY-1;
		}
		else
		{
			if(myMove == DOWN){
				return playerY+1;
			}
			else
			{
				return playerY;
			}
		}
	}
	
	public int getX(){
		return playerX;
	}
	
	public int getY(){
		return playerY;
	}
	
	/**
	 * The timer is reused, and restart delays the first tick a full second after each restore.
	 */
	public void startTimer(){
		if(secondsTimer!=null){
			secondsTimer.restart();
		}
		else
		{
			secondsTimer = new Timer(1000, new secondTick());
			secondsTimer.setInitialDelay(1000);
			secondsTimer.start();
		}
	}

	public void stopTimer(){
		if(secondsTimer!=null){
			secondsTimer.stop();
		}
	}
	
	
	private class DirectionListener implements KeyListener{

		public void keyPressed(KeyEvent e) {
			//one keypress at any one time
			if(myMove == STILL){
				startMove = true;
			}
			
			//check the keypress
			switch(e.getKeyCode()){
				case KeyEvent.VK_RIGHT:
					myMove=RIGHT;
					break;
				case KeyEvent.VK_LEFT:
					myMove=LEFT;
					break;
				case KeyEvent.VK_UP:
					myMove=UP;
					break;
				case KeyEvent.VK_DOWN:
					myMove=DOWN;
					break;
				default:
					break;
			}
		}
		
		public void keyTyped(KeyEvent e){
			
		}
		
		public void keyReleased(KeyEvent e){
			if(!startMove){
				myMove=STILL;
			}
		}
	}
	
	public class secondTick implements ActionListener{

		/**
		 * The countdown stops at zero. World's next tick then sees isOutOfTime and explodes the
		 * player.
		 */
		public void actionPerformed(ActionEvent e) {
			timeLeft--;
			menu.setTime(timeLeft);
			menu.repaint();
			if(timeLeft == 0){
				//time is up
				stopTimer();
			}
		}	
	}

}
