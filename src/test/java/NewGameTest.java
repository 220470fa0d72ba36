import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class NewGameTest {

	@Test
	public void modeAndFighterAreChosenTheRunIsSavedKeepingTheBestTimesAndTheFightLoads() throws Exception {
		Phone.start();
		Phone.save(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 40, 55, 70);
		Phone.press(Phone.FIRE);
		assertEquals(2, GameCanvas.state);
		Phone.press(Phone.DOWN, Phone.FIRE);
		assertEquals(2, GameCanvas.gameMode);
		assertEquals(10, GameCanvas.state);
		// Two columns: left and right step through 0..6 and wrap, up and down go by two and wrap in the column.
		int[] moves = { Phone.LEFT, Phone.DOWN, Phone.UP, Phone.RIGHT, Phone.RIGHT, Phone.UP, Phone.DOWN, Phone.DOWN, Phone.RIGHT };
		int[] indexes = { 6, 0, 6, 0, 1, 5, 1, 3, 4 };
		for (int i = 0; i < moves.length; i++) {
			Phone.press(moves[i]);
			assertEquals(indexes[i], GameCanvas.menuIndex);
		}
		Phone.press(Phone.FIRE);
		// Fighter 5 meets 6, 7, then 1 to 4; index 0, fighter 5, mode 2, time 0.
		assertArrayEquals(new int[] { 6, 7, 1, 2, 3, 4, 0, 5, 2, 0, 40, 55, 70 }, Phone.record());
		Phone.waitFor(() -> GameCanvas.state == 11);
		assertEquals(5, GameCanvas.playerA.charId);
		assertEquals(6, GameCanvas.playerB.charId);
		assertNotNull(GameCanvas.fightBackdrop);
	}
}
