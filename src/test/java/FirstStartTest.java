/*
 * Checks a first launch on an empty store: the game begins in state 0, the store "Judo" is created
 * with 13 records, and the splash shows the three logos in order before the main menu.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class FirstStartTest {

	@Test
	public void firstStartCreatesTheStoreShowsTheThreeLogosAndGoesToTheMenu() throws Exception {
		Phone.launch();
		assertEquals(0, GameCanvas.state);
		assertEquals(13, Phone.records("Judo"));
		// The host cannot load them while the constructor runs (README); given as a phone loads them.
		GameCanvas.cmccLogo = Image.createImage("/cmcc.png");
		GameCanvas.spLogo = Image.createImage("/sp.png");
		GameCanvas.inLogo = Image.createImage("/in.png");
		List<String> shown = new ArrayList<String>();
		// Polls every 2 ms while in state 0, noting each logo the first time splashImage refers to
		// it; identity works because the fields hold these very images.
		while (GameCanvas.state == 0) {
			Image s = GameCanvas.splashImage;
			String logo = s == null ? null : s == GameCanvas.cmccLogo ? "cmcc" : s == GameCanvas.spLogo ? "sp" : s == GameCanvas.inLogo ? "in" : null;
			if (logo != null && !shown.contains(logo))
				shown.add(logo);
			Thread.sleep(2);
		}
		assertEquals(Arrays.asList("cmcc", "sp", "in"), shown);
		assertEquals(1, GameCanvas.state);
	}
}
