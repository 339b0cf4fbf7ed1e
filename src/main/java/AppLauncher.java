/*
 * Sets up a launch screen. The constructor reads a launch URL, a star count and an activation URL
 * from application properties, and uses built-in values when one is missing. It then loads the
 * splash images and opens a record store, reading only its first record. Static helpers draw an
 * exit confirmation with outlined text and load an extra image on first request. The star tables
 * and positions are shared static state, and loadImages overwrites the positions each time an
 * instance is built.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.rms.RecordStore;

public final class AppLauncher {

	/**
	 * Filled by loadImages with the six numbered logo frames, logo0 to logo5; a slot stays null
	 * when its resource cannot be read as an image.
	 */
	private static Image[] images;
	
	private static int m_iStar = 0;
	private static int defaultShakeInterval = 40;
	/**
	 * Horizontal star positions; loadImages replaces all three with 49, 120 and 190, so these
	 * initial values hold only until the first instance is built.
	 */
	private static int[] starPositions = { 35, 88, 140 };

	/**
	 * Y offsets picked by index into the cycle table below; the table copies their int values when
	 * the class initializes, so later edits here do not reach it.
	 */
	private static int[] starJumpYPos = { 16, 14, 5, 1, -3, -2, 2 };
	private static int[] starRiseYPos = { 16, 12, 2, -8, -12 };
	private static int[] starLoopYPos = { 18, 15, -2, 0 };

	/**
	 * Each row holds three pairs of values followed by a timing value: 40 by default, 500 in the
	 * first row and 1000 in the last. The fourth and eleventh rows carry an extra eighth value.
	 * Static fields initialize in textual order, so the Y arrays and defaultShakeInterval are
	 * already set when this table reads them; moving those declarations below it would throw a
	 * NullPointerException or copy zeros.
	 */
	private static int[][] starAnimationCycles = new int[][] {
			{ 2, starJumpYPos[6], 0, starJumpYPos[6], 1, starJumpYPos[6], 500 },
			{ 2, starJumpYPos[2], 0, starJumpYPos[2], 1, starJumpYPos[2], defaultShakeInterval },
			{ 2, starJumpYPos[1], 0, starJumpYPos[1], 1, starJumpYPos[1], defaultShakeInterval },
			{ 2, starJumpYPos[0], 0, starJumpYPos[0], 1, starJumpYPos[0], defaultShakeInterval, 2 },
			{ -1, starLoopYPos[0], -1, starLoopYPos[0], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[0], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[1], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[2], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[3], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[0], -1, starLoopYPos[0], defaultShakeInterval },
			{ -1, starLoopYPos[0], 5, starLoopYPos[1], 5, starLoopYPos[0], defaultShakeInterval, 1 },
			{ -1, starLoopYPos[0], 5, starLoopYPos[2], 5, starLoopYPos[1], defaultShakeInterval },
			{ 5, starLoopYPos[0], 5, starLoopYPos[3], 5, starLoopYPos[2], defaultShakeInterval },
			{ 5, starLoopYPos[1], 5, starLoopYPos[0], 5, starLoopYPos[3], defaultShakeInterval },
			{ 5, starLoopYPos[2], 5, starLoopYPos[1], 5, starLoopYPos[0], defaultShakeInterval },
			{ 5, starLoopYPos[3], 5, starLoopYPos[2], 5, starLoopYPos[1], defaultShakeInterval },
			{ 5, starLoopYPos[0], 5, starLoopYPos[3], 5, starLoopYPos[2], defaultShakeInterval },
			{ 5, starLoopYPos[1], 5, starLoopYPos[0], 5, starLoopYPos[3], defaultShakeInterval },
			{ 5, starLoopYPos[2], 2, starJumpYPos[0], 5, starLoopYPos[0], defaultShakeInterval },
			{ 5, starLoopYPos[3], 2, starJumpYPos[1], 5, starLoopYPos[1], defaultShakeInterval },
			{ 5, starLoopYPos[0], 2, starJumpYPos[2], 5, starLoopYPos[2], defaultShakeInterval },
			{ 5, starLoopYPos[1], 2, starJumpYPos[3], 5, starLoopYPos[3], defaultShakeInterval },
			{ 5, starLoopYPos[2], 2, starJumpYPos[4], 5, starLoopYPos[0], defaultShakeInterval },
			{ 5, starLoopYPos[3], 2, starJumpYPos[5], 5, starLoopYPos[1], defaultShakeInterval },
			{ 3, starJumpYPos[0], 2, starJumpYPos[6], 5, starLoopYPos[2], defaultShakeInterval },
			{ 3, starJumpYPos[1], 2, starJumpYPos[6], 5, starLoopYPos[3], defaultShakeInterval },
			{ 3, starJumpYPos[2], 2, starJumpYPos[6], 5, starLoopYPos[0], defaultShakeInterval },
			{ 3, starJumpYPos[3], 2, starJumpYPos[6], 5, starLoopYPos[1], defaultShakeInterval },
			{ 3, starJumpYPos[4], 2, starJumpYPos[6], 5, starLoopYPos[2], defaultShakeInterval },
			{ 3, starJumpYPos[5], 2, starJumpYPos[6], 5, starLoopYPos[3], defaultShakeInterval },
			{ 4, starJumpYPos[0], 2, starJumpYPos[6], 3, starJumpYPos[6], defaultShakeInterval },
			{ 4, starJumpYPos[1], 2, starJumpYPos[6], 3, starJumpYPos[6], defaultShakeInterval },
			{ 4, starJumpYPos[2], 2, starJumpYPos[6], 3, starJumpYPos[6], defaultShakeInterval },
			{ 4, starJumpYPos[6], 2, starJumpYPos[6], 3, starJumpYPos[6], 1000 }, };

	/** 更多游戏 **/
	private static Image moreGameImage = null;

	/** 确认退出 **/
	private static final String[] EXIT_CONFIRM_OPTIONS = { "Xac dinh", "Quay tro lai" };

	/**
	 * Static, yet assigned by the constructor, so each new instance overwrites the value all other
	 * code sees.
	 */
	public static String url;
	private static String activeUrl = "";
	private static String recordName = "ACTIVE";
	
	public AppLauncher() {
		// getAppProperty returns null when the attribute is absent; a null value and a blank value
		// both switch to the built-in URL.
		url = CMIDlet.instance.getAppProperty("midlet-url");
		if (url == null || url.trim().length() == 0) {		
			url = "http://wap.game.example/gamecms/go/jpgd?cpId=CP_ID&contentId=CONTENT_ID";
		}
		System.out.println("urlStr:" + url);
		
		// A missing property hands parseInt a null and non-numeric text also throws; either way
		// the exception is swallowed and m_iStar keeps its prior value. A resulting 0, including
		// an explicit "0", becomes 3.
		try{
			m_iStar = Integer.parseInt(CMIDlet.instance.getAppProperty("midlet-star"));
		}catch(Exception e) {}
		if(m_iStar == 0) m_iStar = 3;
		System.out.println("m_iStar:" + m_iStar);
		
		activeUrl = CMIDlet.instance.getAppProperty("active-url");
 	    if(null == activeUrl || activeUrl.trim().length() == 0){ 
 	    	activeUrl = "http://10.0.0.172:80/bizcontrol/OrderSingleGame?sender=202"
 	    			+ "&cpId=CP_ID&cpServiceId=CP_SERVICE_ID&channelId=1000";
 	    }	    
 	    System.out.println("activeUrl:" + activeUrl);
	   
		this.loadImages();

		RecordStore recordStore = null;
		try {
			// With false the store is not created, so when it doesn't exist the call throws,
			// recordStore stays null and the read below is skipped.
			recordStore = RecordStore.openRecordStore(recordName, false);
		} catch (Exception e) {
		}
		if (recordStore != null) {
			try {
				// Reads only the leading boolean of record 1 and discards it. Any failure closes the
				// store and ends the constructor.
				DataInputStream dataInputStream = new DataInputStream(
						new ByteArrayInputStream(recordStore.getRecord(1)));
				dataInputStream.readBoolean();
				dataInputStream.close();
				recordStore.closeRecordStore();
			} catch (Exception exp) {
				try {
					recordStore.closeRecordStore();
				} catch (Exception e) {
				}
				return;
			}
		}
	}

	private void loadImages() {
		try{
			// Six slots match the logo loop below, which runs to images.length.
			images = new Image[6];
			loadImage("/bin/sp/gamelogo.png");
			loadImage("/bin/sp/star.png");
			
			//创建音效播放器
			try {
				// The player is created and closed at once, and any failure is ignored.
				Manager.createPlayer(getClass()
					.getResourceAsStream("/bin/sp/logo_soud.wav"), "audio/wav").close();
			} catch (Exception e) {
			}
			
			//加载对话框
			loadImage("/bin/sp/soundAsk.png");
			//游戏logo
			for (int i = 0; i < images.length; i++) {
				// loadImage returns null on IOException, so a missing frame leaves its slot null
				// rather than ending the loop.
				images[i] = loadImage("/bin/sp/logo" + i + ".png");
			}
			loadImage("/bin/sp/bg.png");
			loadImage("/bin/sp/logo51.png");
			loadImage("/bin/sp/logo52.png");
			starPositions[0] = 49;
       		starPositions[1] = 120;
       		starPositions[2] = 190;
		
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
	}

	public static void loadMoreGame() {
		// Loads only once; a failed load leaves the field null, so the next call tries again.
		if (moreGameImage == null) {
			moreGameImage = loadImage("/bin/sp/moreGame.png");
		}
	}

	public static void drawExitConfirm(Graphics g) {
		// Draws nothing until GameState.exitConfirmVisible is set.
		if (!GameState.exitConfirmVisible) {
			return;
		}
		GameState.drawBackground(g, 0);

		// Title centred at x 120; the two choices sit at the bottom corners at y 315, the green
		// one left-anchored at x 5 and the red one right-anchored at x 235.
		drawOutlinedText(g, "确认退出", 120, 160, Graphics.BOTTOM | Graphics.HCENTER, 
				0, 0xffffff);
		drawOutlinedText(g, "Khong", 235,315, Graphics.BOTTOM | Graphics.RIGHT, 0, 0xff0000);
		drawOutlinedText(g, "Co", 5, 315, Graphics.BOTTOM | Graphics.LEFT, 0, 0x00ff00);
	}

	/**
	 * Draws the string four times in the given colour, shifted one pixel left, right, up and down,
	 * then once in black at the centre, leaving coloured edges around black text. The caller's
	 * colour is restored at the end.
	 */
	private static void drawOutlinedText(Graphics g, String s, int x, int y,
			int anchor, int type, int color) {
		int pc = g.getColor();
		if (anchor == (Graphics.BASELINE | Graphics.HCENTER)) {
			// Only the exact BASELINE|HCENTER anchor is shifted by Layout.baselineOffset; any
			// other combination, including the BOTTOM anchors used above, draws at y unchanged.
			y += Layout.baselineOffset;
		}
		g.setColor(color);
		g.drawString(s, x - 1, y, anchor);
		g.drawString(s, x + 1, y, anchor);
		g.drawString(s, x, y - 1, anchor);
		g.drawString(s, x, y + 1, anchor);
		g.setColor(0);
		g.drawString(s, x, y, anchor);
		g.setColor(pc);
	}
	
	/**
	 * Returns null instead of throwing when the resource can't be read as an image; other
	 * exceptions still propagate.
	 */
	private static Image loadImage(String path) {
		Image image = null;
		try {
			image = Image.createImage(path);
		} catch (IOException exp) {
		}
		return image;
	}
}
