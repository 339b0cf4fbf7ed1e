/*
 * Runs the real MIDlet headless in MicroEmulator and checks its launch, JAD settings, record store
 * handling, art and exit dialog. Tests share one running MIDlet and its static state, and launch
 * captures standard output so tests can search what the launcher printed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real CMIDlet in MicroEmulator, as the phone does. */
public class CMIDletTest {

	/**
	 * Launches with an in-memory record store on a 240 x 320 device, reading JAD properties from
	 * the named test resource, and returns everything printed meanwhile.
	 */
	private static String launch(String jad) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Headless.main(new String[] { "--rms", "memory", "--resizableDevice", "240", "320", "--appclassloader", "system",
					"--propertiesjad", "src/test/resources/" + jad, "CMIDlet" });
		} finally {
			// Restored in finally so a failing launch does not leave later output captured.
			System.setOut(out);
		}
		return printed.toString();
	}

	/**
	 * Polls every 50 ms, up to 100 times or about 5 s, for a current screen that is set and
	 * differs from previous; on timeout it returns whatever is current.
	 */
	private static GameState screen(Displayable previous) throws Exception {
		Display display = Display.getDisplay(CMIDlet.instance);
		for (int i = 0; i < 100 && (display.getCurrent() == null || display.getCurrent() == previous); i++) {
			Thread.sleep(50);
		}
		return (GameState) display.getCurrent();
	}

	private static Object launcherField(String name) throws Exception {
		Field field = AppLauncher.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	@Before
	public void running() throws Exception {
		// A test that ended the MIDlet leaves its context null, so the next test starts a fresh
		// one.
		if (CMIDlet.instance == null || MIDletBridge.getMIDletContext(CMIDlet.instance) == null) {
			launch("launch.jad");
		}
		// The flag is static, so a dialog opened in one test would otherwise persist into the
		// next.
		GameState.exitConfirmVisible = false;
	}

	@Test
	public void launchReadsTheJadSettings() throws Exception {
		String printed = launch("launch.jad");
		assertTrue(printed, printed.contains("urlStr:http://127.0.0.1/test/more"));
		assertTrue(printed, printed.contains("m_iStar:3"));
		assertTrue(printed, printed.contains("activeUrl:http://127.0.0.1/test/active"));
		assertNotNull(screen(null));
	}

	@Test
	public void blankOrMissingSettingsFallBack() throws Exception {
		String printed = launch("blank.jad");
		assertTrue(printed, printed.contains("urlStr:http://wap.game.example/gamecms/go/jpgd?"));
		assertTrue(printed, printed.contains("m_iStar:3"));
		assertTrue(printed, printed.contains("activeUrl:http://10.0.0.172:80/bizcontrol/OrderSingleGame?"));
	}

	@Test
	public void launchLoadsItsArtAndSound() throws Exception {
		Image[] logos = (Image[]) launcherField("images");
		assertEquals(6, logos.length);
		for (int i = 0; i < logos.length; i++) {
			assertNotNull("logo" + i, logos[i]);
		}
		String[] others = { "gamelogo.png", "star.png", "soundAsk.png", "bg.png", "logo51.png", "logo52.png", "logo_soud.wav" };
		for (int i = 0; i < others.length; i++) {
			assertNotNull(others[i], AppLauncher.class.getResourceAsStream("/bin/sp/" + others[i]));
		}
	}

	private static boolean isOpen(RecordStore store) throws Exception {
		try {
			// getNumRecords throws RecordStoreNotOpenException on a closed store, so it serves as
			// a probe.
			store.getNumRecords();
			return true;
		} catch (RecordStoreNotOpenException e) {
			return false;
		}
	}

	@Test
	public void launchReadsTheActiveRecordAndEndsQuietlyOnABadOne() throws Exception {
		RecordStore store = RecordStore.openRecordStore("ACTIVE", true);
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		// A single boolean true becomes the one-byte record the relaunch reads.
		new DataOutputStream(record).writeBoolean(true);
		store.addRecord(record.toByteArray(), 0, 1);
		GameState before = screen(null);
		CMIDlet.instance.startApp();
		GameState after = screen(before);
		assertNotSame(before, after);
		// MicroEmulator shares one open store by name: the launch closes it after the read.
		assertFalse(isOpen(store));

		store = RecordStore.openRecordStore("ACTIVE", false);
		// An empty record makes the boolean read fail; the launch must still show a new screen and
		// close the store.
		store.setRecord(1, new byte[0], 0, 0);
		CMIDlet.instance.startApp();
		assertNotSame(after, screen(after));
		assertFalse(isOpen(store));
	}

	@Test
	public void moreGameArtIsLoadedOnce() throws Exception {
		AppLauncher.loadMoreGame();
		Object art = launcherField("moreGameImage");
		assertNotNull(art);
		AppLauncher.loadMoreGame();
		assertSame(art, launcherField("moreGameImage"));
	}

	private static boolean hasColour(int[] pixels, int rgb) {
		for (int i = 0; i < pixels.length; i++) {
			// Masking each channel to its top two bits lets near colours match: 0xfe0102 and
			// 0xff0000 both give 0xc00000.
			if ((pixels[i] & 0xc0c0c0) == (rgb & 0xc0c0c0)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void exitConfirmDrawsOnlyWhileVisible() throws Exception {
		Image image = Image.createImage(240, 320);
		int[] blank = new int[240 * 320];
		// Snapshot of the untouched image, compared below to prove nothing is drawn while the flag
		// is false.
		image.getRGB(blank, 0, 240, 0, 0, 240, 320);
		AppLauncher.drawExitConfirm(image.getGraphics());
		int[] pixels = new int[240 * 320];
		image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		assertArrayEquals(blank, pixels);

		GameState.exitConfirmVisible = true;
		AppLauncher.drawExitConfirm(image.getGraphics());
		image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
		// The top-left pixel turns black, while white, red and green pixels stand for the title
		// and the two buttons.
		assertEquals(0, pixels[0] & 0xffffff);
		assertTrue("title", hasColour(pixels, 0xffffff));
		assertTrue("Khong", hasColour(pixels, 0xff0000));
		assertTrue("Co", hasColour(pixels, 0x00ff00));
	}

	@Test
	public void rightSoftKeyOpensAndClosesTheDialog() throws Exception {
		GameState game = screen(null);
		assertEquals(240, game.getWidth());
		assertEquals(320, game.getHeight());
		// -6 is the left and -7 the right soft key; left does nothing while the dialog is closed.
		game.keyPressed(-6);
		assertFalse(GameState.exitConfirmVisible);
		assertNotNull(MIDletBridge.getMIDletContext(CMIDlet.instance));
		game.keyPressed(-7);
		assertTrue(GameState.exitConfirmVisible);
		game.keyPressed(-7);
		assertFalse(GameState.exitConfirmVisible);
	}

	@Test
	public void leftSoftKeyInTheDialogEndsTheMidlet() throws Exception {
		GameState game = screen(null);
		game.keyPressed(-7);
		game.keyPressed(-6);
		// A null context means the MIDlet was destroyed; running() relaunches before the next
		// test.
		assertNull(MIDletBridge.getMIDletContext(CMIDlet.instance));
	}
}
