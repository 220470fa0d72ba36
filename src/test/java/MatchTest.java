import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Rounds and matches, each round won at its timeout by the one side with an A-grade score. */
public class MatchTest {

	/** Gives the winner an A-grade score in the grapple and runs the clock out; waits for the result effect to end. */
	static void winRound(PlayerState winner) throws Exception {
		Phone.waitFor(() -> GameCanvas.roundOver && GameCanvas.playerAnim == 2);
		winner.hitCountA = 1;
		GameCanvas.roundTimer = 2;
		Phone.waitFor(() -> GameCanvas.roundResult != 0);
		assertEquals(winner == GameCanvas.playerA ? 1 : -1, GameCanvas.roundResult);
		Phone.waitFor(() -> GameCanvas.roundResult == 0 || GameCanvas.state != 11);
	}

	@Test
	public void twoRoundWinsEndTheMatchAWonMatchLoadsTheNextOpponentALostOneResetsTheRun() throws Exception {
		Phone.start();
		Phone.fight();
		winRound(GameCanvas.playerA);
		assertEquals(80, GameCanvas.effectTimer);
		assertEquals(1, GameCanvas.playerA.winCount);
		assertEquals(11, GameCanvas.state);
		winRound(GameCanvas.playerA);
		int[] saved = Phone.record();
		assertEquals(1, saved[6]);
		assertTrue(saved[9] > 0);
		Phone.waitFor(() -> GameCanvas.state == 11);
		assertEquals(3, GameCanvas.playerB.charId);
		Phone.updates(2);
		assertEquals(saved[9], GameCanvas.totalTime);

		GameCanvas.playerB.winCount = 1;
		winRound(GameCanvas.playerB);
		assertEquals(0, Phone.record()[6]);
		Phone.waitFor(() -> GameCanvas.state == 1);

		// A new game after a lost match plays and counts its first round, once, even when the
		// host paints two frames of the result between two updates.
		Phone.fight();
		Phone.waitFor(() -> GameCanvas.roundOver && GameCanvas.playerAnim == 2);
		GameCanvas.playerA.hitCountA = 1;
		GameCanvas.roundTimer = 2;
		Phone.waitFor(() -> GameCanvas.effectTimer == 78);
		Graphics g = Image.createImage(1, 1).getGraphics();
		GameCanvas.paintEffectFrame(g);
		GameCanvas.paintEffectFrame(g);
		Phone.waitFor(() -> GameCanvas.roundResult == 0);
		assertEquals(1, GameCanvas.playerA.winCount);
	}
}
