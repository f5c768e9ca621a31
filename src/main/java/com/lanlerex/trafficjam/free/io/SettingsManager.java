/*
 * Reads and writes the chosen board size in storage through FileIO, using the same key for both.
 */
package com.lanlerex.trafficjam.free.io;

import com.lanlerex.game.framework.FileIO;

public class SettingsManager {

    private final FileIO fileIo;

    public SettingsManager(FileIO fileIO)
    {
        this.fileIo = fileIO;
    }

    public int getBoardSize()
    {
        return this.fileIo.getInt("defaultBoardSize", 5);
    }

    public void saveBoardSize(int boardSize)
    {
        // The putInt call is wrapped between begin and end.
        this.fileIo.begin();
        this.fileIo.putInt("defaultBoardSize",boardSize);
        this.fileIo.end();
    }
}
