package md7131;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.Timer;

public class World {
	// Data:
	
	private WorldPanel myPanel;
	private Cell[][] cells;
	
	private Player player;
	private int level;
	private Timer tickTimer;
	
	/**
	 * Holds coordinate pairs with x pushed before y; they are drained at the end of logicHandler,
	 * y first.
	 */
	private Stack<Integer> explosions = new Stack<Integer>();
	
	public menuPanel getMenu(){
		return player.getMenu();
	}
	
	public void setCell(int x, int y, int type){
		cells[x][y] = new Cell(type);
		if(type == Cell.DIAMOND1 || type == Cell.DIAMOND2){
			player.addtoDiamondCount(type==Cell.DIAMOND1);
		}
	}
	
	public void setPlayerStart(int x, int y){
		player.setStartPosition(x, y);
	}
	
	public void setTime(int time){
		player.setTime(time);
	}
	
	public void setLevelName(String name){
		player.getMenu().setLevelName(name);
	}
	
	public World(){
		myPanel = new WorldPanel();
		myPanel.setFocusable(true);
		player = new Player(this, myPanel);	
		player.setLives(6);
		player.resetScore();
		
		level = 1;
		loadLevel();
	}
	
	public JComponent view(){
		// 46 ms per tick. With timerTick's four states, a logic step runs every 184 ms and each
		// slide animates over three frames. Each call starts another timer.
		tickTimer = new javax.swing.Timer(46, new timerTick());
		tickTimer.start();
		return myPanel;
	}

	public void applyFocus() {
		myPanel.applyFocus();
	}
	
	public void createNewWorld(String name){
		// The border at 0 and 12 is always wall or door, so the x±1 and y+1 lookups from interior
		// cells stay in range.
		cells = new Cell[13][13];
		// make floor
		for(int x=0; x<13; x++){
			for(int y=0; y<13; y++){
				// check for wall
				if(y == 0 ||  y==12 || x==0 || x == 12){
					// part of the wall
					cells[x][y] = new Cell(Cell.WALL);
				}
				else
				{
					cells[x][y] = new Cell(Cell.SOIL);
				}
			}
		}
		
		setLevelName(name);
		player.resetDiamondCount();
	}
	

	public void logicHandler(){
		if(!player.isDisabled()){
			// player pressed arrow key to move
			characterMovement();
		}
		
		updateExplosions();
		
		// Columns are scanned bottom-up, so an object moved down to y+1 is not moved again in the
		// same step.
		for(int x=1; x<cells.length-1; x++){
			for(int y=cells[x].length-2; y>0; y--){
				if(cells[x][y].myType == Cell.ROCK || cells[x][y].myType == Cell.BOMB ||cells[x][y].myType == Cell.DIAMOND1||cells[x][y].myType == Cell.DIAMOND2){
					//If it's a bomb and it was set off, it explodes
					if(cells[x][y].myType == Cell.BOMB&&cells[x][y].toExplode){
						
						explosions.push(x);
						explosions.push(y);
					}
					
					
					//rock fall down
					if(cells[x][y+1].myType == Cell.EMPTY&&!player.isAt(x, y+1) && cells[x][y].offsetX == 0){
							//don't fall onto the character tile
							cells[x][y+1]=cells[x][y];
							cells[x][y+1].falling = true;
							cells[x][y+1].offsetY = -0.75;
							cells[x][y]=new Cell(Cell.EMPTY);
					}
					else
					{
						if(cells[x][y+1].myType==Cell.EXPLODE1||cells[x][y+1].myType==Cell.EXPLODE2)
						{
							//if there's an explosion under it, it is destroyed
							if(cells[x][y].myType == Cell.BOMB && !cells[x][y].toExplode){
								// An untriggered bomb resting on an explosion is removed and
								// queues an explosion on the cell below it.
								cells[x][y]=new Cell(Cell.EMPTY);
								
								explosions.push(x);
								explosions.push(y+1);
							}
							else
							if(cells[x][y].myType!=Cell.BOMB){
								cells[x][y]=new Cell(Cell.EMPTY);
							}
						}
						else
						{
						if(cells[x][y].falling&&cells[x][y+1].myType!=Cell.EMPTY){
							//falling object lands
							//Bombs explode when they land or are landed on
							
							cells[x][y].falling = false;
							if(cells[x][y].myType == Cell.BOMB){
								explosions.push(x);
								explosions.push(y);
							}
							if(cells[x][y+1].myType==Cell.BOMB){
								explosions.push(x);
								explosions.push(y+1);
							}
						}
						else
						if(cells[x][y].falling&&player.isAt(x, y+1))
						{
							// person hit with x,y rock
							if(cells[x][y].myType == Cell.BOMB){
								//explode
								cells[x][y]=new Cell(Cell.EMPTY);
							}
							
							explosions.push(x);
							explosions.push(y+1);
							
							restart();
						}
						else
						{
							// Objects roll off anything but soil, left first, and only when both
							// the side cell and the one below it are empty and clear of the
							// player. An object still sliding in, as one that just rolled right
							// into this column, waits for the next step.
							if(cells[x][y+1].myType != Cell.SOIL&&!player.isAt(x, y+1) && cells[x][y].offsetX == 0){
								//fall down left 
								if(cells[x-1][y].myType == Cell.EMPTY&&cells[x-1][y+1].myType == Cell.EMPTY&& !player.isAt(x-1, y)&&!player.isAt(x-1, y+1)){
									cells[x-1][y]=cells[x][y];
									cells[x-1][y].offsetX = 0.75;
									cells[x][y]=new Cell(Cell.EMPTY);
								}
								else
								//fall down right 
								if(cells[x+1][y].myType == Cell.EMPTY&&cells[x+1][y+1].myType == Cell.EMPTY&& !player.isAt(x+1, y)&&!player.isAt(x+1, y+1)){
									cells[x+1][y]=cells[x][y];
									cells[x+1][y].offsetX = -0.75;
									cells[x][y]=new Cell(Cell.EMPTY);
								}
							}
						}
						}
					}			
				}
			}
		}
		
		//empty the stack of explosions (y was pushed last)
		while(!explosions.empty()){
			int y = explosions.pop();
			explosion(explosions.pop(), y);
		}
				
		// moveMade clears startMove before the move resets to STILL, so a key released earlier no
		// longer holds the move.
		player.moveMade();		
		myPanel.updateData(cells, player);
		player.setMove(Player.STILL);
	}
	
