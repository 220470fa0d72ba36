/*
 * Checks the exit confirmation, state 7, opened from the main menu by the right soft key and fire:
 * its second item returns to the menu, its first ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void noReturnsToTheMenuYesEndsTheGameAndDestroysTheMIDlet() throws Exception {
		Phone.start();
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(7, GameCanvas.state);
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(1, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT, Phone.FIRE);
		assertEquals(7, GameCanvas.state);
		Judo judo = GameCanvas.app;
		// Pressed directly rather than through press, since press waits for two updates that an
		// ended game thread would never run.
		Judo.gameCanvas.keyPressed(Phone.FIRE);
		judo.gameThread.join(5000);
		assertFalse(judo.gameThread.isAlive());
		assertNotSame(judo, MIDletBridge.getCurrentMIDlet());
	}
}
