/*
 * Runs the game without its timers firing on their own. Each test builds a fresh World in setUp.
 * The test reaches private fields by reflection through field. It advances logic by calling the
 * World's timerTick directly, four calls per step, and sends keys straight to the grid's first
 * KeyListener. Scenes come from createNewWorld("test") plus setCell edits. Option dialogs are
 * answered by a background thread that waits for a window with the given title and clicks the
 * matching button on the event thread.
 */
package md7131;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game through World, its Player, WorldPanel and menuPanel as Scene joins them. Needs a
 * display: the Help window and the option dialogs open for real.
 */
public class GameTest {
	private World world;
	private Player player;
	private WorldPanel panel;
	private menuPanel menu;
	/**
	 * Bound to this test's world, so each actionPerformed call advances that world's logic without
	 * waiting for its Swing timer.
	 */
	private World.timerTick tick;

	@Before
	public void setUp() throws Exception {
		world = new World();
		player = (Player) field(world, "player");
		panel = (WorldPanel) field(world, "myPanel");
		// The size the window's layout gives the grid.
		panel.setSize(582, 592);
		menu = world.getMenu();
		// timerTick is an inner class of World, so it must be created through a World instance.
		tick = world.new timerTick();
	}

	@After
	public void tearDown() throws Exception {
		// Guarded so pause is only called once the world has created a tick timer.
		if (field(world, "tickTimer") != null) world.pause(false);
	}

	@Test
	public void startShowsLevelOneAndTheGridTakesKeysAfterAClick() throws Exception {
		// While the event thread is held, main must not build the window: built elsewhere, the
		// grid can tick before it is laid out, and the game freezes.
		CountDownLatch hold = new CountDownLatch(1);
		// Blocks the event thread until the latch is released, so any Swing work main hands off
		// cannot run yet.
		SwingUtilities.invokeLater(() -> {
			try { hold.await(); } catch (InterruptedException e) {}
		});
		Thread main = new Thread(() -> Scene.main(new String[0]));
		main.start();
		main.join(5000);
		// Scene.main is expected to queue the window's construction and return. If main is still
		// running after five seconds, or the game window is already showing while the event thread
		// is held, the window was built on main.
		boolean builtOnMain = main.isAlive() || window("this is the game") != null;
		// Released before asserting, so a failing assertion does not leave the event thread
		// blocked.
		hold.countDown();
		assertFalse(builtOnMain);
		Window frame = null;
		// Polls every 50 ms for up to 5 seconds while the queued construction runs.
		for (int i = 0; i < 100 && frame == null; i++) {
			Thread.sleep(50);
			frame = window("this is the game");
		}
		assertNotNull(frame);
		WorldPanel grid = (WorldPanel) find(frame, c -> c instanceof WorldPanel);
		menuPanel side = (menuPanel) find(frame, c -> c instanceof menuPanel);
		// This window's World comes from Scene.main, not from setUp, so it is reached through the
		// side panel.
		World game = (World) field(side, "world");
		Player hero = (Player) field(game, "player");
		Thread.sleep(300);
		assertNotNull("the grid is drawn", field(grid, "imgBuff"));
		assertEquals("Beginner's luck", field(side, "level"));
		assertEquals(0, field(side, "score"));
		// A lower bound rather than an exact value, because the seconds clock keeps running during
		// the sleeps.
		assertTrue((Integer) field(side, "time") >= 34);
		assertEquals(6, field(side, "life"));
		assertEquals(4, field(side, "diamond1"));
		assertEquals(2, field(side, "diamond2"));

		((AbstractButton) field(side, "Pause")).requestFocusInWindow();
		Robot robot = new Robot();
		robot.delay(300);
		assertFalse(grid.isFocusOwner());
		Point at = grid.getLocationOnScreen();
		robot.mouseMove(at.x + 300, at.y + 300);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.delay(300);
		robot.keyPress(KeyEvent.VK_DOWN);
		robot.keyRelease(KeyEvent.VK_DOWN);
		robot.delay(500);
		// One step down from the level's start at (3,1), the same start other tests reach after a
		// revive.
		assertEquals(3, hero.getX());
		assertEquals(2, hero.getY());
		game.pause(false);
		frame.dispose();
	}

