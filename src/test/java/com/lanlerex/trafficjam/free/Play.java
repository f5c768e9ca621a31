package com.lanlerex.trafficjam.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.stubs.Host;
import com.lanlerex.stubs.StubGL10;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests. Cells are those of the 5x5 board, 120 world units each.
 */
class Play {
    static Host menu() {
        return new Host(MainMenuActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * From the menu, touches the play band with the saved size.
     */
    static Host game() {
        Host host = menu();
        host.tap(314, 195);
        return host;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static float x(int column) {
        return 20 + column * 120 + 60;
    }

    static float y(int row) {
        return 214 + row * 120 + 60;
    }

    static boolean at(Host host, TextureRegion region, int column, int row) {
        for (StubGL10.Sprite sprite : host.sprites(region)) {
            if (sprite.x1 == 20 + column * 120 && sprite.y1 == 214 + row * 120) {
                return true;
            }
        }
        return false;
    }

    static String moves(Host host) {
        return host.glyphs(960, 440, 640);
    }
}
