/*
 * Hosts a GLSurfaceView whose renderer is the activity itself. onCreate builds the view, the
 * graphics wrapper, asset file access and the touch handler. After that the GL thread drives the
 * current GLScreen: onSurfaceCreated stores the new GL10 and resumes the screen, and onDrawFrame
 * runs update and then present with the seconds since the previous frame. onPause, on the UI
 * thread, pauses the screen, disposes it if the activity is finishing, and then pauses the view.
 */
package com.lanlerex.game.framework.gl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.impl.AndroidFileIO;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.impl.SingleTouchHandler;
import com.lanlerex.game.framework.impl.TouchHandler;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A full-screen activity that shows one GLScreen on a GLSurfaceView and renders it. The screen is
 * made by getStartScreen when the first surface is created; frames and the screen's pause share
 * one lock, so the UI thread never waits for a frame that is not running.
 */
public abstract class GLGame extends Activity implements Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    FileIO fileIO;
    TouchHandler input;
    GLScreen screen;
    /**
     * Guards screen and startTime between the GL thread's surface and frame callbacks and the UI
     * thread's onPause.
     */
    final Object lock = new Object();
    /**
     * Reset on each surface creation, so the first frame after a resume does not count the paused
     * time in its delta.
     */
    long startTime = System.nanoTime();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);

        // The wrapper gets the view now but no GL10 until onSurfaceCreated, so getGL returns null
        // before the first surface exists.
        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(this);
        input = new SingleTouchHandler(glView);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Set before the screen is created or resumed, so anything they load uses the new context.
        glGraphics.setGL(gl);
        synchronized (lock) {
            // The screen outlives a surface recreation: only the first surface creates it, and
            // later surfaces just resume it.
            if (screen == null) {
                screen = getStartScreen();
            }
            screen.resume();
            startTime = System.nanoTime();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lock) {
            // Example: 16,666,667 ns since the previous frame gives about 0.0167 seconds.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();
            screen.update(deltaTime);
            screen.present(deltaTime);
        }
    }

    @Override
    public void onPause() {
        synchronized (lock) {
            if (screen != null) {
                screen.pause();
                // A plain pause keeps the screen; only a finishing activity disposes it.
                if (isFinishing()) {
                    screen.dispose();
                }
            }
        }
        glView.onPause();
        super.onPause();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    public FileIO getFileIO() {
        return fileIO;
    }

    public TouchHandler getInput() {
        return input;
    }

    public GLScreen getCurrentScreen() {
        return screen;
    }

    /**
     * Called once, on the GL thread and inside the lock, when the first surface is created.
     */
    public abstract GLScreen getStartScreen();
}