	@Test
	public void playerMovesAndDigsButWallsRocksBombsAndTheLockedDoorStopIt() throws Exception {
		// Trace: right digs into (3,2) and leaves it EMPTY. The next right meets the wall at
		// (4,2). Down meets the rock at (3,3), which is not pushed down. Back at (2,2), the bomb
		// below also blocks. The second of two left presses meets the locked door at (0,2).
		scene(2, 2);
		world.setCell(4, 2, Cell.WALL);
		world.setCell(3, 3, Cell.ROCK);
		world.setCell(2, 3, Cell.BOMB);
		world.setCell(0, 2, Cell.DOOR);
		press(KeyEvent.VK_RIGHT);
		assertAt(3, 2);
		assertEquals(Cell.EMPTY, type(3, 2));
		press(KeyEvent.VK_RIGHT);
		assertAt(3, 2);
		press(KeyEvent.VK_DOWN);
		assertAt(3, 2);
		assertEquals(Cell.ROCK, type(3, 3));
		press(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_DOWN);
		assertAt(2, 2);
		press(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_LEFT);
		assertAt(1, 2);
	}

	@Test
	public void rocksAndBombsArePushedSidewaysOnlyIntoEmptyCells() throws Exception {
		// Right pushes the rock from (4,2) to (5,2). A second right fails because (6,2) is not
		// emptied by the test. Two lefts push the bomb from (2,2) into the empty (1,2).
		scene(3, 2);
		world.setCell(4, 2, Cell.ROCK);
		world.setCell(5, 2, Cell.EMPTY);
		world.setCell(2, 2, Cell.BOMB);
		world.setCell(1, 2, Cell.EMPTY);
		press(KeyEvent.VK_RIGHT);
		assertAt(4, 2);
		assertEquals(Cell.ROCK, type(5, 2));
		press(KeyEvent.VK_RIGHT);
		assertAt(4, 2);
		assertEquals(Cell.ROCK, type(5, 2));
		press(KeyEvent.VK_LEFT);
		press(KeyEvent.VK_LEFT);
		assertAt(2, 2);
		assertEquals(Cell.BOMB, type(1, 2));
	}

	@Test
	public void diamondsScoreAndTheLastUnlocksTheDoor() throws Exception {
		scene(2, 2);
		world.setCell(3, 2, Cell.DIAMOND1);
		world.setCell(4, 2, Cell.DIAMOND2);
		world.setCell(12, 2, Cell.DOOR);
		// Placing a diamond through setCell already raises the panel's count to one.
		assertEquals(1, field(menu, "diamond1"));
		press(KeyEvent.VK_RIGHT);
		// The first diamond scores 5 and the second 10, making 15, and only the last one unlocks
		// and shows the door.
		assertEquals(5, field(menu, "score"));
		assertEquals(0, field(menu, "diamond1"));
		assertEquals(1, field(menu, "diamond2"));
		assertFalse(player.doorUnlocked());
		press(KeyEvent.VK_RIGHT);
		assertEquals(15, field(menu, "score"));
		assertEquals(0, field(menu, "diamond2"));
		assertTrue(player.doorUnlocked());
		assertEquals(true, field(panel, "doorVisible"));
	}

	@Test
	public void theDoorAddsTheTimeBonusAndLeadsThroughTheLevelsToGameCompleted() throws Exception {
		throughDoor();
		assertEquals("Level 2", field(menu, "level"));
		// 5 for the diamond plus 40 from the 20 seconds left gives 45, which is also kept in
		// sScore as the level's starting score.
		assertEquals(45, field(menu, "score"));
		assertEquals(45, field(player, "sScore"));
		assertAt(1, 1);
		throughDoor();
		assertEquals("Final level, ok!", field(menu, "level"));
		// Started before the third door, so the completion dialog is answered once it appears.
		answer("Game completed", "Play again");
		throughDoor();
		assertEquals("Beginner's luck", field(menu, "level"));
		assertEquals(0, field(menu, "score"));
		assertEquals(6, field(menu, "life"));
	}

