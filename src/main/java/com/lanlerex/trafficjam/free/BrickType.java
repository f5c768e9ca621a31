/*
 * Each constant holds its size in cells and picks its sprite from Assets. The player brick has the
 * same 2 by 1 size as BRICK_2X1 but its own sprite.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.TextureRegion;

/**
 * The block kinds; their names are the "type" values of the level files. Sizes are in cells.
 */
public enum BrickType {
    BRICK_3X1(3, 1),
    BRICK_2X1(2, 1),
    BRICK_PLAYER(2, 1),
    BRICK_1X3(1, 3),
    BRICK_1X2(1, 2);

    private final int columnCount;
    private final int rowCount;

    BrickType(int columnCount, int rowCount) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Reads Assets fields at call time, so it returns null before Assets.load. Only BRICK_1X2
     * reaches the default branch.
     */
    public TextureRegion getTextureRegion() {
        switch (this) {
            case BRICK_3X1:
                return Assets.block_3x1;
            case BRICK_2X1:
                return Assets.block_2x1;
            case BRICK_PLAYER:
                return Assets.block_player;
            case BRICK_1X3:
                return Assets.block_1x3;
            default:
                return Assets.block_1x2;
        }
    }
}
