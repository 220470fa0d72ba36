import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * loadCharacterSprites fills two groups of twelve palette entries per sheet, one group per
 * fighter, entry k of a group with triple k of that fighter's row of GameConfig.byteTables. The
 * top row of each placeholder sheet holds one pixel of each palette entry, in order.
 */
public class SpritePaletteTest {

	// Palette entries of each group, in triple order, for action01.png and for action02.png / push.png.
	static final int[] ACTION01_FIRST = { 8, 5, 26, 21, 24, 35, 18, 30, 32, 19, 2, 13 };
	static final int[] ACTION01_SECOND = { 15, 34, 33, 3, 17, 27, 20, 4, 23, 29, 22, 12 };
	static final int[] ACTION02_FIRST = { 7, 4, 24, 14, 22, 31, 28, 10, 9, 17, 2, 15 };
	static final int[] ACTION02_SECOND = { 13, 30, 29, 1, 18, 25, 16, 3, 21, 27, 20, 8 };

	@Test
	public void eachSheetShowsEachFighterInItsOwnColours() throws Exception {
		Phone.start();
		// New game, contest mode, the first fighter: player A has charId 1 (row 0), player B charId 2 (row 1).
		Phone.fight();
		int a = 0, b = 1;
		check("actionSprites", GameCanvas.actionSprites, ACTION01_FIRST, a, ACTION01_SECOND, b);
		check("actionSprites2", GameCanvas.actionSprites2, ACTION01_FIRST, b, ACTION01_SECOND, a);
		check("playerSprites", GameCanvas.playerSprites, ACTION02_FIRST, a, ACTION02_SECOND, b);
		check("pushSprites", GameCanvas.pushSprites, ACTION02_FIRST, a, ACTION02_SECOND, b);
		check("pushSprites2", GameCanvas.pushSprites2, ACTION02_FIRST, b, ACTION02_SECOND, a);
	}

	static void check(String sheet, Image image, int[] first, int firstRow, int[] second, int secondRow) {
		int[] top = new int[36];
		image.getRGB(top, 0, 36, 0, 0, 36, 1);
		for (int k = 0; k < 12; k++) {
			assertEquals(sheet + " entry " + first[k], colour(firstRow, k), top[first[k]] & 0xffffff);
			assertEquals(sheet + " entry " + second[k], colour(secondRow, k), top[second[k]] & 0xffffff);
		}
	}

	static int colour(int row, int k) {
		byte[] r = GameConfig.byteTables[row];
		return (r[3 * k] & 0xff) << 16 | (r[3 * k + 1] & 0xff) << 8 | (r[3 * k + 2] & 0xff);
	}
}
