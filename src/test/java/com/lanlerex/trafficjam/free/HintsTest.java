/*
 * Drives level 1 of the 5x5 board through the hint flow on a Host. The touch at (550,100) opens a
 * confirm dialog, and its two buttons lead either to a hint-level view or to a reset level with a
 * next-hint control. Touches at (239,100) and (395,100) then step through the solution, with
 * frames run so the slides finish. Block places are read through Play.at and the move counter
 * through Play.moves.
 */
package com.lanlerex.trafficjam.free;

import static com.lanlerex.trafficjam.free.Play.at;
import static com.lanlerex.trafficjam.free.Play.game;
import static com.lanlerex.trafficjam.free.Play.moves;
import static com.lanlerex.trafficjam.free.Play.x;
import static com.lanlerex.trafficjam.free.Play.y;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanlerex.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Level 1 of 5x5; its solution is (1,4) to (0,4), (1,3) to (0,3), the player to (3,3).
 */
@RunWith(RobolectricTestRunner.class)
public class HintsTest {

    /**
     * Opens the hint dialog and takes its left button at (190,420), which in both tests resets the
     * board and the move count to 0.
     */
    private static void hintYes(Host host) {
        host.tap(550, 100);
        host.tap(190, 420);
    }

    @Test
    public void hintAsksFirstThenPlaysTheSolutionAndExits() {
        Host host = game();
        host.tap(550, 100);
        assertEquals(1, host.sprites(Assets.confirmHintsDialog).size());
        host.tap(490, 420);
        assertTrue(host.sprites(Assets.confirmHintsDialog).isEmpty());
        assertEquals(1, host.sprites(Assets.hintLevel).size());

        hintYes(host);
        assertEquals(1, host.sprites(Assets.nextHint).size());
        // One tap at (239,100) plays one solution step, so only the first block has moved up after
        // the 30 frames.
        host.tap(239, 100);
        host.frames(30);
        assertTrue(at(host, Assets.block_1x3, 4, 0));
        assertTrue(at(host, Assets.block_1x3, 3, 1));

        // The tap at (395,100) plays the remaining steps, and within 60 frames both the second
        // block and the player have reached their places.
        host.tap(395, 100);
        host.frames(60);
        assertTrue(at(host, Assets.block_1x3, 3, 0));
        assertTrue(at(host, Assets.block_player, 3, 3));
        // A step tap after the solution has ended leaves the player where it is.
        host.tap(239, 100);
        host.frames(10);
        assertTrue(at(host, Assets.block_player, 3, 3));

        // Leaving hints keeps the board as it stands, and a drag afterwards counts as one move.
        host.tap(550, 100);
        assertEquals(1, host.sprites(Assets.hintLevel).size());
        host.drag(x(0), y(2), x(0), y(1));
        assertTrue(at(host, Assets.block_1x3, 0, 0));
        assertEquals("1", moves(host));
    }

    @Test
    public void yesStartsTheLevelAgainAndExitInTheMiddleKeepsTheBoard() {
        Host host = game();
        host.drag(x(0), y(2), x(0), y(1));
        hintYes(host);
        // The block dragged to row 0 before the hint is back at row 1, which shows that choosing
        // yes restarted the level.
        assertTrue(at(host, Assets.block_1x3, 0, 1));
        assertEquals("0", moves(host));

        host.tap(239, 100);
        host.frames(30);
        host.tap(550, 100);
        assertTrue(at(host, Assets.block_1x3, 4, 0));
        host.drag(x(4), y(0), x(4), y(1));
        assertTrue(at(host, Assets.block_1x3, 4, 1));
        assertEquals("1", moves(host));
    }
}
