/*
 * Loads one texture from board.png and cuts every sprite the game draws from it: the board
 * background, brick images, dialogs, buttons, labels and digits. All regions are static, so load()
 * must run before any drawing code reads them. reload() re-loads the shared texture without
 * rebuilding the regions, which keep pointing at the same Texture object.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.Texture;
import com.lanlerex.game.framework.gl.TextureRegion;

public class Assets {
    public static Texture board;
    public static TextureRegion boardRegion, board5x5Region, board7x7Region, block_3x1, block_player, block_2x1, block_1x2, block_1x3;
    public static TextureRegion solvedLevelDialog, resetLevel, prevLevel, nextLevel, hintLevel, trackbarBall, nextHint, allHints, exitHints, confirmHintsDialog;
    public static TextureRegion textLevel, textLeastMoves, textMoves, textBestMoves;
    public static TextureRegion text0, text1, text2, text3, text4, text5, text6, text7, text8, text9, textCompleted;

    public static GLGame _game;

    /**
     * Each region is a rectangle inside board.png, so these numbers must match the image layout;
     * moving a sprite in the image means changing its rectangle here.
     */
    public static void load(GLGame game) {
        _game = game;

        board = new Texture(game, "board.png");
        boardRegion = new TextureRegion(board, 0, 0, 640, 1024);
        board5x5Region = new TextureRegion(board, 649, 654, 31, 183);
        board7x7Region = new TextureRegion(board, 691, 654, 28, 159);

        block_3x1 = new TextureRegion(board, 641, 0, 300, 100);
        block_2x1 = new TextureRegion(board, 641, 100, 200, 100);
        block_player = new TextureRegion(board, 641, 202, 200, 100);
        block_1x3 = new TextureRegion(board, 641, 304, 100, 295);
        block_1x2 = new TextureRegion(board, 741, 304, 100, 200);

        // dialogs
        solvedLevelDialog = new TextureRegion(board, 940, 0, 584, 270);
        resetLevel = new TextureRegion(board, 840, 273, 142, 90);
        prevLevel = new TextureRegion(board, 988, 273, 142, 90);
        nextLevel = new TextureRegion(board, 1138, 273, 142, 90);
        hintLevel = new TextureRegion(board, 1290, 273, 142, 90);

        trackbarBall = new TextureRegion(board, 743, 509, 56, 56);

        nextHint = new TextureRegion(board, 988, 468, 142, 98);
        allHints = new TextureRegion(board, 1138, 468, 142, 98);
        exitHints = new TextureRegion(board, 1290, 468, 142, 98);

        confirmHintsDialog = new TextureRegion(board, 880, 578, 600, 278);

        // texts
        textLevel = new TextureRegion(board, 846, 373, 120, 36);
        textLeastMoves = new TextureRegion(board, 993, 378, 190, 36);
        textMoves = new TextureRegion(board, 1189, 378, 103, 36);
        textBestMoves = new TextureRegion(board, 1294, 378, 210, 36);
        textCompleted = new TextureRegion(board, 643, 602, 206, 47);

        // Digits are created 1 to 9 and then 0, following their left-to-right order in the image
        // strip; each has its own width, so laying out numbers needs each region's width rather
        // than a fixed advance.
        text1 = new TextureRegion(board, 846, 424, 20, 36);
        text2 = new TextureRegion(board, 867, 424, 30, 36);
        text3 = new TextureRegion(board, 897, 424, 30, 36);
        text4 = new TextureRegion(board, 929, 424, 33, 36);
        text5 = new TextureRegion(board, 963, 424, 28, 36);
        text6 = new TextureRegion(board, 994, 424, 31, 36);
        text7 = new TextureRegion(board, 1025, 424, 30, 36);
        text8 = new TextureRegion(board, 1057, 424, 29, 36);
        text9 = new TextureRegion(board, 1089, 424, 30, 36);
        text0 = new TextureRegion(board, 1120, 424, 31, 36);

    }

    public static void reload() {
        // Only the texture is reloaded; the TextureRegion objects are kept and still refer to
        // board, so they need not be rebuilt.
        board.reload();
    }

}
