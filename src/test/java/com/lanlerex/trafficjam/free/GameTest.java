/*
 * Robolectric tests drive the real activities through Host, tapping and dragging in world units
 * and checking the sprites and glyph strings drawn. Best moves are stored in shared preferences as
 * JSON under "bestMovesBoardSize" plus the size, keyed by level file name. Each test sets or reads
 * those preferences around the game actions, so the stored values and the drawn texts can be
 * checked together.
 */
package com.lanlerex.trafficjam.free;

import static com.lanlerex.trafficjam.free.Play.at;
import static com.lanlerex.trafficjam.free.Play.game;
import static com.lanlerex.trafficjam.free.Play.menu;
import static com.lanlerex.trafficjam.free.Play.moves;
import static com.lanlerex.trafficjam.free.Play.prefs;
import static com.lanlerex.trafficjam.free.Play.x;
import static com.lanlerex.trafficjam.free.Play.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stubs.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 5x5 levels open at level 1: its least moves are (1,4) down, (1,3) down, the player out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private static void solveLevelOne(Host host) {
        host.drag(x(4), y(2), x(4), y(1));
        host.drag(x(3), y(2), x(3), y(1));
        // The player is dragged to x 640, the world's right edge.
        host.drag(x(1), y(3), 640, y(3));
    }

    private static int storedBestMoves() throws Exception {
        // Throws if level 1 was never stored.
        return new JSONObject(prefs().getString("bestMovesBoardSize5", "{}")).getInt("board5_level1.json");
    }

    @Test
    public void playStartsTheChosenSizeAtItsFirstUnfinishedLevel() {
        // Level 1 of size 6 is stored as solved, so the game should open at level 2.
        prefs().edit().putString("bestMovesBoardSize6", "{\"board6_level1.json\": 4}").commit();
        Host host = menu();
        // The asserts below expect these two menu taps to start the size-6 game.
        host.tap(300, 480);
        host.tap(314, 195);
        assertTrue(host.shown() instanceof GameActivity);
        assertEquals(6, host.shown().getIntent().getIntExtra("boardSize", 0));
        // The level number on the text row at y 960.
        assertEquals("2", host.glyphs(960, 140, 330));
        // On a 6x6 board, the player brick is 100 units tall.
        assertEquals(100, host.sprites(Assets.block_player).get(0).y2 - host.sprites(Assets.block_player).get(0).y1, 0);
    }

    @Test
    public void dragsFollowTheAxisStopAtBricksAndEdgesAndSnapToCells() {
        Host host = game();
        // A diagonal drag far upward moves the vertical brick only along its axis, stops it at the
        // edge, and counts one move.
        host.drag(x(4), y(2), x(2), 1000);
        assertTrue(at(host, Assets.block_1x3, 4, 2));
        assertEquals("1", moves(host));

        // A 40-unit drag snaps back and counts no move.
        host.drag(x(4), y(3), x(4), y(3) - 40);
        assertTrue(at(host, Assets.block_1x3, 4, 2));
        assertEquals("1", moves(host));

        // The player is blocked by bricks, so it stays put and no move is counted.
        host.drag(x(1), y(3), x(4), y(3));
        assertTrue(at(host, Assets.block_player, 1, 3));
        assertEquals("1", moves(host));

        // An 80-unit drag moves the brick to the position given in the assert and counts a second
        // move.
        host.drag(x(3), y(2), x(3), y(2) - 80);
        assertTrue(at(host, Assets.block_1x3, 3, 0));
        assertEquals("2", moves(host));
    }

    @Test
    public void solvingShowsTheDialogStoresBestMovesAndRaisesTheMenuCount() throws Exception {
        Host host = game();
        solveLevelOne(host);
        assertEquals(1, host.sprites(Assets.solvedLevelDialog).size());
        // Three moves are stored, and Completed is shown because that equals the least moves.
        assertEquals(3, storedBestMoves());
        assertEquals(1, host.sprites(Assets.textCompleted).size());

        host.back();
        // Back in the menu, the size-5 count now reads 1/3.
        assertEquals("1/3", host.glyphs(550, 400, 640));
    }

    @Test
    public void fewerMovesReplaceTheBestMovesAndMoreDoNot() throws Exception {
        prefs().edit().putString("bestMovesBoardSize5", "{\"board5_level1.json\": 7}").commit();
        Host host = game();
        // x 239 lies in button place 1, the previous-level button.
        host.tap(239, 100);
        // The stored 7 is shown as the best moves.
        assertEquals("7", host.glyphs(836, 550, 640));
        solveLevelOne(host);
        assertEquals(3, storedBestMoves());

        // x 80 lies in place 0, which resets the level.
        host.tap(80, 100);
        // These two extra moves make the next solve take 5 moves, which must not replace 3.
        host.drag(x(4), y(2), x(4), y(3));
        host.drag(x(4), y(3), x(4), y(2));
        solveLevelOne(host);
        assertEquals(1, host.sprites(Assets.solvedLevelDialog).size());
        assertEquals(3, storedBestMoves());
    }

    @Test
    public void resetPrevNextAndTrackBarChangeTheLevelAndItsTexts() {
        Host host = game();
        host.drag(x(4), y(2), x(4), y(1));
        assertEquals("1", moves(host));
        // Reset puts the brick back at its start and the moves back to 0.
        host.tap(80, 100);
        assertTrue(at(host, Assets.block_1x3, 4, 1));
        assertEquals("0", moves(host));

        // x 395 lies in place 2, the next-level button. Level 2 shows 5 least moves.
        host.tap(395, 100);
        assertEquals("2", host.glyphs(960, 140, 330));
        assertEquals("5", host.glyphs(836, 210, 330));
        host.tap(239, 100);
        assertEquals("1", host.glyphs(960, 140, 330));
        assertEquals("3", host.glyphs(836, 210, 330));

        // Dragging the track bar to x 620 selects level 3 and leaves the ball at x 580.
        host.drag(40, 910, 620, 910);
        assertEquals("3", host.glyphs(960, 140, 330));
        assertEquals("8", host.glyphs(836, 210, 330));
        assertEquals(580, host.sprites(Assets.trackbarBall).get(0).x1, 0);

        // On its own, a TrackBar returns the level it was set to.
        TrackBar trackBar = new TrackBar();
        trackBar.setLevel(3, 10);
        assertEquals(3, trackBar.getLevel(10));
    }
}
