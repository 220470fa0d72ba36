import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main menu and the screens it opens; each test starts and ends on the main menu. */
public class MenuTest {

	/** The colour of the placeholder menuback.png, behind each of these screens. */
	static final int BACK = 0x7f8fa0;

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	/** Goes from item 0 of the main menu to the given item and opens it. */
	static void open(int item, int state) throws Exception {
		for (int i = 0; i < item; i++)
			Phone.press(Phone.RIGHT);
		Phone.press(Phone.FIRE);
		Phone.waitFor(() -> GameCanvas.state == state);
		Phone.updates(3);
	}

	static void back(int key) throws Exception {
		Phone.press(key);
		assertEquals(1, GameCanvas.state);
		Phone.updates(2);
	}

	@Test
	public void leftAndRightMoveAndWrapTheSoftKeyJumpsToExitFireOpens() throws Exception {
		assertEquals(0, GameCanvas.menuIndex);
		Phone.press(Phone.LEFT);
		assertEquals(5, GameCanvas.menuIndex);
		Phone.press(Phone.RIGHT);
		assertEquals(0, GameCanvas.menuIndex);
		Phone.press(Phone.RIGHT, Phone.RIGHT_SOFT);
		assertEquals(5, GameCanvas.menuIndex);
		Phone.press(Phone.LEFT, Phone.LEFT, Phone.FIRE);
		assertEquals(5, GameCanvas.state);
		back(Phone.RIGHT_SOFT);
		assertEquals(0, GameCanvas.menuIndex);
	}

	@Test
	public void fireTogglesSoundAndItsMusicTheSoftKeyGoesBack() throws Exception {
		assertTrue(GameCanvas.soundOn);
		assertNotNull(Phone.field("player"));
		open(1, 3);
		Phone.press(Phone.FIRE);
		assertFalse(GameCanvas.soundOn);
		assertNull(Phone.field("player"));
		Phone.press(Phone.FIRE);
		assertTrue(GameCanvas.soundOn);
		assertNotNull(Phone.field("player"));
		back(Phone.RIGHT_SOFT);
	}

	@Test
	public void helpOpensWithItsTextInTheSmallFontScrollsAndGoesBack() throws Exception {
		scrollDown(4, 6);
		open(2, 4);
		assertTrue(GameCanvas.helpText.startsWith("\u6e38\u620f\u63cf\u8ff0"));
		scrolls();
		back(Phone.FIRE);
	}

	/** Opens the other text screen, scrolls it down a line and goes back. */
	static void scrollDown(int item, int state) throws Exception {
		open(item, state);
		Phone.press(Phone.DOWN);
		assertEquals(-17, GameCanvas.textScroll);
		back(Phone.RIGHT_SOFT);
	}

	/** The text opens at its top, keeps clear of the right edge, scrolls down line by line while there is more below, not up past the top. */
	static void scrolls() throws Exception {
		assertTrue(Phone.plain(BACK, 172, 0, 4, 210));
		assertEquals(0, GameCanvas.textScroll);
		Phone.press(Phone.UP);
		assertEquals(0, GameCanvas.textScroll);
		assertTrue(GameCanvas.textCanScrollDown);
		int lines = 0;
		while (GameCanvas.textCanScrollDown) {
			Phone.press(Phone.DOWN);
			Phone.updates(1);
			assertEquals(-17 * ++lines, GameCanvas.textScroll);
		}
		Phone.press(Phone.DOWN);
		assertEquals(-17 * lines, GameCanvas.textScroll);
		assertTrue(Phone.plain(BACK, 172, 0, 4, 210));
	}

	@Test
	public void scoresShowTheEmptyMessageThenTheSavedTimes() throws Exception {
		open(3, 5);
		assertEquals(0, GameCanvas.timeScores[0]);
		assertFalse(Phone.plain(BACK, 10, 10, 120, 18));
		back(Phone.RIGHT_SOFT);
		Phone.save(1, 2, 3, 4, 5, 6, 0, 7, 2, 0, 40, 55, 70);
		open(3, 5);
		assertEquals(70, GameCanvas.timeScores[2]);
		assertTrue(Phone.plain(BACK, 10, 10, 120, 18));
		assertFalse(Phone.plain(BACK, 50, 90, 40, 18));
		back(Phone.FIRE);
	}

	@Test
	public void creditsOpenWithTheirTextScrollAndGoBack() throws Exception {
		scrollDown(2, 4);
		open(4, 6);
		assertTrue(GameCanvas.helpText.startsWith("示例发行"));
		scrolls();
		back(Phone.RIGHT_SOFT);
	}
}
