package com.lanlerex.game.framework.impl;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.GLGraphics;

/**
 * A screen of a GLGame. update and present run on the GL thread once per frame; resume runs each
 * time the GL surface is created, pause when the activity pauses, dispose when it finishes.
 */
public abstract class GLScreen {
    protected final GLGame glGame;
    protected final GLGraphics glGraphics;

    public GLScreen(GLGame glGame) {
        this.glGame = glGame;
        this.glGraphics = glGame.getGLGraphics();
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    public abstract void dispose();
}
