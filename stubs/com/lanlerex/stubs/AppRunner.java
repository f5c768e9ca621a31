package com.lanlerex.stubs;

import android.app.AlertDialog;
import android.content.Intent;

import com.lanlerex.trafficjam.free.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app, not a test: builds the launcher activity on the Host, then takes the steps of
 * the "steps" property, separated by ";": "tap x y", "drag x1 y1 x2 y2" (world units), "back",
 * "ok" (the shown dialog's positive button) and "wait seconds". Frames run for half a second
 * after each step; then it prints the shown activity and screen and what the last frame drew.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() {
        Host host = new Host(MainMenuActivity.class, new Intent(Intent.ACTION_MAIN));
        host.frames(30);
        System.out.println("== start\n" + host.describe());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            switch (words[0]) {
                case "tap":
                    host.tap(number(words, 1), number(words, 2));
                    break;
                case "drag":
                    host.drag(number(words, 1), number(words, 2), number(words, 3), number(words, 4));
                    break;
                case "back":
                    host.back();
                    break;
                case "ok":
                    host.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                    break;
                case "wait":
                    host.frames((int) (number(words, 1) * 60));
                    break;
                default:
                    continue;
            }
            host.frames(30);
            System.out.println("== " + step.trim() + "\n" + host.describe());
        }
    }

    private static float number(String[] words, int index) {
        return Float.parseFloat(words[index]);
    }
}
