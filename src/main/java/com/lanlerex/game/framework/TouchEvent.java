package com.lanlerex.game.framework;

/**
 * One touch as the view reported it, in view pixels: type is TOUCH_DOWN, TOUCH_UP or
 * TOUCH_DRAGGED.
 */
public class TouchEvent {
    public static final int TOUCH_DOWN = 0;
    public static final int TOUCH_UP = 1;
    public static final int TOUCH_DRAGGED = 2;

    public int type;
    public int x, y;
}
