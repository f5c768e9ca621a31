/*
 * Converts between grid cells and screen pixels for a 600-pixel-wide board whose cell (0,0) sits
 * at (20, 214), and lists where a brick could slide. Board and Brick both depend on these
 * formulas, so changing the origin or width here moves drag limits, snapping and drawing together.
 */
package com.lanlerex.trafficjam.free;

import java.util.ArrayList;
import java.util.List;

public class BoardUtils {

    public static int getCellWidth(int boardSize) {
        // Integer division: size 7 gives 85, so seven cells span 595 pixels, not 600.
        return 600 / boardSize;
    }

    public static int toX(int column, int boardSize) {
        return column * getCellWidth(boardSize) + 20;
    }

    public static int toY(int row, int boardSize) {
        return row * getCellWidth(boardSize) + 214;
    }

    public static int toColumn(int x, int boardSize) {
        // Truncates, so any x inside a cell maps to that cell's column: size 6, x=219 gives 1.
        return (int) ((x - 20d) / getCellWidth(boardSize));
    }

    public static int toRow(int y, int boardSize) {
        return (int) ((y - 214d) / getCellWidth(boardSize));
    }

    public static int getMaxX(int blockSizeX, int boardSize) {
        return toX(boardSize - blockSizeX, boardSize);
    }

    public static int getMaxY(int blockSizeY, int boardSize) {
        return toY(boardSize - blockSizeY, boardSize);
    }

    public static int getMinX(int boardSize) {
        return toX(0, boardSize);
    }

    public static int getMinY(int boardSize) {
        return toY(0, boardSize);
    }

    public static List<Location> getValidMoveLocations(Board board, Brick brick) {
        List<Location> validLocations = new ArrayList<Location>();

        // check horizontal direction
        if (brick.getBrickType().getColumnCount() > 1) {
            int row = brick.getBottomRow();
            int col = brick.getLeftColumn();

            // to the left
            col -= 1;
            while (col >= 0 && !board.isOccupied(row, col)) {
                validLocations.add(new Location(row, col));
                col -= 1;
            }

            // to the right
            col = brick.getLeftColumn() + brick.getBrickType().getColumnCount();
            while (col < board.getSize() && !board.isOccupied(row, col)) {
                // Results are left-column positions: a 2-wide brick at column 2 with column 4 free
                // gets (row, 3).
                validLocations.add(new Location(row, col - brick.getBrickType().getColumnCount() + 1));
                col += 1;
            }

            return validLocations;
        }

        // check vertical direction
        int row = brick.getBottomRow();
        int col = brick.getLeftColumn();

        // to bottom
        row -= 1;
        while (row >= 0 && !board.isOccupied(row, col)) {
            validLocations.add(new Location(row, col));
            row -= 1;
        }

        // to top
        row = brick.getBottomRow() + brick.getBrickType().getRowCount();
        while (row < board.getSize() && !board.isOccupied(row, col)) {
            // Results are bottom-row positions, computed the same way as the horizontal case.
            validLocations.add(new Location(row - brick.getBrickType().getRowCount() + 1, col));
            row += 1;
        }

        return validLocations;
    }
}
