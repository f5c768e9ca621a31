package com.lanlerex.trafficjam.free;

/**
 * An entry of a board<size>info.json list: the level file and its least number of moves.
 */
public class LevelInfo {
    private String filename;
    private int leastMoves;

    public LevelInfo(String filename, int leastMoves) {
        this.filename = filename;
        this.leastMoves = leastMoves;
    }

    public String getFilename() {
        return filename;
    }

    public int getLeastMoves() {
        return leastMoves;
    }
}
