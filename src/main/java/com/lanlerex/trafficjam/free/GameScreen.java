/*
 * Each update first applies the hint states the board was left in and moves a running hint. It
 * then reads the buffered touches, converts them to world units, and routes them. Touch downs go
 * to the hint dialog, the button row, or the board and track bar. Drags go to the board and track
 * bar. Ups go to the board, and change the level if the track bar was held. Board state is the
 * shared mode switch that decides routing and which buttons are drawn. present draws everything in
 * one batch on the Assets.board texture, so every region drawn must come from that texture.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.trafficjam.free.io.LevelManager;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Plays the levels of one board size: the board, the level buttons and track bar, the texts, and
 * the hints that play the level's solution.
 */
public class GameScreen extends GLScreen {
    // Button places below the grid; the three hint buttons take the last three places.
    private static final int BUTTON_Y = 60;
    /**
     * The left edge of each button place in world units. The button's width comes from its region.
     */
    private static final int[] BUTTON_X = {12, 168, 324, 480};
    // A hinted brick slides this many world units per second.
    private static final int HINT_SPEED = 800;

    private int boardSize;
    private Camera2D camera;
    private SpriteBatcher batcher;
    private Vector2 touchPoint;
    private NumberDrawer numberDrawer;
    private Board board;
    private BoardDrawer boardDrawer;
    private TrackBar trackBar;
    private LevelManager levelManager;
    private BestMovesManager bestMovesManager;
    /**
     * Index into the current solution of the next move to play. It is reset to 0 on entering
     * hints.
     */
    private int hintIndex;
    /**
     * Set by the all-hints button. It is cleared when a single hint ends or the solution runs out.
     */
    private boolean playingAllHints;

    public GameScreen(GLGame glGame, int boardSize) {
        super(glGame);
        this.boardSize = boardSize;
        // The world is 640 by 1024 units whatever the view's pixel size.
        camera = new Camera2D(glGraphics, 640, 1024);
        // The batch limit, which must cover every sprite of one frame.
        batcher = new SpriteBatcher(glGraphics, 100);
        touchPoint = new Vector2();
        numberDrawer = new NumberDrawer();
        trackBar = new TrackBar();
        // Board receives this screen so it can call levelFinished.
        board = new Board(this);
        board.setSize(boardSize);
        boardDrawer = new BoardDrawer(board);
        bestMovesManager = new BestMovesManager(glGame.getFileIO(), boardSize);
        bestMovesManager.load();
        levelManager = new LevelManager(glGame.getFileIO(), boardSize);
        levelManager.loadLevelInfos();
        // The start level is chosen from the stored best moves, so those must be loaded before
        // this line.
        levelManager.setLevel(levelManager.getFirstUnfinishedLevel(bestMovesManager.getMap()));
        startLevel();
    }

    /**
     * Puts the current level's bricks at their start, back in play, and moves the track bar to it.
     */
    private void startLevel() {
        // getBricks builds fresh bricks, so starting again undoes all moves.
        board.setBricks(levelManager.getCurrentLevel().getBricks(boardSize));
        board.setState(State.PLAYING);
        trackBar.setLevel(levelManager.getCurrentLevelIndex(), levelManager.getMaxLevelIndex());
    }

    /**
     * Called by Board when the player brick leaves; keeps the fewest moves of the level.
     */
    public void levelFinished(int moves) {
        String levelName = levelManager.getCurrentLevelName();
        Integer bestMoves = bestMovesManager.getBestMoves(levelName);
        // null means the level was never solved. Example: a stored 7 and a finish in 3 stores 3,
        // while a stored 3 and a finish in 5 keeps 3.
        if (bestMoves == null || bestMoves > moves) {
            bestMovesManager.putBestMoves(levelName, moves);
        }
    }

