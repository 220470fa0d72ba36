/**
 * One fighter's state in a fight, read and written by GameCanvas.
 */
public final class PlayerState {

	public int charId, energy, posX, posY, skill, winCount, hitCountA, hitCountB, hitCountC;

	public boolean endFlag, yibenFlag;
}
