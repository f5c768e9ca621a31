package com.lanlerex.trafficjam.free;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One level file: "bricks" holds the start position, "solution" the moves of a shortest solution.
 */
public class Level {
    private JSONArray bricks;
    private List<Move> solution = new ArrayList<Move>();

    public Level(JSONObject jsonObject) throws JSONException {
        this.bricks = jsonObject.getJSONArray("bricks");
        JSONArray moves = jsonObject.getJSONArray("solution");
        for (int i = 0; i < moves.length(); i++) {
            solution.add(new Move(moves.getJSONObject(i)));
        }
    }

    /**
     * Builds new bricks at their start cells each time, so the level can start again.
     */
    public List<Brick> getBricks(int boardSize) {
        List<Brick> list = new ArrayList<Brick>();
        try {
            for (int i = 0; i < bricks.length(); i++) {
                list.add(new Brick(bricks.getJSONObject(i), boardSize));
            }
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        return list;
    }

    public List<Move> getSolution() {
        return solution;
    }
}
