/*
 * Runs the app's activities under Robolectric instead of on a device and makes the renderer calls
 * itself on the test thread. Each frame is a 16 ms sleep, a direct onDrawFrame, then idling the
 * main looper. Touches reach the shown activity's content view as MotionEvents.
 */
package com.lanlerex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.trafficjam.free.Assets;
import com.lanlerex.trafficjam.free.MainMenuAssets;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's host under Robolectric, standing in for the device: it starts the activities, plays
 * the GL thread with StubGL10 (surface created and changed, frames at about 60 a second), and
 * touches the shown activity's GLSurfaceView with MotionEvents at points of the 640x1024 world.
 * An activity that the app starts is shown next; back finishes it and shows the one below again,
 * or starts the app again when none is below.
 */
public class Host {
    public final StubGL10 gl = new StubGL10();
    private final Deque<ActivityController<? extends GLGame>> activities = new ArrayDeque<ActivityController<? extends GLGame>>();

    private final Class<? extends GLGame> launcher;

    public Host(Class<? extends GLGame> launcher, Intent intent) {
        this.launcher = launcher;
        show(Robolectric.buildActivity(launcher, intent).setup());
    }

    private void show(ActivityController<? extends GLGame> controller) {
        activities.push(controller);
        createSurface();
    }

    private void createSurface() {
        View view = glView();
        shown().onSurfaceCreated(gl.gl, null);
        shown().onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
        frame();
    }

    public GLGame shown() {
        return activities.peek().get();
    }

    public View glView() {
        return ((ViewGroup) shown().findViewById(android.R.id.content)).getChildAt(0);
    }

    public void frame() {
        try {
            Thread.sleep(16);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shown().onDrawFrame(gl.gl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    public void touch(int action, float x, float y) {
        View view = glView();
        // World y grows upward over 1024 units, so it is flipped into view pixels: world
        // (320,1024) is the view's top centre.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                x / 640 * view.getWidth(), (1 - y / 1024) * view.getHeight(), 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        frame();
        // A started activity is shown only after the touch's frame, and the one it covers is
        // paused and stopped.
        Intent started = shadowOf(shown()).getNextStartedActivity();
        if (started != null) {
            activities.peek().pause().stop();
            try {
                Class<? extends GLGame> type = Class.forName(started.getComponent().getClassName()).asSubclass(GLGame.class);
                show(Robolectric.buildActivity(type, started).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 5; i++) {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    public void back() {
        shown().onBackPressed();
        activities.pop().pause().stop().destroy();
        if (activities.isEmpty()) {
            // The app was closed: it is started again, as from the launcher.
            show(Robolectric.buildActivity(launcher, new Intent(Intent.ACTION_MAIN)).setup());
            return;
        }
        activities.peek().restart().start().resume();
        createSurface();
    }

    public AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The sprites of the last frame that show the given region.
     */
    public List<StubGL10.Sprite> sprites(TextureRegion region) {
        List<StubGL10.Sprite> found = new ArrayList<StubGL10.Sprite>();
        for (StubGL10.Sprite sprite : gl.sprites) {
            if (shows(sprite, region)) {
                found.add(sprite);
            }
        }
        return found;
    }

    /**
     * Matching uses texture coordinates alone, within 1e-4, so equal regions on different textures
     * are not told apart.
     */
    private static boolean shows(StubGL10.Sprite sprite, TextureRegion region) {
        return Math.abs(sprite.u1 - region.u1) < 1e-4 && Math.abs(sprite.v1 - region.v1) < 1e-4
                && Math.abs(sprite.u2 - region.u2) < 1e-4 && Math.abs(sprite.v2 - region.v2) < 1e-4;
    }

    /**
     * The name of the Assets or MainMenuAssets field whose region the sprite shows.
     */
    public static String name(StubGL10.Sprite sprite) {
        for (Class<?> type : new Class<?>[] {MainMenuAssets.class, Assets.class}) {
            for (Field field : type.getFields()) {
                try {
                    Object value = field.get(null);
                    if (value instanceof TextureRegion && shows(sprite, (TextureRegion) value)) {
                        return field.getName();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return "?";
    }

    /**
     * The digits and slashes drawn from x fromX to toX on the row at y (within 8 units), left to
     * right, e.g. "2/3".
     */
    public String glyphs(float y, float fromX, float toX) {
        List<StubGL10.Sprite> row = new ArrayList<StubGL10.Sprite>();
        for (StubGL10.Sprite sprite : gl.sprites) {
            if (Math.abs(sprite.y1 - y) <= 8 && sprite.x1 >= fromX && sprite.x1 < toX) {
                row.add(sprite);
            }
        }
        row.sort((a, b) -> Float.compare(a.x1, b.x1));
        StringBuilder text = new StringBuilder();
        for (StubGL10.Sprite sprite : row) {
            String name = name(sprite);
            if (name.matches("text[0-9]")) {
                text.append(name.charAt(4));
            } else if (name.equals("textSlash")) {
                text.append('/');
            }
        }
        return text.toString();
    }

    public String describe() {
        StringBuilder text = new StringBuilder(shown().getClass().getSimpleName() + " showing "
                + shown().getCurrentScreen().getClass().getSimpleName() + "\n");
        if (dialog() != null) {
            text.append("  dialog: ").append(shadowOf(dialog()).getMessage()).append('\n');
        }
        for (StubGL10.Sprite sprite : gl.sprites) {
            text.append(String.format("  %-20s at (%.0f, %.0f) size %.0f x %.0f%n", name(sprite),
                    sprite.x1, sprite.y1, sprite.x2 - sprite.x1, sprite.y2 - sprite.y1));
        }
        return text.toString();
    }
}
