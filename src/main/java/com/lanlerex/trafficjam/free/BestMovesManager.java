/*
 * Keeps the best move count per level name for one board size, persisted through FileIO as a
 * single JSON object string under a key built from the board size. load() replaces the in-memory
 * map from storage, putBestMoves updates one entry and immediately writes the whole map back, and
 * the getters read the map.
 */
package com.lanlerex.trafficjam.free;

import android.util.Log;

import com.lanlerex.game.framework.FileIO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BestMovesManager {
    private FileIO fileIo;
    private int boardSize;
    private Map<String, Integer> map = new HashMap<String, Integer>();

    public BestMovesManager(FileIO fileIo, int boardSize) {
        this.fileIo = fileIo;
        this.boardSize = boardSize;
    }

    public void load() {
        map.clear();
        // With no saved value the default "{}" yields an empty map; board size 6 reads the key
        // bestMovesBoardSize6.
        String json = fileIo.getString("bestMovesBoardSize" + boardSize, "{}");
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String levelName = iterator.next();
                int bestMoves = jsonObject.getInt(levelName);
                map.put(levelName, bestMoves);
            }
        } catch (JSONException e) {
            // On malformed JSON the error is logged and the map keeps whatever entries were read
            // before the failure.
            Log.e("BestMoves", e.getMessage(), e);
        }
    }

    public void save() {
        String json = toJson().toString();
        // FileIO writes need this begin, put, end order; end() is what persists the value.
        fileIo.begin();
        fileIo.putString("bestMovesBoardSize" + boardSize, json);
        fileIo.end();
    }

    public int getFinishedLevels() {
        int finishedLevels = 0;
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                finishedLevels++;
            }
        }

        return finishedLevels;
    }

    public Integer getBestMoves(String levelName) {
        return map.get(levelName);
    }

    public void putBestMoves(String levelName, int moves) {
        // Overwrites any earlier value without comparing it to the stored count.
        map.put(levelName, moves);
        save();
    }

    private JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // Null values can only come in through the map returned by getMap; they are
                // skipped here and in getFinishedLevels.
                if (entry.getValue() != null) {
                    jsonObject.put(entry.getKey(), (int) entry.getValue());
                }
            }
        } catch (JSONException e) {
            Log.e("BestMoves", e.getMessage(), e);
        }
        return jsonObject;
    }

    public Map<String, Integer> getMap() {
        return map;
    }
}
