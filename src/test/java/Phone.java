import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * The test harness: starts the MIDlet Judo in MicroEmulator headless, as the host does, gives
 * keys to its canvas and waits on the game's own thread. Each test class runs in a JVM of its
 * own (surefire reuseForks false), so each starts the game once, on an empty memory store.
 */
final class Phone {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts the MIDlet as the host does; the constructor runs before this returns. */
	static void launch() {
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "Judo" });
	}

	/** Starts the game and waits for the main menu. */
	static void start() throws Exception {
		launch();
		waitFor(() -> GameCanvas.state == 1);
		updates(2);
	}

	/** Waits until the game thread has run n more updates. */
	static void updates(int n) throws Exception {
		Field f = GameCanvas.class.getDeclaredField("tickCount");
		f.setAccessible(true);
		int end = f.getInt(null) + n;
		waitFor(() -> {
			try {
				return f.getInt(null) >= end;
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(5);
		}
	}

	/** Presses and releases a key; the press is taken by the next update. */
	static void press(int keyCode) throws Exception {
		Judo.gameCanvas.keyPressed(keyCode);
		updates(2);
		Judo.gameCanvas.keyReleased(keyCode);
	}

	static void press(int... keyCodes) throws Exception {
		for (int k : keyCodes)
			press(k);
	}

	/** Record 1 of the store "Judo", the saved run. */
	static int[] record() {
		return RecordStoreHelper.readInts("Judo", 13, 1);
	}

	static int records() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("Judo", false);
		try {
			return rs.getNumRecords();
		} finally {
			rs.closeRecordStore();
		}
	}
}