	@Test
	public void objectsFallRollOffAllButSoilAndCrushThePlayer() throws Exception {
		// The player stands at (9,5) under the rock at (9,3). In step one that rock drops to
		// (9,4), and in step two it lands on the player, costing a life. The diamond on the wall
		// at (6,2) moves one cell sideways to (7,2), then drops to (7,3). The rock at (3,3) rests
		// on the soil at (3,4) and stays, although (4,4) is empty.
		scene(9, 5);
		world.setCell(3, 2, Cell.ROCK);
		world.setCell(3, 3, Cell.EMPTY);
		world.setCell(6, 2, Cell.DIAMOND1);
		world.setCell(6, 3, Cell.WALL);
		world.setCell(7, 1, Cell.ROCK);
		world.setCell(7, 2, Cell.EMPTY);
		world.setCell(7, 3, Cell.EMPTY);
		world.setCell(8, 2, Cell.EMPTY);
		world.setCell(8, 3, Cell.EMPTY);
		world.setCell(4, 3, Cell.EMPTY);
		world.setCell(4, 4, Cell.EMPTY);
		world.setCell(9, 3, Cell.ROCK);
		world.setCell(9, 4, Cell.EMPTY);
		step();
		assertEquals(Cell.ROCK, type(3, 3));
		assertEquals("one cell a step, even over a gap", Cell.DIAMOND1, type(7, 2));
		assertEquals(Cell.ROCK, type(9, 4));
		assertEquals(6, field(menu, "life"));
		step();
		assertEquals(Cell.DIAMOND1, type(7, 3));
		assertEquals(5, field(menu, "life"));
		assertTrue(player.isDisabled());
		step();
		assertEquals("resting on soil, it does not roll", Cell.ROCK, type(3, 3));
	}

	@Test
	public void bombsExplodeOnLandingAndWhenHitSparingWallsAndDoors() throws Exception {
		// The bomb falls from (1,2) to (1,3) and explodes, but the door at (0,3) and the wall at
		// (0,2) survive. The rock dropping onto the bomb at (7,4) sets it off. A step later, fire
		// sets off the bomb at (2,4), whose fire reaches (3,5), and the bomb at (8,2), whose fire
		// reaches (9,2). The fire then turns EXPLODE2 and then EMPTY.
		scene(11, 11);
		world.setCell(1, 2, Cell.BOMB);
		world.setCell(1, 3, Cell.EMPTY);
		world.setCell(0, 3, Cell.DOOR);
		world.setCell(2, 4, Cell.BOMB);
		world.setCell(7, 2, Cell.ROCK);
		world.setCell(7, 3, Cell.EMPTY);
		world.setCell(7, 4, Cell.BOMB);
		world.setCell(8, 2, Cell.BOMB);
		step();
		step();
		assertEquals(Cell.EXPLODE1, type(1, 3));
		assertEquals(Cell.EXPLODE1, type(2, 2));
		assertEquals(Cell.DOOR, type(0, 3));
		assertEquals(Cell.WALL, type(0, 2));
		assertEquals("landed on", Cell.EXPLODE1, type(7, 4));
		step();
		assertEquals(Cell.EXPLODE2, type(2, 2));
		assertEquals("chained through the bomb", Cell.EXPLODE1, type(3, 5));
		assertEquals("set off by the fire under it", Cell.EXPLODE1, type(9, 2));
		step();
		assertEquals(Cell.EMPTY, type(2, 2));
	}

	@Test
	public void theClockCountsDownAndAtZeroThePlayerExplodes() throws Exception {
		world.setTime(1);
		player.startTimer();
		// Gives the one-second clock time to reach zero. The explosion itself only happens on the
		// next logic step.
		Thread.sleep(1300);
		assertEquals(0, field(menu, "time"));
		step();
		assertTrue(player.isDisabled());
		assertEquals(5, field(menu, "life"));
		assertEquals(Cell.EXPLODE1, type(3, 1));
	}

	@Test
	public void aDeathRevivesAtTheLevelsStartScoreAndTheLastEndsTheGame() throws Exception {
		// After a death, Restart stays disabled for about three seconds. The revive then puts back
		// the level's starting score of 0 and the start cell (3,1), not the 5 just earned.
		scene(2, 2);
		world.setCell(3, 2, Cell.DIAMOND1);
		press(KeyEvent.VK_RIGHT);
		assertEquals(5, field(menu, "score"));
		player.stopTimer();
		world.setTime(0);
		step();
		assertEquals(5, field(menu, "life"));
		assertFalse(((AbstractButton) field(menu, "Restart")).isEnabled());
		Thread.sleep(3300);
		assertTrue(((AbstractButton) field(menu, "Restart")).isEnabled());
		assertFalse(player.isDisabled());
		assertEquals("Beginner's luck", field(menu, "level"));
		assertEquals(0, field(menu, "score"));
		assertAt(3, 1);

		// With one life left, the death brings up the game over dialog, and "Play again" restores
		// six lives.
		player.setLives(1);
		player.stopTimer();
		world.setTime(0);
		step();
		answer("Game over", "Play again");
		Thread.sleep(3300);
		assertEquals(6, field(menu, "life"));
		assertFalse(player.isDisabled());
	}

