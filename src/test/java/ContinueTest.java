/*
 * Checks that with a saved run in progress the main menu's first item opens state 13, whose second
 * item begins a new game and whose first rebuilds the saved fight.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest {

	@Test
	public void aRunInProgressOpensTheContinueMenuWhichRebuildsTheFightOrStartsANewGame() throws Exception {
		Phone.start();
		// Fighter 3 in the timed mode, at its third opponent, fighter 6, after 30 s.
		Phone.save(4, 5, 6, 7, 1, 2, 2, 3, 2, 30, 0, 0, 0);
		Phone.press(Phone.FIRE);
		assertEquals(13, GameCanvas.state);
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(2, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, GameCanvas.state);
		// Back on the main menu, these two presses reopen state 13 and take its first item, the
		// saved run.
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.waitFor(() -> GameCanvas.state == 11);
		assertEquals(3, GameCanvas.playerA.charId);
		assertEquals(6, GameCanvas.playerB.charId);
		assertEquals(2, GameCanvas.gameMode);
		assertEquals(30, GameCanvas.totalTime);
	}
}
