/*
 * Checks the level data and managers directly, with no screens. Every level of sizes 5 to 7 is
 * replayed move by move on a Board. LevelManager's index clamping and first-unfinished search are
 * tried, and BestMovesManager results are read back per size. Malformed level, total and
 * best-moves data are fed through an AndroidFileIO whose readAsset serves strings from a map.
 */
package com.lanlerex.trafficjam.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.game.framework.impl.AndroidFileIO;
import com.lanlerex.trafficjam.free.io.LevelManager;
import com.lanlerex.trafficjam.free.io.TotalLevelsManager;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A set-up Robolectric Activity gives AndroidFileIO the Context it is built from.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void everyLevelIsSolvedByItsSolutionInItsLeastMoves() {
        FileIO fileIO = new AndroidFileIO(activity());
        // The count that totalLevels.json gives for each size must match the number of entries
        // LevelManager loads from that size's info file.
        Map<Integer, Integer> totals = new TotalLevelsManager(fileIO).getTotalLevelCounts();
        for (int size = 5; size <= 7; size++) {
            LevelManager levels = new LevelManager(fileIO, size);
            levels.loadLevelInfos();
            assertEquals((int) totals.get(size), levels.getTotalLevels());
            for (int index = 0; index < levels.getTotalLevels(); index++) {
                levels.setLevel(index);
                Board board = new Board(null);
                board.setSize(size);
                board.setBricks(levels.getCurrentLevel().getBricks(size));
                for (Move move : levels.getCurrentLevel().getSolution()) {
                    // Each move must name the brick found at its from cell with that brick's type.
                    // Its to cell must be one of BoardUtils' valid targets for the brick on the
                    // current board, compared by Location.toString. Moving the brick then sets up
                    // the board for the next move.
                    Brick brick = board.getBrick(move.getFromLocation().getRow(), move.getFromLocation().getColumn());
                    assertEquals(move.toString(), move.getBrickType(), brick.getBrickType());
                    boolean valid = false;
                    for (Location location : BoardUtils.getValidMoveLocations(board, brick)) {
                        valid |= location.toString().equals(move.getToLocation().toString());
                    }
                    assertTrue(move.toString(), valid);
                    board.moveBrick(brick, move.getToLocation());
                }
                // After the last move the player brick must sit in column size-2 of its row, e.g.
                // column 3 on 5x5, as in HintsTest's (3,3).
                Brick player = board.getBrick(board.getPlayerRow(), size - 2);
                assertTrue(levels.getCurrentLevelName(), player != null && player.isPlayerBrick());
                // The stored least-moves count must equal the solution's length.
                assertEquals(levels.getCurrentLevelInfo().getLeastMoves(), levels.getCurrentLevel().getSolution().size());
            }
        }
    }

    @Test
    public void levelManagerClampsLevelsAndFindsTheFirstUnfinished() {
        LevelManager levels = new LevelManager(new AndroidFileIO(activity()), 7);
        levels.loadLevelInfos();
        // Out-of-range indices are clamped: -3 and then previous stays at 0, and 99 and then next
        // stays at 2, the last of the three 7x7 levels.
        levels.setLevel(-3);
        levels.previousLevel();
        assertEquals(0, levels.getCurrentLevelIndex());
        levels.setLevel(99);
        levels.nextLevel();
        assertEquals(2, levels.getCurrentLevelIndex());

        // Gives the lowest index with no entry in the map: an empty map gives 0, levels 1 and 3
        // done gives 1, and with all three done it gives the last index, 2.
        Map<String, Integer> bestMoves = new HashMap<String, Integer>();
        assertEquals(0, levels.getFirstUnfinishedLevel(bestMoves));
        bestMoves.put("board7_level1.json", 4);
        bestMoves.put("board7_level3.json", 10);
        assertEquals(1, levels.getFirstUnfinishedLevel(bestMoves));
        bestMoves.put("board7_level2.json", 7);
        assertEquals(2, levels.getFirstUnfinishedLevel(bestMoves));
    }

    @Test
    public void bestMovesAreStoredAndReadAgainPerBoardSize() {
        FileIO fileIO = new AndroidFileIO(activity());
        BestMovesManager five = new BestMovesManager(fileIO, 5);
        // Saving a.json twice keeps the later 12 even though 9 is fewer, and two distinct names
        // make two finished levels.
        five.putBestMoves("a.json", 9);
        five.putBestMoves("b.json", 4);
        five.putBestMoves("a.json", 12);

        BestMovesManager again = new BestMovesManager(fileIO, 5);
        again.load();
        assertEquals(12, (int) again.getBestMoves("a.json"));
        assertEquals(2, again.getFinishedLevels());
        // Size 6 reads its own key, so a.json saved for size 5 is absent there.
        BestMovesManager six = new BestMovesManager(fileIO, 6);
        six.load();
        assertNull(six.getBestMoves("a.json"));
    }

    @Test
    public void badFilesAreRejectedAndBadBestMovesReadAsNone() {
        // Size 5's info has no leastMoves, size 6's only solution move names an unknown brick
        // type, and size 7 has no info file. The totals name only board5 and board6. Each of these
        // cases must end in IllegalArgumentException.
        final Map<String, String> files = new HashMap<String, String>();
        files.put("levels/board5info.json", "{\"levels\": [{\"filename\": \"a.json\"}]}");
        files.put("levels/board6info.json", "{\"levels\": [{\"filename\": \"b.json\", \"leastMoves\": 1}]}");
        files.put("levels/b.json", "{\"bricks\": [], \"solution\": [{\"type\": \"BRICK_9X9\","
                + " \"from\": {\"row\": 0, \"col\": 0}, \"to\": {\"row\": 0, \"col\": 1}}]}");
        files.put("levels/totalLevels.json", "{\"board5\": 3, \"board6\": 3}");
        FileIO fileIO = new AndroidFileIO(activity()) {
            @Override
            public InputStream readAsset(String fileName) throws FileNotFoundException {
                // A name that is not in the map throws FileNotFoundException, as a missing asset
                // would.
                if (!files.containsKey(fileName)) {
                    throw new FileNotFoundException(fileName);
                }
                return new ByteArrayInputStream(files.get(fileName).getBytes());
            }
        };
        for (int size = 5; size <= 7; size++) {
            try {
                new LevelManager(fileIO, size).loadLevelInfos();
                fail("board " + size);
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            new TotalLevelsManager(fileIO).getTotalLevelCounts();
            fail();
        } catch (IllegalArgumentException expected) {
        }

        // The size-5 key is written between begin and end with text that is not JSON, and load
        // must read it as no finished levels instead of failing.
        fileIO.begin();
        fileIO.putString("bestMovesBoardSize5", "not json");
        fileIO.end();
        BestMovesManager bestMoves = new BestMovesManager(fileIO, 5);
        bestMoves.load();
        assertEquals(0, bestMoves.getFinishedLevels());
    }
}
