/*
 * Adds menu asset loading to surface creation: the first GL surface loads MainMenuAssets, and each
 * later surface reloads them into its new context.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.impl.GLScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The launcher: shows MainMenuScreen.
 */
public class MainMenuActivity extends GLGame {
	/**
	 * Belongs to each activity instance, so a newly created activity loads the assets again.
	 */
	private boolean firstTimeCreate = true;

	@Override
	public GLScreen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// The menu screen is made and resumed before its assets load.
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			MainMenuAssets.load(this);
			firstTimeCreate = false;
		} else {
			MainMenuAssets.reload();
		}
	}
}
