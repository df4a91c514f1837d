package md7131;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Scene {

	public static void main(String[] args) {
		// The tick timer posts to the event thread, so no tick runs before pack() lays out the grid.
		SwingUtilities.invokeLater(Scene::openWindow);
	}

	private static void openWindow() {
		
		JFrame window = new JFrame("this is the game");
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.setResizable(false);
		
		JPanel panel = new JPanel();
		panel.setBackground(Color.white);
		// 782 by 592 is repeated in centerFrame, so change both together.
		panel.setPreferredSize(new Dimension(782, 592));
		panel.setLayout(new BorderLayout());
		
		
		// WORLD PANEL CENTER - BORDERLAYOUT
		World world = new World();
		// view() starts the game's tick timer, so call it only once.
		JComponent wView = world.view();
		// There is no right border, so the menu sits directly against the grid.
		wView.setBorder(BorderFactory.createMatteBorder(10, 10, 10, 0, Color.white));
		wView.setBackground(Color.white);

		// GET AND ADD THE MENU ON THE EAST
		menuPanel menu = world.getMenu();
		
		panel.add(wView, BorderLayout.CENTER);
		panel.add(menu, BorderLayout.EAST);
		
		// ADD THE PANEL TO THE WINDOW
		window.getContentPane().add(panel);
		window.pack();
        
		// show window
		window.setVisible(true);
		// Positions by the panel size rather than the packed frame size.
		centerFrame(window);
	}

    public static void centerFrame(JFrame frame) {
		//Gets the size of the screen
		Toolkit kit = Toolkit.getDefaultToolkit();
		Dimension screenSize = kit.getScreenSize();

		frame.setLocation( (int)(screenSize.getWidth()/2.0 - 782/2.0), (int)(screenSize.getHeight()/2.0 - 592/2.0));
    }
	

}
