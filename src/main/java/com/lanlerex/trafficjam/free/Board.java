/*
 * Holds the sliding-block puzzle state for one level: a size-by-size grid where every cell a brick
 * covers points to that brick, plus a move counter and the play state. Touch input flows through
 * touchDown (pick the brick under the finger and compute how far it may slide), touchDrag (move
 * its pixel position within those limits) and touchUp (snap it to a cell, count a move, or report
 * a solved level to GameScreen). setSize must be called before setBricks or any touch, since it
 * creates the grid.
 */
package com.lanlerex.trafficjam.free;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Board {

    private int size;
    private State state = State.PLAYING;
    private int moves;

    private GameScreen gameScreen;

    public Board(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public void setSize(int size) {
        this.size = size;
        bricks = new Brick[size][size];
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    // ****** moves ******
    public void incrementMoves() {
        moves++;
    }

    public int getMoves() {
        return moves;
    }

    // ******* touch events ******
    private int touchDownX, touchDownY;
    public void touchDown(int x, int y) {

        // Touches are ignored in every other state, such as while the solved or confirm-hints
        // dialog is shown.
        if (state != State.PLAYING && state != State.EXITING_HINTS)
            return;

        touchDownX = x;
        touchDownY = y;

        // The int cast truncates toward zero, so a touch less than one cell left of or below the
        // grid still maps to index 0; only further out does the bounds check reject it.
        int col = BoardUtils.toColumn(x, size);
        int row = BoardUtils.toRow(y, size);
        if (col < 0 || row < 0 || col >= size || row >= size) {
            return;
        }

        selectedBrick = bricks[row][col];
        if (selectedBrick != null) {
            updateMinMax(selectedBrick);
        }
    }

    public void touchUp() {

        if (selectedBrick != null) {

            // solved puzzle
            if (selectedBrick.isPlayerBrick() && BoardUtils.toColumn(selectedBrick.getX() + 50, size) >= size - 2) {
                state = State.SOLVED;
                moves++;
                gameScreen.levelFinished(moves);
            } else {
                // move brick to a new row and/or column
                int col = BoardUtils.toColumn(selectedBrick.getX() + 50, size);
                int row = BoardUtils.toRow(selectedBrick.getY() + 50, size);
                // Dropping a brick back in its starting cell costs no move; either way moveBrick
                // resets its pixel position to the cell's exact coordinates.
                if (selectedBrick.getLeftColumn() != col || selectedBrick.getBottomRow() != row) {
                    moves++;
                }

                Location toLocation = new Location(row, col);
                moveBrick(selectedBrick, toLocation);
            }

            selectedBrick = null;
        }
    }

    public int getPlayerRow() {
        return 3;
    }

    private int minX, minY, maxX, maxY;
    /**
     * Computes the pixel range the selected brick may be dragged over, from the nearest occupied
     * cell on each side in its row (horizontal bricks) or column (vertical bricks). A brick one
     * cell long in a direction leaves that direction's bounds unchanged.
     */
    private void updateMinMax(Brick selectedBrick) {
        // horizontal block
        if (selectedBrick.getBrickType().getColumnCount() > 1) {
            minX = BoardUtils.getMinX(size);
            for (int col = selectedBrick.getLeftColumn()-1; col >= 0; col--) {
                if (bricks[selectedBrick.getBottomRow()][col] != null) {
                    minX = BoardUtils.toX(col + 1, size);
                    break;
                }
            }

            if (selectedBrick.getBrickType() == BrickType.BRICK_PLAYER) {
                // The player brick's right limit is the x of column 6 rather than the last column
                // it fits in; on a size-6 board that is 620, the grid's right edge.
                maxX = BoardUtils.toX(6, size);
            } else {
                maxX = BoardUtils.getMaxX(selectedBrick.getBrickType().getColumnCount(), size);
            }

            for (int col = selectedBrick.getLeftColumn() + selectedBrick.getBrickType().getColumnCount(); col < size; col++) {
                if (bricks[selectedBrick.getBottomRow()][col] != null) {
                    // A blocker at column col caps the left edge at col minus the brick width: a
                    // 2-wide brick blocked at column 5 may go no further than column 3.
                    maxX = BoardUtils.toX(col - selectedBrick.getBrickType().getColumnCount(), size);
                    break;
                }
            }
        }

        // vertical block
        if (selectedBrick.getBrickType().getRowCount() > 1) {
            minY = BoardUtils.getMinY(size);
            for (int row = selectedBrick.getBottomRow()-1; row >= 0; row--) {
                if (bricks[row][selectedBrick.getLeftColumn()] != null) {
                    minY = BoardUtils.toY(row + 1, size);
                    break;
                }
            }

            maxY = BoardUtils.getMaxY(selectedBrick.getBrickType().getRowCount(), size);

            for (int row = selectedBrick.getBottomRow() + selectedBrick.getBrickType().getRowCount(); row < size; row++) {
                if (bricks[row][selectedBrick.getLeftColumn()] != null) {
                    maxY = BoardUtils.toY(row - selectedBrick.getBrickType().getRowCount(), size);
                    break;
                }
            }
        }

    }

    public void touchDrag(int x, int y) {
        if (selectedBrick != null) {
            if (selectedBrick.getBrickType().getColumnCount() > 1) {
                // Position is the brick's snapped cell plus the finger's offset since touchDown,
                // then clamped. Size 6, brick at column 1 (x=120), a drag of +250 gives 370, cut
                // to maxX if a blocker is nearer.
                int diffX = x - touchDownX;
                int newX = BoardUtils.toX(selectedBrick.getLeftColumn(), size) + diffX;
                if (newX < minX) {
                    newX = minX;
                }

                if (newX > maxX) {
                    newX = maxX;
                }

                selectedBrick.setPosition(newX, selectedBrick.getY());

            } else if (selectedBrick.getBrickType().getRowCount() > 1) {

                int diffY = y - touchDownY;
                int newY = BoardUtils.toY(selectedBrick.getBottomRow(), size) + diffY;
                if (newY < minY) {
                    newY = minY;
                }

                if (newY > maxY) {
                    newY = maxY;
                }

                selectedBrick.setPosition(selectedBrick.getX(), newY);
            }
        }
    }

    // ******** bricks *********
    private Brick[][] bricks;

    public void setBricks(List<Brick> bricks) {
        this.moves = 0;
        this.bricks = new Brick[size][size];
        for (Brick brick : bricks) {
            addBrick(brick);
        }
    }

    /**
     * Old cells are cleared before new ones are written, since a slide shorter than the brick's
     * length overlaps them; the reverse order would null out cells the brick still covers.
     */
    public void moveBrick(Brick brick, Location location) {
        // remove old occupied cells
        for (Location l : brick.getLocations()) {
            bricks[l.getRow()][l.getColumn()] = null;
        }

        // update new cells
        brick.setLocation(location.getRow(), location.getColumn());

        for (Location l : brick.getLocations()) {
            bricks[l.getRow()][l.getColumn()] = brick;
        }
    }

    public void addBrick(Brick brick) {
        for (Location l : brick.getLocations()) {
            // Rejects a brick that reaches past the last row or column; a cell already holding a
            // brick is overwritten.
            if (l.getRow() >= size || l.getColumn() >= size) {
                throw new IllegalArgumentException("Brick " + brick.getBrickType().name() + " cannot be placed on (row " + brick.getBottomRow() + ", col " + brick.getLeftColumn() + ")");
            }

            bricks[l.getRow()][l.getColumn()] = brick;
        }
    }


    public boolean isOccupied(int row, int column) {
        return bricks[row][column] != null;
    }

    public Brick getBrick(int row, int column) {
        return bricks[row][column];
    }

    private Brick selectedBrick;

    public Brick getSelectedBrick() { return selectedBrick; }

    public Collection<Brick> getBricks() {
        // A multi-cell brick fills several grid cells, so a set returns it once; iteration order,
        // and thus drawing order, is not fixed.
        Set<Brick> bricks = new HashSet<Brick>();
        for (int row=0; row<size; row++) {
            for (int col=0; col<size; col++) {
                if (this.bricks[row][col] != null) {
                    bricks.add(this.bricks[row][col]);
                }
            }
        }
        return bricks;
    }

    public int getSize() {
        return size;
    }
}
