/*
 * Starts the game: keeps itself in instance, creates an AppLauncher, then shows a fresh GameState
 * canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMIDlet extends MIDlet {

	public static CMIDlet instance;

	protected void startApp() {
		instance = this;
		new AppLauncher();
		Display.getDisplay(this).setCurrent(new GameState());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
