import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FirstStartTest {

	@Test
	public void firstStartCreatesTheStoreAndGoesFromLogoToMenu() throws Exception {
		Phone.launch();
		assertEquals(0, GameCanvas.state);
		assertEquals(13, Phone.records());
		Phone.waitFor(() -> GameCanvas.state == 1);
	}
}