	private void restart(){
		//disable menu buttons
		player.getMenu().activateButtons(false);
		
		//disable the player
		player.disable();
		
		player.stopTimer();
		
		player.loseLife();
		
		// Runs once, 3 seconds after the death.
		Timer revivalTimer = new javax.swing.Timer(10, new AttemptRevival());
		//wait 3 seconds for the explosion
		revivalTimer.setInitialDelay(3000);
		revivalTimer.setRepeats(false);
		revivalTimer.start();
	}
	
	/**
	 * The explosion is skipped when the player is already disabled, but a life is still lost.
	 */
	public void restartLevel(){
		//user pressed restart
		//explode them
		if(!player.isDisabled()){
			explosions.push(player.getX());
			explosions.push(player.getY());
		}
		
		restart();
	}
	
	public void pause(boolean restart){
		if(restart){
			player.startTimer();
			tickTimer.restart();
		}
		else
		{
			player.stopTimer();
			tickTimer.stop();
		}
	}
	
	private void characterMovement(){
		if(player.isOutOfTime()){
			explosions.push(player.getX());
			explosions.push(player.getY());
			restart();
			return;
		}
		
		// get the next x & y's
		int nextX = player.nextX();
		int nextY = player.nextY();

		// Captured before any push, so the diamond, door and soil checks below see the cell as it
		// was. validMove reads the grid after the push.
		Cell nextCell = cells[nextX][nextY];
		
		//check for pushable rocks
		if(nextCell.myType == Cell.ROCK||nextCell.myType == Cell.BOMB){
			// check to the right
			if(player.canPush(cells[nextX+1][nextY], Player.RIGHT)){
				cells[nextX+1][nextY] = nextCell;
				cells[nextX+1][nextY].offsetX = -0.75;
				cells[nextX][nextY] = new Cell(Cell.EMPTY);
			}
			// check to the left
			if(player.canPush(cells[nextX-1][nextY], Player.LEFT)){
				cells[nextX-1][nextY]=nextCell;
				cells[nextX-1][nextY].offsetX = 0.75;
				cells[nextX][nextY] = new Cell(Cell.EMPTY);
			}
		}
		
		//check for explosions on the player
		if(cells[player.getX()][player.getY()].myType == Cell.EXPLODE1 ||cells[player.getX()][player.getY()].myType == Cell.EXPLODE2 ){
			explosions.push(player.getX());
			explosions.push(player.getY());
			
			restart();
			return;
		} 	
		
		// check against the cell (maybe a wall?)
		if(player.validMove(cells[nextX][nextY])){
			player.move();
		}
		
		if(player.collectableDiamond(nextCell)){
			player.collectDiamond(nextCell);
			cells[nextX][nextY] = new Cell(Cell.EMPTY);
		}
		else
		{
			// check for door then see if unlocked
			if(nextCell.myType == Cell.DOOR){
				// Entering disables the player and stops the clock; loadLevel then restores both.
				if(player.enterDoor()){
					//increase level counter
					//create the new level
					level++;
					loadLevel();
				}
			}
			else
			{
				if(nextCell.myType == Cell.SOIL){
					// delete this soil
					cells[nextX][nextY] = new Cell(Cell.EMPTY);
				}
			}
		}
	}
	
