package com.lanlerex.trafficjam.free;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A cell of the board; JSON uses the same row and col keys as Brick.
 */
public class Location {
    private int row;
    private int column;

    public Location(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public Location(JSONObject jsonObject) throws JSONException {
        this(jsonObject.getInt("row"), jsonObject.getInt("col"));
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    @Override
    public String toString() {
        return "(row " + row + ", col " + column + ")";
    }
}