    @Override
    public void update(float deltaTime) {
        // ENTERING_HINTS and EXITING_HINTS last one frame: a touch sets them, and the next update
        // moves on. Leaving hints keeps the bricks where the hints left them.
        if (board.getState() == State.ENTERING_HINTS) {
            // The solution starts from the level's first position.
            board.setBricks(levelManager.getCurrentLevel().getBricks(boardSize));
            hintIndex = 0;
            board.setState(State.HINTS);
        } else if (board.getState() == State.EXITING_HINTS) {
            board.setState(State.PLAYING);
        } else if (board.getState() == State.HINT_IN_PROGRESS) {
            updateHint(deltaTime);
        }

        // Touches are handled after the state step, so a state set by a touch takes effect on the
        // next frame.
        List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();
        for (TouchEvent event : touchEvents) {
            touchPoint.set(event.x, event.y);
            // Example on a 720 by 1280 view: the touch (360, 640) becomes (320, 512).
            camera.touchToWorld(touchPoint);
            int x = (int) touchPoint.x;
            int y = (int) touchPoint.y;
            if (event.type == TouchEvent.TOUCH_DOWN) {
                touchDown(x, y);
            } else if (event.type == TouchEvent.TOUCH_DRAGGED) {
                board.touchDrag(x, y);
                trackBar.touchDrag(x);
            } else {
                // Every up reaches the board first, including one that ends a track bar drag.
                board.touchUp();
                // Only a drag that started on the track bar changes the level, to the one the bar
                // reports on release.
                if (trackBar.isTouchingTrackBar()) {
                    trackBar.touchUp();
                    levelManager.setLevel(trackBar.getLevel(levelManager.getMaxLevelIndex()));
                    startLevel();
                }
            }
        }
    }

    private void touchDown(int x, int y) {
        State state = board.getState();
        // While the dialog is shown, no touch reaches the buttons, the board or the track bar.
        if (state == State.CONFIRM_HINTS) {
            // The dialog's answers lie in its bottom 100 units: yes on the left, no on the right.
            if (inBounds(x, y, 40, 370, 300, 100)) {
                board.setState(State.ENTERING_HINTS);
            } else if (inBounds(x, y, 340, 370, 300, 100)) {
                board.setState(State.PLAYING);
            }
        } else if (y < BoardUtils.getMinY(boardSize)) {
            buttonTouched(state, x, y);
        } else {
            board.touchDown(x, y);
            // The track bar can start a drag only while playing or solved.
            if (state == State.PLAYING || state == State.SOLVED) {
                trackBar.touchDown(x, y);
            }
        }
    }

    /**
     * Hint mode uses places 1 to 3, and play uses places 0 to 3. In any other state, for example
     * while a hint slides, buttons do nothing.
     */
    private void buttonTouched(State state, int x, int y) {
        if (state == State.HINTS) {
            if (onButton(x, y, 1, Assets.nextHint)) {
                startHint(false);
            } else if (onButton(x, y, 2, Assets.allHints)) {
                startHint(true);
            } else if (onButton(x, y, 3, Assets.exitHints)) {
                board.setState(State.EXITING_HINTS);
            }
        } else if (state == State.PLAYING || state == State.SOLVED) {
            if (onButton(x, y, 0, Assets.resetLevel)) {
                startLevel();
            } else if (onButton(x, y, 1, Assets.prevLevel)) {
                levelManager.previousLevel();
                startLevel();
            } else if (onButton(x, y, 2, Assets.nextLevel)) {
                levelManager.nextLevel();
                startLevel();
            } else if (onButton(x, y, 3, Assets.hintLevel) && state == State.PLAYING) {
                board.setState(State.CONFIRM_HINTS);
            }
        }
    }

    private void startHint(boolean allHints) {
        // After the last solution move, the hint buttons do nothing.
        if (hintIndex < levelManager.getCurrentLevel().getSolution().size()) {
            playingAllHints = allHints;
            board.setState(State.HINT_IN_PROGRESS);
        }
    }

    /**
     * Slides the brick at the current move's from cell toward its to cell; once there it is moved
     * on the board and the next move starts when all hints are playing.
     */
    private void updateHint(float deltaTime) {
        List<Move> solution = levelManager.getCurrentLevel().getSolution();
        Move move = solution.get(hintIndex);
        Location to = move.getToLocation();
        Brick brick = board.getBrick(move.getFromLocation().getRow(), move.getFromLocation().getColumn());
        // The step is a whole number of units and at least 1, so even very short frames make
        // progress. Example: 800 times 0.016 s is 12.8, which becomes 12.
        int step = Math.max(1, (int) (HINT_SPEED * deltaTime));
        int diffX = BoardUtils.toX(to.getColumn(), boardSize) - brick.getX();
        int diffY = BoardUtils.toY(to.getRow(), boardSize) - brick.getY();
        // Each axis moves by at most one step without overshooting. Example: diffX of -30 with a
        // step of 12 moves -12.
        brick.incrementX(Integer.signum(diffX) * Math.min(step, Math.abs(diffX)));
        brick.incrementY(Integer.signum(diffY) * Math.min(step, Math.abs(diffY)));
        // Once both remaining distances fit in one step, the brick is exactly on the target cell,
        // and the board records the move.
        if (Math.abs(diffX) <= step && Math.abs(diffY) <= step) {
            board.moveBrick(brick, to);
            hintIndex++;
            // A single hint returns to HINTS after one move, while all hints chain moves until the
            // solution ends.
            if (!playingAllHints || hintIndex == solution.size()) {
                playingAllHints = false;
                board.setState(State.HINTS);
            }
        }
    }

