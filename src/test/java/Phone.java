import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The test harness: starts the MIDlet Judo in MicroEmulator headless, as the host does, gives
 * keys to its canvas and waits on the game's own thread, which runs the updates while the host
 * paints. Each test class runs in a JVM of its own (surefire reuseForks false), so each starts
 * the game once, on an empty memory store.
 */
final class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts the MIDlet as the host does; its constructor has run when this returns. */
	static void launch() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Judo" });
	}

	/** Starts the game and waits for the main menu. */
	static void start() throws Exception {
		launch();
		waitFor(() -> GameCanvas.state == 1);
		updates(2);
	}

	/** A private static field of GameCanvas, such as the update count tickCount. */
	static Object field(String name) throws Exception {
		Field f = GameCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Waits until the game thread has run n more updates. */
	static void updates(int n) throws Exception {
		int end = (Integer) field("tickCount") + n;
		waitFor(() -> {
			try {
				return (Integer) field("tickCount") >= end;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	static void waitFor(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(2);
		}
	}

	/** Presses and releases each key in turn; each press is taken by the next update. */
	static void press(int... keyCodes) throws Exception {
		for (int k : keyCodes) {
			Judo.gameCanvas.keyPressed(k);
			updates(2);
			Judo.gameCanvas.keyReleased(k);
		}
	}

	/** From the main menu with no run saved: a new contest with the first fighter, past the round's start. */
	static void fight() throws Exception {
		press(FIRE, FIRE, FIRE);
		waitFor(() -> GameCanvas.state == 11);
		updates(2);
	}

	/** A new fight, on to the grapple. */
	static void grapple() throws Exception {
		fight();
		waitFor(() -> GameCanvas.roundOver && GameCanvas.playerAnim == 2);
		// Just after a push is resolved, so the next one is 100 updates away.
		waitFor(() -> GameCanvas.hitTimer > 80);
	}

	/** Leaves a fight through the pause menu's 返回主菜单. */
	static void leaveFight() throws Exception {
		press(RIGHT_SOFT, UP, LEFT_SOFT);
		waitFor(() -> GameCanvas.state == 1);
		updates(2);
	}

	/** Record 1 of the store "Judo", the saved run. */
	static int[] record() {
		return RecordStoreHelper.readInts("Judo", 13, 1);
	}

	static void save(int... record) {
		RecordStoreHelper.writeInts("Judo", record, 1);
	}

	static int records(String store) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(store, false);
		try {
			return rs.getNumRecords();
		} finally {
			rs.closeRecordStore();
		}
	}

	/** The pixels of the given part of the phone's screen, as the host last painted it. */
	static int[] screen(int x, int y, int w, int h) {
		Image shown = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		int[] rgb = new int[w * h];
		shown.getRGB(rgb, 0, w, x, y, w, h);
		return rgb;
	}

	/** Whether every pixel of that part of the screen has the given colour, such as a blank placeholder's. */
	static boolean plain(int colour, int x, int y, int w, int h) {
		for (int p : screen(x, y, w, h))
			if ((p & 0xffffff) != colour)
				return false;
		return true;
	}
}
