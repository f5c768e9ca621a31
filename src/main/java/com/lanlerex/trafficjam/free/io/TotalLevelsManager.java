/*
 * Reads one JSON asset giving the level count for each board size and returns it as a map from
 * size to count, wrapping parse and read failures as IllegalArgumentException.
 */
package com.lanlerex.trafficjam.free.io;

import com.lanlerex.game.framework.FileIO;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalLevelsManager
{
    private final FileIO fileIo;

    public TotalLevelsManager(FileIO fileIO)
    {
        this.fileIo = fileIO;
    }

    public Map<Integer, Integer> getTotalLevelCounts()
    {
        Map<Integer, Integer> map = new HashMap<>();
        try
        {
            String json = getFileContents("totalLevels.json");
            JSONObject jsonMap = new JSONObject(json);
            // Reads sizes 5 to 7 inclusive, so the keys are "board5", "board6" and "board7"; if
            // one is missing, getInt throws and no partial map is returned.
            for(int i = 5; i <= 7; i++)
            {
                int levelCount = jsonMap.getInt("board"+i);
                map.put(i, levelCount);
            }
        }
        catch(JSONException ex)
        {
            throw new IllegalArgumentException(ex);
        }
        catch(IOException ex)
        {
            throw new IllegalArgumentException(ex);
        }
        return map;
    }

    /**
     * Concatenates the asset's lines under "levels/" with no separators and closes the reader in
     * finally, as LevelManager's reader does.
     */
    private String getFileContents(String filename) throws IOException
    {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(this.fileIo.readAsset("levels/" + filename)));
        try
        {
            StringBuilder sb = new StringBuilder();
            String inputStr;
            while ((inputStr = bufferedReader.readLine()) != null)
            {
                sb.append(inputStr);
            }
            return sb.toString();
        }
        finally
        {
            bufferedReader.close();
        }
    }
}