    private boolean onButton(int x, int y, int place, TextureRegion button) {
        return inBounds(x, y, BUTTON_X[place], BUTTON_Y, button.width, button.height);
    }

    private boolean inBounds(int x, int y, float left, float bottom, float width, float height) {
        // Half-open bounds: the left and bottom edges count, the right and top edges do not.
        return x >= left && x < left + width && y >= bottom && y < bottom + height;
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        camera.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        batcher.beginBatch(Assets.board);
        // The board is drawn first, at the origin, so every later sprite covers it.
        batcher.drawSprite(0, 0, Assets.boardRegion.width, Assets.boardRegion.height, Assets.boardRegion);
        // boardRegion's exit fits the 6x6 player row; 5x5 and 7x7 draw theirs on the right edge.
        TextureRegion exit = boardSize == 5 ? Assets.board5x5Region : boardSize == 7 ? Assets.board7x7Region : null;
        if (exit != null) {
            // Centres the exit on the player's row. Example: a cell width of 100 and an exit
            // height of 60 puts it 20 units above the row's y.
            float y = BoardUtils.toY(board.getPlayerRow(), boardSize) + (BoardUtils.getCellWidth(boardSize) - exit.height) / 2;
            batcher.drawSprite(640 - exit.width, y, exit.width, exit.height, exit);
        }
        boardDrawer.draw(batcher);
        trackBar.draw(batcher);
        drawButtons();
        drawTexts();
        // The whole frame is a single draw call.
        batcher.endBatch();

        // Blending is turned off again, but texturing stays on.
        gl.glDisable(GL10.GL_BLEND);
    }

    private void drawButtons() {
        State state = board.getState();
        // ENTERING_HINTS already shows the hint buttons, so they appear on the same frame the
        // dialog is answered.
        if (state == State.HINTS || state == State.HINT_IN_PROGRESS || state == State.ENTERING_HINTS) {
            drawButton(1, Assets.nextHint);
            drawButton(2, Assets.allHints);
            drawButton(3, Assets.exitHints);
        } else {
            drawButton(0, Assets.resetLevel);
            drawButton(1, Assets.prevLevel);
            drawButton(2, Assets.nextLevel);
            drawButton(3, Assets.hintLevel);
        }
    }

    private void drawButton(int place, TextureRegion button) {
        batcher.drawSprite(BUTTON_X[place], BUTTON_Y, button.width, button.height, button);
    }

    /**
     * Level and moves on top, least moves and best moves between the grid and the track bar.
     * "Completed" stands for best moves that cannot be bettered.
     */
    private void drawTexts() {
        LevelInfo levelInfo = levelManager.getCurrentLevelInfo();
        // The level index is 0-based, so it is shown plus one.
        drawText(Assets.textLevel, 20, 960, levelManager.getCurrentLevelIndex() + 1);
        drawText(Assets.textMoves, 330, 960, board.getMoves());
        drawText(Assets.textLeastMoves, 20, 836, levelInfo.getLeastMoves());
        Integer bestMoves = bestMovesManager.getBestMoves(levelInfo.getFilename());
        // Example: with least moves 3, a best of 3 shows Completed, a best of 7 shows 7, and no
        // stored best shows nothing.
        if (bestMoves != null && bestMoves <= levelInfo.getLeastMoves()) {
            batcher.drawSprite(330, 830, Assets.textCompleted.width, Assets.textCompleted.height, Assets.textCompleted);
        } else if (bestMoves != null) {
            drawText(Assets.textBestMoves, 330, 836, bestMoves);
        }
    }

    private void drawText(TextureRegion text, int x, int y, int number) {
        batcher.drawSprite(x, y, text.width, text.height, text);
        // The number starts 10 units to the right of its label, at the same y.
        numberDrawer.draw(batcher, x + (int) text.width + 10, y, number, 1);
    }

    /**
     * Lifecycle hooks do nothing here. GameActivity reloads the textures when a surface is created
     * again.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }
}
