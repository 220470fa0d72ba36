/*
 * Starts the game at construction: the canvas becomes a shared static, runs on its own thread and
 * is shown, then the "Judo" record store is checked and, when missing, created with 13 one-byte
 * records. quit() calls destroyApp then notifyDestroyed.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public class Judo extends MIDlet {

	public Thread gameThread;

	public static GameCanvas gameCanvas;

	public Judo() {
		gameCanvas = new GameCanvas(this);
		gameThread = new Thread(gameCanvas);
		gameThread.start();
		Display.getDisplay(this).setCurrent(gameCanvas);
		// 1.检查记录管理系统
		try {
			// Opening without create throws RecordStoreNotFoundException when the store is absent,
			// which selects the creation branch below.
			RecordStore rs = RecordStore.openRecordStore("Judo", false);
			rs.closeRecordStore();
			System.out.println("check  RMS");
		} catch (RecordStoreNotFoundException rsnfe) {
			byte[] temp = new byte[1];
			try {
				RecordStore rs = RecordStore.openRecordStore("Judo", true);
				for (int i = 0; i < 13; i++)
					rs.addRecord(temp, 0, 1);
				rs.closeRecordStore();
			} catch (Exception e) {
			}
			System.out.println("create RMS");
		} catch (Exception e) {
		}
	}

	public final void startApp() {
	}

	public final void pauseApp() {
	}

	public final void destroyApp(boolean isUnconditional) {
		System.out.println("MIDlet.destroyApp()");
	}

	// 退出程序

	public final void quit() {
		destroyApp(true);
		this.notifyDestroyed();
	}
}
