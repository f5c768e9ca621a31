/*
 * onTouch runs on the UI thread. It turns down, move, up and cancel actions into TouchEvents with
 * truncated view-pixel coordinates, records the latest position and whether a finger is down, and
 * appends each event to a buffer. getTouchEvents, called from the GL thread, moves the buffered
 * events into the list it returns. Both threads lock the handler itself, so an event is never lost
 * or split between two calls.
 */
package com.lanlerex.game.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.lanlerex.game.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the first pointer only. Events arrive on the UI thread and are buffered until the GL
 * thread takes them with getTouchEvents.
 */
public class SingleTouchHandler implements TouchHandler {
    boolean isTouched;
    int touchX;
    int touchY;
    /**
     * This list is handed to the caller. The UI thread only writes to the buffer.
     */
    List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public SingleTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The same monitor as the synchronized methods below.
        synchronized (this) {
            TouchEvent touchEvent = new TouchEvent();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    isTouched = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                    isTouched = true;
                    break;
                case MotionEvent.ACTION_UP:
                // A cancel is reported as an up, so a drag is always closed.
                case MotionEvent.ACTION_CANCEL:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    isTouched = false;
                    break;
                default:
                    // Other actions, such as a second pointer, produce no event but are still
                    // marked as consumed.
                    return true;
            }
            // The event and the current position both get the truncated value.
            touchEvent.x = touchX = (int) event.getX();
            touchEvent.y = touchY = (int) event.getY();
            touchEventsBuffer.add(touchEvent);
            return true;
        }
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        // Only pointer 0 is tracked. getTouchX and getTouchY ignore their argument.
        return pointer == 0 && isTouched;
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return touchX;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return touchY;
    }

    /**
     * Returns the events buffered since the last call; the list is reused by the next call.
     */
    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        // The copy and the clear happen under the lock, so events arriving meanwhile go to the
        // next call.
        touchEvents.clear();
        touchEvents.addAll(touchEventsBuffer);
        touchEventsBuffer.clear();
        return touchEvents;
    }
}