	@Test
	public void restartForfeitsALife() throws Exception {
		((AbstractButton) field(menu, "Restart")).doClick();
		assertEquals(5, field(menu, "life"));
		assertTrue(player.isDisabled());
		assertFalse(((AbstractButton) field(menu, "Pause")).isEnabled());
		step();
		assertEquals(Cell.EXPLODE1, type(3, 1));
	}

	@Test
	public void helpPausesAndOkResumes() throws Exception {
		world.view();
		((AbstractButton) field(menu, "Help")).doClick();
		Window help = window("Help");
		assertNotNull(help);
		assertPaused(true);
		((AbstractButton) find(help, c -> c instanceof AbstractButton)).doClick();
		assertFalse(help.isShowing());
		assertPaused(false);
		assertTrue(((AbstractButton) field(menu, "Help")).isEnabled());
	}

	@Test
	public void pauseMenuOffersHelpResumeAndRetry() throws Exception {
		world.view();
		AbstractButton pause = (AbstractButton) field(menu, "Pause");
		// Queued before the click so the choice is pressed even if the click waits on the dialog.
		answer("Pause menu", "Help");
		pause.doClick();
		Window help = window("Help");
		assertNotNull(help);
		assertPaused(true);
		((AbstractButton) find(help, c -> c instanceof AbstractButton)).doClick();
		answer("Pause menu", "Resume game");
		pause.doClick();
		assertPaused(false);
		answer("Pause menu", "Retry");
		pause.doClick();
		assertEquals(5, field(menu, "life"));
	}

	private void scene(int x, int y) {
		world.createNewWorld("test");
		world.setPlayerStart(x, y);
	}

	/** Collects a diamond beside the door, then walks through it with 20 seconds left. */
	private void throughDoor() throws Exception {
		scene(10, 5);
		world.setCell(11, 5, Cell.DIAMOND1);
		world.setCell(12, 5, Cell.DOOR);
		world.setTime(20);
		player.stopTimer();
		press(KeyEvent.VK_RIGHT);
		press(KeyEvent.VK_RIGHT);
	}

	/** One logic step and its three smoothing frames, as the tick timer runs them. */
	private void step() {
		// Four calls per step, matching one logic step and its three smoothing frames.
		for (int i = 0; i < 4; i++) tick.actionPerformed(null);
	}

	private void press(int key) {
		// The first listener is taken as the game's key handler. The same event object serves for
		// both press and release.
		KeyListener keys = panel.getKeyListeners()[0];
		KeyEvent e = new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
		keys.keyPressed(e);
		keys.keyReleased(e);
		step();
	}

	private int type(int x, int y) throws Exception {
		// Cells are indexed column first, [x][y].
		return ((Cell[][]) field(world, "cells"))[x][y].myType;
	}

	private void assertAt(int x, int y) {
		assertEquals(x, player.getX());
		assertEquals(y, player.getY());
	}

	private void assertPaused(boolean paused) throws Exception {
		// Paused means both the tick timer and the player's seconds timer are stopped, and resumed
		// means both are running.
		assertEquals(!paused, ((Timer) field(world, "tickTimer")).isRunning());
		assertEquals(!paused, ((Timer) field(player, "secondsTimer")).isRunning());
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Depth-first search that returns the first match in child order, or null.
	 */
	private static Component find(Container c, Predicate<Component> p) {
		for (Component child : c.getComponents()) {
			if (p.test(child)) return child;
			if (child instanceof Container) {
				Component found = find((Container) child, p);
				if (found != null) return found;
			}
		}
		return null;
	}

	private static Window window(String title) {
		for (Window w : Window.getWindows()) {
			// Windows that are neither Frame nor Dialog get an empty title, so they never match a
			// non-empty title.
			String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : "";
			if (w.isShowing() && title.equals(t)) return w;
		}
		return null;
	}

	/** Presses the choice in the option dialog with this title once it shows. */
	private static void answer(String title, String choice) {
		new Thread(() -> {
			// Polls every 50 ms for up to 10 seconds, then the thread ends without pressing
			// anything.
			for (int i = 0; i < 200; i++) {
				Window w = window(title);
				if (w != null) {
					AbstractButton b = (AbstractButton) find(w, c -> c instanceof AbstractButton && choice.equals(((AbstractButton) c).getText()));
					// The click is posted to the event thread rather than made from this polling
					// thread.
					SwingUtilities.invokeLater(b::doClick);
					return;
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}).start();
	}
}
