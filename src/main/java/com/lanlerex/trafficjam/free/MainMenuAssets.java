/*
 * Loads the main-menu texture and slices it into static regions that MainMenuScreen and
 * MainMenuNumberDrawer read directly, so load has to run before either of them draws, and reload
 * refreshes that same texture object.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

public class MainMenuAssets {
	public static GLGame _game;
	public static Texture mainMenu;
	public static TextureRegion mainMenuRegion;
	public static TextureRegion selectedRadioButton;
	public static TextureRegion textLog;
	public static TextureRegion textJam;
	public static TextureRegion textFinishedLevels;
	public static TextureRegion text0, text1, text2, text3, text4, text5, text6,
			text7, text8, text9, textSlash;

	public static void load(GLGame glGame) {
		_game = glGame;
		mainMenu = new Texture(glGame, "menu.png");
		// The background takes the left 640x1024 area of the texture, matching the camera size
		// MainMenuScreen uses, and every other region sits to the right of it.
		mainMenuRegion = new TextureRegion(mainMenu, 0, 0, 640, 1024);
		selectedRadioButton = new TextureRegion(mainMenu, 645, 4, 42, 44);
		textLog = new TextureRegion(mainMenu, 651, 56, 314, 117);
		textJam = new TextureRegion(mainMenu, 651, 184, 314, 117);
		
		// The digit glyphs share one row at y 340 and a height of 38 but differ in width, so the
		// number drawers advance by each glyph's own width.
		text1 = new TextureRegion(mainMenu, 656, 340, 20, 38);
		text2 = new TextureRegion(mainMenu, 679, 340, 30, 38);
		text3 = new TextureRegion(mainMenu, 710, 340, 30, 38);
		text4 = new TextureRegion(mainMenu, 740, 340, 33, 38);
		text5 = new TextureRegion(mainMenu, 775, 340, 28, 38);
		text6 = new TextureRegion(mainMenu, 805, 340, 31, 38);
		text7 = new TextureRegion(mainMenu, 837, 340, 30, 38);
		text8 = new TextureRegion(mainMenu, 868, 340, 29, 38);
		text9 = new TextureRegion(mainMenu, 899, 340, 30, 38);
		text0 = new TextureRegion(mainMenu, 931, 340, 31, 38);

		textSlash = new TextureRegion(mainMenu, 978, 338, 31, 48);
		textFinishedLevels = new TextureRegion(mainMenu, 652, 388, 354, 54);
	}

	public static void reload() {
		mainMenu.reload();
	}
}
