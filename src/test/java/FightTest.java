/*
 * Drives one fight rule per test on a running game: each test builds a fresh contest or grapple
 * through Phone, writes GameCanvas's static fields from the test thread to set up a case, then
 * waits on update counts or conditions while the game thread plays on. The After method leaves
 * through the pause menu, so every test begins on the main menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** A fight's rules, each in a new contest from the main menu, left through the pause menu. */
public class FightTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@After
	public void leave() throws Exception {
		Phone.leaveFight();
	}

	@Test
	public void aHeldDirectionWalksUntilReleasedTheOpponentClosesInAndContactStartsTheGrapple() throws Exception {
		Phone.fight();
		// posY is the walking axis, so posX of player A should not change, while player B's posX
		// shows the opponent closing in.
		int x = GameCanvas.playerA.posX, y = GameCanvas.playerA.posY, opponent = GameCanvas.playerB.posX;
		// Held rather than pressed through press, so the key stays down across five updates.
		Judo.gameCanvas.keyPressed('8');
		Phone.updates(5);
		Judo.gameCanvas.keyReleased('8');
		Phone.updates(1);
		int walked = GameCanvas.playerA.posY;
		assertTrue(walked >= y + 4);
		// Three more updates after the release must leave posY where it was, showing the walk
		// stops on release.
		Phone.updates(3);
		assertEquals(walked, GameCanvas.playerA.posY);
		assertEquals(x, GameCanvas.playerA.posX);
		assertTrue(GameCanvas.playerB.posX < opponent);
		assertFalse(GameCanvas.roundOver);
		// roundOver turns true at contact, which the next check confirms as less than 10 apart on
		// x.
		Phone.waitFor(() -> GameCanvas.roundOver);
		assertTrue(Math.abs(GameCanvas.playerB.posX - GameCanvas.playerA.posX) < 10);
		// Animation value 2 on both sides marks the grapple.
		Phone.waitFor(() -> GameCanvas.playerAnim == 2 && GameCanvas.playerBAnim == 2);
	}

	@Test
	public void fiveRightArrowsPushRightAndGiveASkillPointAMissPushesLeftAndGivesOneAway() throws Exception {
		Phone.grapple();
		int a = GameCanvas.playerA.skill, b = GameCanvas.playerB.skill, x = GameCanvas.playerA.posX;
		// Indexed by the values 0 to 3 held in arrowDirections, turning each shown arrow into the
		// key that answers it.
		int[] keyForDirection = { Phone.LEFT, Phone.UP, Phone.DOWN, Phone.RIGHT };
		for (int i = 0; i < 5; i++)
			Phone.press(keyForDirection[GameCanvas.arrowDirections[i]]);
		Phone.updates(2);
		assertEquals(1, GameCanvas.pushDirection);
		assertEquals(a + 1, GameCanvas.playerA.skill);
		assertEquals(b - 1, GameCanvas.playerB.skill);
		assertEquals(x + 10, GameCanvas.playerA.posX);
		// No key: the sequence runs out after 100 updates.
		Phone.waitFor(() -> GameCanvas.pushDirection == -1);
		assertEquals(a, GameCanvas.playerA.skill);
		assertEquals(b, GameCanvas.playerB.skill);
		assertEquals(x, GameCanvas.playerA.posX);
	}

	@Test
	public void fireUsesTheThrowTableFromSkillEight() throws Exception {
		Phone.grapple();
		// Energy 16 lies in the 14 to 20 band named below.
		GameCanvas.playerB.energy = 16;
		// Below skill 8 there is no throw table, so fire leaves the skill and the grapple
		// animation as they were.
		GameCanvas.playerA.skill = 7;
		Phone.press(Phone.FIRE);
		assertEquals(7, GameCanvas.playerA.skill);
		assertEquals(2, GameCanvas.playerAnim);
		GameCanvas.playerA.skill = 8;
		Phone.press(Phone.FIRE);
		// From skill 8 a throw attempt drops A's skill to 5, three less.
		assertEquals(5, GameCanvas.playerA.skill);
		assertEquals(5, GameCanvas.playerB.skill);
		// The table for skill 8 against energy 14 to 20 scores or misses, and never throws.
		assertTrue(GameCanvas.playerAnim == GameCanvas.scoreAnim || GameCanvas.playerAnim == GameCanvas.missAnim);
		// Lets the score or miss animation end before the pause menu is used.
		Phone.waitFor(() -> GameCanvas.playerAnim < 3);
	}

	@Test
	public void aThrowsSplashIsLoadedByThePaintAfterAnUpdateThatCameFirst() throws Exception {
		Phone.grapple();
		// The throw's next update counted yibenTimer down from 20 before the host painted.
		GameCanvas.yibenTimer = 19;
		// A direct paint on an off-screen 176 by 220 image must load superImage by itself, with no
		// help from the game thread.
		Judo.gameCanvas.paint(Image.createImage(176, 220).getGraphics());
		assertNotNull(GameCanvas.superImage);
		// Lets the splash run out before the test leaves.
		Phone.waitFor(() -> GameCanvas.yibenTimer == 0);
	}

	@Test
	public void aPushOutCostsFiveEnergyAndEnergyDrainsEveryFiftyUpdates() throws Exception {
		Phone.grapple();
		// Waits for a drain first, so that no drain falls between the energy readings and the
		// push-out.
		drained();
		int a = GameCanvas.playerA.energy, b = GameCanvas.playerB.energy;
		// An x of -31 is past the left edge, so the next updates count a push-out against player A
		// only.
		GameCanvas.playerA.posX = -31;
		Phone.updates(2);
		assertEquals(a - 5, GameCanvas.playerA.energy);
		assertEquals(b, GameCanvas.playerB.energy);
		// Back to the walk, from the start.
		assertFalse(GameCanvas.roundOver);
		assertTrue(GameCanvas.playerA.posX > 0);
		drained();
		// One drain later both sides have lost one more: A's loss is 5 plus 1, B's is 1.
		assertEquals(a - 6, GameCanvas.playerA.energy);
		assertEquals(b - 1, GameCanvas.playerB.energy);
	}

	/** Waits for the update that drains energy, when roundTimer passes a multiple of 50. */
	static void drained() throws Exception {
		// Rounds roundTimer down to a multiple of 50, for example 237 gives 200, and waits until
		// it drops below, at 199.
		int next = GameCanvas.roundTimer / 50 * 50;
		Phone.waitFor(() -> GameCanvas.roundTimer < next);
	}

	@Test
	public void atTimeoutTheGradesDecideInOrder() throws Exception {
		Phone.grapple();
		// One B-grade for A against two C-grades for B; A must win, so a single higher grade
		// outweighs a larger count of lower ones.
		GameCanvas.playerA.hitCountB = 1;
		GameCanvas.playerB.hitCountC = 2;
		// Three updates short of the timeout, so the result arrives quickly.
		GameCanvas.roundTimer = 3;
		Phone.waitFor(() -> GameCanvas.roundResult != 0);
		// 1 means player A won the round; MatchTest sees -1 for player B.
		assertEquals(1, GameCanvas.roundResult);
		Phone.waitFor(() -> GameCanvas.roundResult == 0 && GameCanvas.playerA.winCount == 1);
	}

	@Test
	public void atSkillTenTheOpponentMovesAtAnyEnergyOfPlayerA() throws Exception {
		Phone.grapple();
		// Energy 20 is set so that the opponent's move depends on skill 10 alone.
		GameCanvas.playerA.energy = 20;
		GameCanvas.playerB.skill = 10;
		Phone.waitFor(() -> GameCanvas.opponentMoved);
		Phone.updates(1);
		// The move adds exactly one to one of B's three hit counts.
		assertEquals(1, GameCanvas.playerB.hitCountA + GameCanvas.playerB.hitCountB + GameCanvas.playerB.hitCountC);
		Phone.waitFor(() -> GameCanvas.playerBAnim < 3);
	}
}
