import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameState extends Canvas {

	private static final int KEY_SOFT_LEFT = -6;
	private static final int KEY_SOFT_RIGHT = -7;

	/** 确认退出 **/
	public static boolean exitConfirmVisible = false;

	public GameState() {
		// The game draws the whole 240 x 320 screen, soft key texts included.
		setFullScreenMode(true);
	}

	public static void drawBackground(Graphics g, int color) {
		g.setColor(color);
		g.fillRect(0, 0, 240, 320);
	}

	protected void paint(Graphics g) {
		drawBackground(g, 0);
		AppLauncher.drawExitConfirm(g);
	}

	protected void keyPressed(int keyCode) {
		if (!exitConfirmVisible) {
			if (keyCode == KEY_SOFT_RIGHT) {
				exitConfirmVisible = true;
			}
		} else if (keyCode == KEY_SOFT_LEFT) {
			// "Co": the MIDlet ends.
			CMIDlet.instance.destroyApp(true);
			CMIDlet.instance.notifyDestroyed();
		} else if (keyCode == KEY_SOFT_RIGHT) {
			// "Khong": the dialog closes.
			exitConfirmVisible = false;
		}
		repaint();
	}
}
