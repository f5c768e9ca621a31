/*
 * Represents one brick: its type, its grid anchor (bottom row, left column) and a pixel position.
 * The pixel position may drift freely while dragging via setPosition, and setLocation
 * resynchronises both when the brick is placed. It also lists covered cells for the board grid,
 * gives drawing size and texture, and round-trips to JSON with keys type, row and col.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Brick {
    public static final int UNIT_WIDTH = 100;
    private BrickType brickType;
    private int bottomRow;
    private int leftColumn;
    private int x;
    private int y;
    private int boardSize;

    public Brick(BrickType brickType, int bottomRow, int leftColumn, int boardSize) {
        this.brickType = brickType;
        this.bottomRow = bottomRow;
        this.leftColumn = leftColumn;
        this.boardSize = boardSize;
        this.x = BoardUtils.toX(leftColumn, boardSize);
        this.y = BoardUtils.toY(bottomRow, boardSize);
    }

    public Brick(JSONObject jsonObject, int boardSize) throws JSONException {
        // valueOf throws IllegalArgumentException for a type name that does not match a BrickType
        // constant.
        this.brickType = BrickType.valueOf(jsonObject.getString("type"));
        this.bottomRow = jsonObject.getInt("row");
        this.leftColumn = jsonObject.getInt("col");
        this.boardSize = boardSize;
        this.x = BoardUtils.toX(leftColumn, boardSize);
        this.y = BoardUtils.toY(bottomRow, boardSize);
    }

    public boolean isPlayerBrick() {
        return brickType == BrickType.BRICK_PLAYER;
    }

    public BrickType getBrickType() {
        return brickType;
    }

    public int getBottomRow() {
        return bottomRow;
    }

    public int getLeftColumn() {
        return leftColumn;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * Shifts only the pixel position; the grid anchor stays until setLocation.
     */
    public void incrementX(int diffX) {
        this.x += diffX;
    }

    public void incrementY(int diffY) {
        this.y += diffY;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public void setLocation(int row, int col) {
        this.bottomRow = row;
        this.leftColumn = col;
        this.x = BoardUtils.toX(col, boardSize);
        this.y = BoardUtils.toY(row, boardSize);
    }

    /**
     * Cells extend right from the anchor along the bottom row and up along the left column, so for
     * a type with several rows and columns only that bottom row and left column are listed.
     */
    public List<Location> getLocations() {
        List<Location> locations = new ArrayList<Location>();

        locations.add(new Location(bottomRow, leftColumn));

        for (int i=1; i<brickType.getColumnCount(); i++) {
            locations.add(new Location(bottomRow, leftColumn + i));
        }

        for (int i=1; i<brickType.getRowCount(); i++) {
            locations.add(new Location(bottomRow + i, leftColumn));
        }

        return locations;
    }

    public int getImageWidth() {
        // Uses the same integer cell width as BoardUtils.getCellWidth, so a 3-wide brick on size 7
        // is 255 pixels.
        return brickType.getColumnCount() * (600 / boardSize);
    }

    public int getImageHeight() {
        return brickType.getRowCount() * (600 / boardSize);
    }

    public TextureRegion getTextureRegion() {
        return brickType.getTextureRegion();
    }

    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("type", brickType.name());
        jsonObject.put("row", bottomRow);
        jsonObject.put("col", leftColumn);

        return jsonObject;
    }
}
