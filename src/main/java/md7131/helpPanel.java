/*
 * Builds the help window: the panel draws instruction text with icons, holds an Ok button, and
 * creates its own frame with itself as the content. A caller gets the frame with getFrame, sets
 * its close behaviour and listeners, and shows it. Ok closes it by sending a window closing event,
 * so those listeners run just as they do for the title-bar close.
 */
package md7131;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class helpPanel extends JPanel{

	private helpFrame help;
	
	public JFrame getFrame(){
		return help;
	}
	
	public helpPanel(){
		
		this.setBackground(Color.white);
		this.setPreferredSize(new Dimension(500,250));	
	
		add(Box.createRigidArea(new Dimension(5,350))); 
	    JButton ok = new JButton("Ok");  
	    ok.setMnemonic('O');  
	    ok.setToolTipText("Go back to game.!!");
	    ok.addActionListener(new ok());
	    ok.setPreferredSize(new Dimension(100,25));
	    this.add(ok);
	    
	    help = new helpFrame("Help");
	    help.setPreferredSize(new Dimension(500,250));
	    help.pack();
	    help.setResizable(false);
	    help.getContentPane().add(this);
	    centerFrame(help);
	}
	
	//To open help at center of GUI 
	public static void centerFrame(JFrame me) {
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		// Subtracts half the 500 by 250 window size so the window's centre sits at the screen
		// centre; a 1920 by 1080 screen gives 710, 415.
		me.setLocation((int)((scr.getWidth()/2) - 250),(int)((scr.getHeight()/2) - 125));
	}
	
	public void paintComponent(Graphics g){	
		super.paintComponent(g);
		g.setColor(Color.black);
		//Adding text, image and spacing in between
		g.setFont(new Font("Arial", Font.PLAIN, 13).deriveFont(Font.BOLD));
		g.drawString("Use arrow keys", 30, 60);
		g.drawImage(drawingObj.getImg("arrow key.png"),130,32,this);
		g.drawString("to clear space and collect diamond", 190, 60);
		
		// Gaps in the strings leave room for the door and clock images drawn over them below.
		g.drawString("When          the opens get out before time         run out", 30, 90);
		g.drawImage(drawingObj.getImg("door.png"),70,68,this);
		g.drawImage(drawingObj.getImg("clock.png"),295,70,this);
		
		g.drawImage(drawingObj.getImg("sDiamond1.png"),415,40,this);
		g.drawString("&", 440, 60);
		g.drawImage(drawingObj.getImg("sDiamond2.png"),450,40,this);
		
		g.drawString("If you get trapped click on restart to forfeit a life", 30, 120);
		
	}
	
	//Implementing ok button action
	private class ok implements ActionListener{	
		public void actionPerformed(ActionEvent ev){
			helpPanel.this.help.closeMe();
		}
	}
	

	
	private class helpFrame extends JFrame{
		public helpFrame(String name){		
			this.setTitle(name);
		}
		private void closeMe(){
			// The event goes through processWindowEvent, so window listeners and the frame's
			// default close operation both act on it.
			processWindowEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}
	
	
}
