import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class AllBeatenTest {

	/** Continues a saved run at its last opponent and wins the match. */
	static void beatTheLastOpponent(int mode, int[] bestTimes) throws Exception {
		Phone.save(2, 3, 4, 5, 6, 7, 5, 1, mode, 100, bestTimes[0], bestTimes[1], bestTimes[2]);
		Phone.press(Phone.FIRE, Phone.FIRE);
		Phone.waitFor(() -> GameCanvas.state == 11);
		Phone.updates(2);
		assertEquals(7, GameCanvas.playerB.charId);
		GameCanvas.playerA.winCount = 1;
		MatchTest.winRound(GameCanvas.playerA);
		Phone.waitFor(() -> GameCanvas.state == 14);
		assertEquals(0, Phone.record()[6]);
		Phone.press(Phone.FIRE);
		assertEquals(1, GameCanvas.state);
	}

	@Test
	public void theSixthWinCongratulatesEndsTheRunAndRanksATimedRunsTime() throws Exception {
		Phone.start();
		beatTheLastOpponent(2, new int[] { 40, 170, 200 });
		// 100 s saved before this fight and one round run out.
		int time = GameCanvas.timeSeconds;
		assertArrayEquals(new int[] { 40, time, 170 }, Arrays.copyOfRange(Phone.record(), 10, 13));
		// With a slot still empty, a time goes in order among those kept.
		beatTheLastOpponent(2, new int[] { 200, 0, 0 });
		assertArrayEquals(new int[] { time, 200, 0 }, Arrays.copyOfRange(Phone.record(), 10, 13));
		beatTheLastOpponent(2, new int[] { 40, 200, 0 });
		assertArrayEquals(new int[] { 40, time, 200 }, Arrays.copyOfRange(Phone.record(), 10, 13));
		beatTheLastOpponent(1, new int[] { 40, 170, 200 });
		assertArrayEquals(new int[] { 40, 170, 200 }, Arrays.copyOfRange(Phone.record(), 10, 13));
		// The next 开始游戏 begins a new run.
		Phone.press(Phone.FIRE);
		assertEquals(2, GameCanvas.state);
	}
}
