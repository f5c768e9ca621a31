/*
 * Adds game asset loading to surface creation: the first GL surface loads the assets, and each
 * later surface reloads them into its new context.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.impl.GLScreen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the levels of the board size given by the "boardSize" extra.
 */
public class GameActivity extends GLGame {
    private boolean firstTimeCreate = true;

    @Override
    public GLScreen getStartScreen() {
        // Without the extra, the 5x5 levels are played.
        return new GameScreen(this, getIntent().getIntExtra("boardSize", 5));
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // super runs first, so GameScreen is built and resumed before Assets.load. Its constructor
        // and resume therefore must not need textures.
        super.onSurfaceCreated(gl, config);
        if (firstTimeCreate) {
            Assets.load(this);
            firstTimeCreate = false;
        } else {
            Assets.reload();
        }
    }
}
