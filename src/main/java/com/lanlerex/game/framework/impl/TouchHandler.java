package com.lanlerex.game.framework.impl;

import android.view.View;

import com.lanlerex.game.framework.TouchEvent;

import java.util.List;

/**
 * Combines the view's touch listener with per-pointer polling of touch state and position.
 */
public interface TouchHandler extends View.OnTouchListener {
    public boolean isTouchDown(int pointer);
    public int getTouchX(int pointer);
    public int getTouchY(int pointer);
    public List<TouchEvent> getTouchEvents();
}
