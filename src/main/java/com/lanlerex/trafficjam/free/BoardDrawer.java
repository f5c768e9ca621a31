/*
 * Renders a board: every brick as a sprite at its current pixel position and size, then, in the
 * solved or confirm-hints state, the matching dialog at a fixed spot, drawn last so it covers the
 * bricks.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;

public class BoardDrawer {
    private Board board;

    public BoardDrawer(Board board) {
        this.board = board;
    }

    public void draw(SpriteBatcher batcher) {
        for (Brick block : board.getBricks()) {
            batcher.drawSprite(block.getX(), block.getY(), block.getImageWidth(), block.getImageHeight(), block.getTextureRegion());
        }

        if (board.getState() == State.SOLVED) {
            batcher.drawSprite(40, 370, Assets.solvedLevelDialog.width, Assets.solvedLevelDialog.height, Assets.solvedLevelDialog);
        } else if (board.getState() == State.CONFIRM_HINTS) {
            batcher.drawSprite(40, 370, Assets.confirmHintsDialog.width, Assets.confirmHintsDialog.height, Assets.confirmHintsDialog);
        }

    }
}
