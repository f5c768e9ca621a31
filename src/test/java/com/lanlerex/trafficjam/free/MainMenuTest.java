/*
 * Starts the menu with Play.menu and checks what its last frame drew. That covers the
 * selected-size mark by its y, the finished/total counts read with Host.glyphs on rows 550, 420
 * and 284, and the titles that slide in over frames. The tests also check that a size touch is
 * saved to preferences and that the help corner opens a dialog. Coming back from a game must
 * reload the menu texture into the same object and count the finished levels again from
 * preferences.
 */
package com.lanlerex.trafficjam.free;

import static com.lanlerex.trafficjam.free.Play.menu;
import static com.lanlerex.trafficjam.free.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Exactly one selected mark is drawn, and its lower edge y tells which size is chosen: 596
     * with no saved size, 330 after size 7 is saved.
     */
    private static void assertRadioAt(Host host, float y) {
        assertEquals(1, host.sprites(MainMenuAssets.selectedRadioButton).size());
        assertEquals(y, host.sprites(MainMenuAssets.selectedRadioButton).get(0).y1, 0);
    }

    @Test
    public void menuOpensWithSlidingTitlesRadioMarkAndFinishedCounts() {
        // One 6x6 best-moves entry, stored as JSON under the size-6 key, makes row 420 read 1/3,
        // while rows 550 (5x5) and 284 (7x7) stay at 0/3.
        prefs().edit().putString("bestMovesBoardSize6", "{\"board6_level1.json\": 4}").commit();
        Host host = menu();
        assertEquals(1, host.sprites(MainMenuAssets.mainMenuRegion).size());
        assertRadioAt(host, 596);
        assertEquals("0/3", host.glyphs(550, 400, 640));
        assertEquals("1/3", host.glyphs(420, 400, 640));
        assertEquals("0/3", host.glyphs(284, 400, 640));

        // Frames run until textJam has slid to x 200 or less, capped at 400 so a title that never
        // arrives ends the loop and fails the assert below.
        for (int i = 0; i < 400 && host.sprites(MainMenuAssets.textJam).get(0).x1 > 200; i++) {
            host.frame();
        }
        assertTrue(host.sprites(MainMenuAssets.textLog).get(0).x1 >= 100);
        assertTrue(host.sprites(MainMenuAssets.textJam).get(0).x1 <= 200);
    }

    @Test
    public void touchingASizeBandSavesItAndANewStartShowsIt() {
        Host host = menu();
        // (300,350) falls in the 7x7 band: the mark moves to 330, 7 is written to preferences, and
        // a fresh menu reads it back.
        host.tap(300, 350);
        assertRadioAt(host, 330);
        assertEquals(7, prefs().getInt("defaultBoardSize", 0));
        assertRadioAt(menu(), 330);
    }

    @Test
    public void helpCornerShowsTheHelpAndOkClosesIt() {
        Host host = menu();
        host.tap(600, 40);
        AlertDialog dialog = host.dialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("blue block"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismissal run before Host.dialog checks isShowing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.dialog());
    }

    @Test
    public void backToTheMenuReloadsItsTextureAndCountsAgain() {
        Host host = menu();
        // Kept so the return can be shown to reload into this same Texture object.
        Texture menuTexture = MainMenuAssets.mainMenu;
        host.tap(314, 195);
        assertTrue(host.shown() instanceof GameActivity);
        // Written while the game is shown, so the 1/3 on the 5x5 row can only come from the menu
        // counting again on its return.
        prefs().edit().putString("bestMovesBoardSize5", "{\"board5_level1.json\": 3}").commit();
        // The glGenTextures call count before back; exactly one more afterwards means the return
        // reloaded one texture.
        int textures = host.gl.calls.get("glGenTextures");

        host.back();
        assertTrue(host.shown() instanceof MainMenuActivity);
        assertSame(menuTexture, MainMenuAssets.mainMenu);
        assertEquals(textures + 1, (int) host.gl.calls.get("glGenTextures"));
        assertEquals("1/3", host.glyphs(550, 400, 640));
    }
}
