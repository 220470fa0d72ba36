/*
 * Checks the lower-level rules the screens use on a running game: digit and soft keys map to the
 * same actions as the direction keys, RecordStoreHelper writes and reads int records by id,
 * wrapText and drawWrappedText lay out bar-separated lines, and crc32 agrees with
 * java.util.zip.CRC32 once inverted.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the screens rest on: keys, the save store, the text layout and the PNG checksum. */
public class RulesTest {

	@BeforeClass
	public static void start() throws Exception {
		Phone.start();
	}

	@Test
	public void digitsAndSoftKeysMapToActionsAndAPressActsInOneUpdateOnly() throws Exception {
		// '6' and '4' move right and left, as the direction keys do.
		Phone.press('6');
		assertEquals(1, GameCanvas.menuIndex);
		Phone.press('4');
		assertEquals(0, GameCanvas.menuIndex);
		// Key code -11 jumps to item 5, as the right soft key does on the main menu.
		Phone.press(-11);
		assertEquals(5, GameCanvas.menuIndex);
		// Held across six updates, RIGHT still moves only once, from 5 wrapping to 0.
		Judo.gameCanvas.keyPressed(Phone.RIGHT);
		Phone.updates(6);
		Judo.gameCanvas.keyReleased(Phone.RIGHT);
		assertEquals(0, GameCanvas.menuIndex);
		// '5' acts as fire and opens state 2, where '8' and '2' move down and up.
		Phone.press('5');
		assertEquals(2, GameCanvas.state);
		Phone.press('8');
		assertEquals(1, GameCanvas.menuIndex);
		Phone.press('2');
		assertEquals(0, GameCanvas.menuIndex);
		// The left soft key selects as fire does, opening state 10 for item 0.
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(10, GameCanvas.state);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(1, GameCanvas.state);
	}

	@Test
	public void theStoreWritesUpToTheIdReadsBackZerosOnAnEmptyStoreAndNullForAMissingId() throws Exception {
		int[] ints = { 7, -1, 65536 };
		// Writing id 3 into a new store creates records 1 to 3, so it then counts 3.
		assertTrue(RecordStoreHelper.writeInts("Scratch", ints, 3));
		assertEquals(3, Phone.records("Scratch"));
		assertArrayEquals(ints, RecordStoreHelper.readInts("Scratch", 3, 3));
		assertNull(RecordStoreHelper.readInts("Scratch", 3, 9));
		// An empty store reads back zeros of the asked length and gains one record.
		assertArrayEquals(new int[2], RecordStoreHelper.readInts("Empty", 2, 1));
		assertEquals(1, Phone.records("Empty"));
	}

	@Test
	public void textBreaksAtBarsAndBeforeTheWidthAndDrawsOnlyBetweenItsLimits() throws Exception {
		Font font = GameCanvas.smallFont;
		// With room for three 'a's the first part breaks after three, and each line, even the
		// last, ends with a bar.
		assertEquals("aaa|a|b|", GameCanvas.wrapText("aaaa|b", font, 3 * font.charWidth('a')));
		Image image = Image.createImage(40, 80);
		Graphics g = image.getGraphics();
		g.setColor(0);
		// Four lines at y 0, 17, 34 and 51; only those from 17 to 60 - 17 are drawn.
		assertEquals(68, GameCanvas.drawWrappedText(g, "WW|WW|WW|WW", 0, 0, 17, 60, 17));
		int[] inked = new int[80];
		int[] row = new int[40];
		for (int y = 0; y < 80; y++) {
			image.getRGB(row, 0, 40, 0, y, 40, 1);
			for (int p : row)
				if ((p & 0xffffff) == 0)
					inked[y] = 1;
		}
		// The lines at y 0 and y 51 must leave no ink, those at 17 and 34 must.
		assertEquals(0, sum(inked, 0, 17));
		assertTrue(sum(inked, 17, 34) > 0);
		assertTrue(sum(inked, 34, 51) > 0);
		assertEquals(0, sum(inked, 51, 80));
	}

	static int sum(int[] a, int from, int to) {
		int s = 0;
		for (int i = from; i < to; i++)
			s += a[i];
		return s;
	}

	@Test
	public void crc32IsThePngChunkCrcOnceInverted() {
		byte[] bytes = new byte[300];
		new Random(1).nextBytes(bytes);
		CRC32 reference = new CRC32();
		reference.update(bytes, 5, 200);
		// crc32 returns the register before its final inversion, so ~ yields the standard CRC-32;
		// the cast keeps the low 32 bits of getValue.
		assertEquals((int) reference.getValue(), ~GameCanvas.crc32(bytes, 5, 200));
		// Over zero bytes the register keeps its all-ones start value, whose inverse is 0.
		assertEquals(0, ~GameCanvas.crc32(bytes, 0, 0));
	}
}