	private void loadLevel(){
		if(level == 1){
			Levels.loadLevel1(this);
		}
		else
		{
			if(level == 2){
				Levels.loadLevel2(this);
			}
			else
			{
				if(level == 3){
					Levels.loadLevel3(this);
				}
				else
				{
					//complete game!
					Object[] options = {"Play again", "Exit"};
					// n is 1 for Exit. Closing the dialog returns -1, which restarts from level 1
					// like Play again.
					int n = JOptionPane.showOptionDialog(null,
							"Congratulation, you have completed all the levels.","Game completed",
							JOptionPane.DEFAULT_OPTION,
							JOptionPane.PLAIN_MESSAGE,
							null,options,options[0]);
					
					if(n==1){
						//user pressed exit
						System.exit(0);
					}
					level = 1;
					player.setLives(6);
					player.resetScore();
					loadLevel();
				}
				
			}
		}
		
		player.getMenu().repaint();
		// Every level load resets the position, score and door state and restarts the seconds
		// timer.
		player.restore();
	}
	
	/**
	 * Callers pass interior cells, so the 3x3 stays inside the grid. Bombs hit are only flagged;
	 * the next scan queues them, which chains explosions.
	 */
	private void explosion(int x, int y){
		//explode in 3x3 square
		//blow up the cells into big explode thing
			cells[x][y] = new Cell(Cell.EMPTY);
			
			for(int bombX = -1; bombX < 2; bombX++){
				for(int bombY = -1; bombY<2; bombY++){
					//set off bombs, don't damage the walls or door
					if(cells[x+bombX][y+bombY].myType == Cell.BOMB){
						cells[x+bombX][y+bombY].toExplode = true;
					}
					else
					{
						if(cells[x+bombX][y+bombY].myType != Cell.WALL && cells[x+bombX][y+bombY].myType != Cell.DOOR ){
							cells[x+bombX][y+bombY] = new Cell(Cell.EXPLODE1);
						}
					}
				}
			}
	}
	
	/**
	 * EXPLODE2 is checked before EXPLODE1, so each cell advances one stage per step: EXPLODE1,
	 * then EXPLODE2, then EMPTY.
	 */
	private void updateExplosions(){
		for(int x=1; x<cells.length-1; x++){
			for(int y=1; y<cells[x].length-1; y++){
				if(cells[x][y].myType==Cell.EXPLODE2){
					cells[x][y]= new Cell(Cell.EMPTY);
				}
				if(cells[x][y].myType==Cell.EXPLODE1){
					cells[x][y]= new Cell(Cell.EXPLODE2);
				}
			}
		}
	}
	
	private void smoother(){
		
		//offset check here
		//if above 0, minus by jumpsize
		//if below 0, plus by jumpsize
		double jumpSize = 0.25;
		// Three steps of 0.25 bring a 0.75 offset exactly to 0, which the fall check in
		// logicHandler relies on.
		for(int x=1; x<cells.length-1; x++){
			for(int y=1; y<cells[x].length-1; y++){
				Cell current = cells[x][y];
				if(current.offsetX > 0){
					current.offsetX -= jumpSize;
				}
				if(current.offsetX < 0){
					current.offsetX += jumpSize;
				}
				if(current.offsetY > 0){
					current.offsetY -= jumpSize;
				}
				if(current.offsetY < 0){
					current.offsetY += jumpSize;
				}
			}
		}
		if(player.offsetX > 0){
			player.offsetX -= jumpSize;
		}
		if(player.offsetX < 0){
			player.offsetX += jumpSize;
		}
		if(player.offsetY > 0){
			player.offsetY -= jumpSize;
		}
		if(player.offsetY < 0){
			player.offsetY += jumpSize;
		}
		
		myPanel.updateData(cells, player);
	}
	
	public class timerTick implements ActionListener{
		/**
		 * State 0 runs a logic step and states 1 to 3 run smoother; it wraps at 4.
		 */
		int state=0;
		
		public void actionPerformed(ActionEvent e){
			if(state == 0){
				logicHandler();
			}
			else
			{
				smoother();
			}
			state++;
			if(state==4)
			{
				state=0;
			}
		}
	}
	
	public class AttemptRevival implements ActionListener{
		//when player is attempted to be revived
		
		public void actionPerformed(ActionEvent e){
			//enable menu buttons
			player.getMenu().activateButtons(true);
						
			if(player.lifeRemaining()){
				loadLevel();
				// Discards any pairs still queued so they cannot hit the new grid.
				explosions.clear();
			}
			else
			{
				//game over
				Object[] options = {"Play again", "Exit"};
				int n = JOptionPane.showOptionDialog(null,
						"                             Game over","Game over",
						JOptionPane.DEFAULT_OPTION,
						JOptionPane.PLAIN_MESSAGE,
						null,options,options[0]);
				
				if(n==1){
					//user pressed exit
					System.exit(0);
				}
				
				level = 1;
				player.setLives(6);
				player.resetScore();
				loadLevel();
			}			
		}
	}

}
