/*
 * Draws the side panel with the level name, score, time, health and diamond counts, and holds
 * Restart, Help and Pause buttons that drive the World. The setters only store values, which
 * appear on the next paint. Help and Pause call world.pause(false) before opening a window, and
 * pause(true) runs when the player leaves it. While help is open the buttons are disabled.
 * helpListener enables them again, returns focus to the world and unpauses when that window
 * closes.
 */
package md7131;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class menuPanel extends JPanel{
	
	private int diamond1;
	private int diamond2;
	private int time;
	private int life;
	private int score;
	private JButton Help, Restart, Pause;
	/**
	 * Drawn on every paint, so setLevelName must be called before the panel is first painted.
	 */
	private String level;
	private World world;
	
	public menuPanel (World world){
		this.world = world;

		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		this.setPreferredSize(new Dimension(200,600));
		this.setBorder(BorderFactory.createLineBorder(Color.white, 10));
		this.setBackground(new Color(172,161,5));				
		Help = new JButton("Help");
		Restart = new JButton("Restart");
		Pause = new JButton("Pause");
		
		//Adding space from top
		this.add(Box.createRigidArea(new Dimension(0,435))); 
	    
	    Restart.setMnemonic('R');  
	    Restart.setToolTipText("Restart the game");
	    Restart.setMaximumSize(new Dimension(140, 30));
	    this.add(Box.createRigidArea(new Dimension(15,10))); 
	    Restart.addActionListener(new menuListener());
	    this.add(Restart);
	    
	    Help.setMnemonic('H');  
	    Help.setToolTipText("Get help");
	    Help.setMaximumSize(new Dimension(140, 30));
	    this.add(Box.createRigidArea(new Dimension(15,10))); 
	    Help.addActionListener(new menuListener());
	    this.add(Help);
	    
	    Pause.setMnemonic('P');  
	    Pause.setToolTipText("Pause the game");
	    Pause.setMaximumSize(new Dimension(140, 30));
	    this.add(Box.createRigidArea(new Dimension(15,10))); 
	    Pause.addActionListener(new menuListener());
	    this.add(Pause);
	}
	
	//To draw the viewing area of panel
	public void paintComponent(Graphics g){		
		super.paintComponent(g);
		g.setColor(new Color(255,240,175));
		g.fillRect(25,25,150,30);
		g.setFont(new Font("Arial", Font.PLAIN, 15).deriveFont(Font.BOLD));
		g.setColor(Color.black);
		// Each label is centred on x=100 by subtracting half its width; a string 40 pixels wide
		// starts at x=80.
		g.drawString(level, 100-getCenter(level,g.getFont()), 42);
		
		g.setColor(new Color(143,145,5));
		g.fillRect(30,65,140,385);	
		g.setFont(new Font("Arial", Font.PLAIN, 15).deriveFont(Font.BOLD));
		g.setColor(Color.white);
		g.drawString("Score", 100-getCenter("Score",g.getFont()), 85);
		
		g.setColor(new Color(240,222,117));
		g.fillRect(40,90,120,65);
		g.setColor(Color.white);	
		g.drawString("Time", 100-getCenter("Time",g.getFont()), 175);
		
		g.setColor(new Color(240,222,117));
		g.fillRect(40,180,120,75);
		g.setColor(Color.white);	
		g.drawString("Health", 100-getCenter("Health",g.getFont()), 275);
		
		g.setColor(new Color(240,222,117));
		g.fillRect(40,280,120,60);
		g.setColor(Color.white);	
		g.drawString("Collect", 100-getCenter("Collect",g.getFont()), 358);
		
		g.setColor(new Color(240,222,117));
		g.fillRect(40,365,120,75);
		
		g.setColor(new Color(220,220,220));
		g.fillOval(65,183,70,70);
		
		g.setColor(new Color(170,170,170));
		g.fillOval(75,193,50,50);
		
		g.drawImage(drawingObj.getSmallDiamond1(),50,375,this);	
		g.drawImage(drawingObj.getSmallDiamond2(),50,405,this);

		//Adding image for life
		for(int i=0;i<2;i++)
			for(int j=0;j<3;j++)
				if(life >= i*3+j+1)	g.drawImage(drawingObj.getHealth(),57+30*j,285+26*i,this);
		
		//Adding text for score,time and collect diamond
		g.setFont(new Font("Arial", Font.PLAIN, 30).deriveFont(Font.BOLD));
		g.setColor(Color.black);
		// Score and time use larger fonts and are centred on the same x, while the diamond counts
		// below are left-aligned at x=90 beside their icons.
		g.drawString(Integer.toString(score), 100-getCenter(Integer.toString(score),g.getFont()), 135);

		g.setFont(new Font("Arial", Font.PLAIN, 25).deriveFont(Font.BOLD));
		g.setColor(Color.black);
		g.drawString(Integer.toString(time), 100-getCenter(Integer.toString(time),g.getFont()), 227);

		g.setFont(new Font("Arial", Font.PLAIN, 25).deriveFont(Font.BOLD));
		g.setColor(Color.black);
		g.drawString(Integer.toString(diamond1), 90, 395);
		
		g.setFont(new Font("Arial", Font.PLAIN, 25).deriveFont(Font.BOLD));
		g.setColor(Color.black);
		g.drawString(Integer.toString(diamond2), 90, 428);
	}	
	
	//MutatorS
	public void setTime (int time){
		this.time = time;
	}
	public void setLife (int life){
		this.life = life;
	}
	public void setScore (int score){
		this.score = score;
	}
	public void setDiamond1 (int diamond1){
		this.diamond1 = diamond1;
	}
	public void setDiamond2 (int diamond2){
		this.diamond2 = diamond2;
	}
	public void setLevelName (String s){
		level = s;
	}
	
	//For centering alignment of text
	private int getCenter(String s, Font fn){  
	    // Uses this panel's font metrics for the given font, so the width matches what
	    // paintComponent draws.
	    FontMetrics fm = this.getFontMetrics(fn);
	    return  fm.stringWidth(s)/2; 
	 }
	
	private class menuListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			
			// The tests are separate ifs, but each button has its own listener and an event has
			// one source, so one branch runs per event.
			if (source == Help){  
				world.pause(false);
				help();
			}
			if (source == Restart)
				restart();
			if (source == Pause)  
				pause();
		}
		//Implementing help
		private void help(){
			// Disabling all three buttons stops a second help window or a restart while help is
			// open; helpListener enables them again.
			activateButtons(false);
			JFrame help = new helpPanel().getFrame();
			// DISPOSE_ON_CLOSE frees the frame when the Ok button or the title bar sends
			// WINDOW_CLOSING.
			help.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
			help.addWindowListener(new helpListener());
			help.setVisible(true);
		}
		//Implementing restart
		private void restart(){
			world.restartLevel();
			// Focus is handed back to the world, since the button click took it.
			world.applyFocus();
		}
		//Implementing pause
		private void pause(){
			world.pause(false);
			
			Object[] options = {"Help", "Resume game", "Retry", "Exit"};
			int x = JOptionPane.showOptionDialog(null, "Choose an option...",  "Pause menu",
		        JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE,	
		        null, options, options[0]);

			// Help keeps the world paused until helpListener sees the help window close. Every
			// other result, including -1 when the dialog is closed, unpauses before acting.
			if (x == 0) help();							//Help button is pressed
			else world.pause(true);
			if (x == 1) world.applyFocus(); 			//Resume button is pressed
			// Retry reaches restart only after the world has been unpaused above.
			if (x == 2) restart(); 						//Restart button is pressed
			// Exit ends the whole JVM at once.
			if (x == 3) System.exit(0); 				// Exit button is pressed
		}
	}
	
	//Enable or disable button
	public void activateButtons (boolean t){
		Restart.setEnabled(t);
		Help.setEnabled(t);
		Pause.setEnabled(t);
	}
	
	//Listener for help. If help is closed pause is removed. Set focus look back to world
	private class helpListener extends WindowAdapter{
        public void windowClosing(WindowEvent w){
        	// Runs for both the Ok button and the title-bar close, since both raise
        	// WINDOW_CLOSING.
        	activateButtons(true);
    		world.applyFocus();
    		world.pause(true);
        }
	}
}
