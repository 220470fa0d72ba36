/*
 * Checks that hiding the canvas outside a fight stops the music, that the right soft key pauses a
 * fight with a three-item menu that wraps and freezes roundTimer, and that the menu resumes, opens
 * help or returns to the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

	@Test
	public void thePauseMenuResumesShowsHelpOrLeavesAndHidingPausesAFightOrStopsTheMusic() throws Exception {
		Phone.start();
		assertNotNull(Phone.field("player"));
		Judo.gameCanvas.hideNotify();
		assertNull(Phone.field("player"));

		// Leaves the help screen scrolled down a line, so the pause menu's help is later seen to
		// open again at the top.
		MenuTest.scrollDown(2, 4);
		Phone.fight();
		Phone.press(Phone.RIGHT_SOFT);
		assertTrue(GameCanvas.paused);
		int timer = GameCanvas.roundTimer;
		// UP from item 0 wraps to item 2, and DOWN from 2 wraps back to 0.
		Phone.press(Phone.UP);
		assertEquals(2, GameCanvas.menuIndex);
		Phone.press(Phone.DOWN);
		assertEquals(0, GameCanvas.menuIndex);
		assertEquals(timer, GameCanvas.roundTimer);
		Phone.press(Phone.LEFT_SOFT);
		assertFalse(GameCanvas.paused);

		Phone.press(Phone.RIGHT_SOFT, Phone.DOWN, Phone.LEFT_SOFT);
		assertTrue(GameCanvas.showHelp);
		assertEquals(0, GameCanvas.textScroll);
		assertTrue(GameCanvas.helpText.startsWith("\u6e38\u620f\u63cf\u8ff0"));
		Phone.updates(1);
		Phone.press(Phone.DOWN);
		assertEquals(-17, GameCanvas.textScroll);
		Phone.press(Phone.FIRE);
		assertFalse(GameCanvas.showHelp);
		assertTrue(GameCanvas.paused);
		Phone.press(Phone.DOWN, Phone.LEFT_SOFT);
		Phone.waitFor(() -> GameCanvas.state == 1);

		Phone.fight();
		// Hidden during a fight, the canvas pauses it instead.
		Judo.gameCanvas.hideNotify();
		assertTrue(GameCanvas.paused);
	}
}
