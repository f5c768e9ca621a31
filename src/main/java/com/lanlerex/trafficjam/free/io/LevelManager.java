/*
 * Loads the level list for one board size from a JSON index asset and tracks which level is
 * current, reading each level's own JSON file when it becomes current. loadLevelInfos must run
 * first, since every other method indexes levelInfos and it also loads level 0. setLevel,
 * previousLevel and nextLevel move the index and reload currentLevel together, so the two fields
 * stay in step. Both assets go through getFileContents, and JSON or IO failures come out as
 * IllegalArgumentException.
 */
package com.lanlerex.trafficjam.free.io;

import com.lanlerex.game.framework.FileIO;
import com.lanlerex.trafficjam.free.Level;
import com.lanlerex.trafficjam.free.LevelInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LevelManager
{
    /**
     * Holds entries in the index file's order, and the list position is the level index used
     * everywhere else; loadLevelInfos appends, it does not clear.
     */
    List<LevelInfo> levelInfos = new ArrayList<>();
    Level currentLevel = null;
    int currentLevelIndex = 0;
    private final FileIO fileIo;
    int boardSize;

    public LevelManager(FileIO fileIO, int boardSize)
    {
        this.fileIo = fileIO;
        this.boardSize = boardSize;
    }

    public int getTotalLevels()
    {
        return this.levelInfos.size();
    }

    /**
     * Returns the first index whose filename is not a key in bestMovesMap. With three levels and
     * the first two keyed it gives 2; with all three keyed it also gives 2, the last index; with
     * no levels it gives -1.
     */
    public int getFirstUnfinishedLevel(Map<String, Integer> bestMovesMap)
    {
        for(int i =0; i < this.levelInfos.size(); i++)
        {
            if(!bestMovesMap.containsKey(this.levelInfos.get(i).getFilename()))
            {
                return i;
            }
        }
        return this.levelInfos.size() - 1;
    }

    public void loadLevelInfos()
    {
        try
        {
            // A board size of 6, for example, reads "levels/board6info.json".
            String json = getFileContents("board"+this.boardSize+"info.json");
            JSONObject jsonMap = new JSONObject(json);
            JSONArray jsonArray = jsonMap.getJSONArray("levels");
            for(int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject levelJson = (JSONObject)jsonArray.get(i);
                String filename = levelJson.getString("filename");
                int leastMoves = levelJson.getInt("leastMoves");
                this.levelInfos.add(new LevelInfo(filename, leastMoves));
            }
            // Loading level 0 here means getCurrentLevel is non-null once a non-empty list is
            // read; currentLevelIndex is left as it is.
            if(!this.levelInfos.isEmpty())
            {
                this.currentLevel = loadLevel(0);
            }
        }
        catch(JSONException ex)
        {
            // Checked parse and read failures become unchecked so callers need no throws clause.
            throw new IllegalArgumentException(ex);
        }
        catch(IOException ex)
        {
            throw new IllegalArgumentException(ex);
        }
    }

    private Level loadLevel(int index)
    {
        String filename = this.levelInfos.get(index).getFilename();
        try
        {
            String json = getFileContents(filename);
            JSONObject jsonMap = new JSONObject(json);
            return new Level(jsonMap);
        }
        catch(JSONException ex)
        {
            throw new IllegalArgumentException(ex);
        }
        catch(IOException ex)
        {
            throw new IllegalArgumentException(ex);
        }
    }

    /**
     * Joins the lines without separators, so line breaks are dropped, which JSON parsing tolerates
     * as whitespace; the finally closes the reader even when readLine throws.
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

    /**
     * Clamps out-of-range input: with 8 levels, -3 becomes 0 and 10 becomes 7. With no levels the
     * clamp yields -1 and loadLevel fails on the list lookup.
     */
    public void setLevel(int level)
    {
        if(level < 0)
        {
            this.currentLevelIndex = 0;
        }
        else if(level >= this.levelInfos.size())
        {
            this.currentLevelIndex = this.levelInfos.size() -1;
        }
        else
        {
            this.currentLevelIndex = level;
        }
        this.currentLevel = loadLevel(this.currentLevelIndex);
    }

    public int getCurrentLevelIndex()
    {
        return this.currentLevelIndex;
    }

    public Level getCurrentLevel()
    {
        return this.currentLevel;
    }

    public LevelInfo getCurrentLevelInfo()
    {
        return this.levelInfos.get(this.currentLevelIndex);
    }

    public String getCurrentLevelName()
    {
        return this.levelInfos.get(this.currentLevelIndex).getFilename();
    }

    /**
     * At index 0 nothing is reloaded and the same current level is returned.
     */
    public Level previousLevel()
    {
        if(this.currentLevelIndex > 0)
        {
            this.currentLevelIndex--;
            this.currentLevel = loadLevel(this.currentLevelIndex);
        }
        return this.currentLevel;
    }

    public Level nextLevel()
    {
        // At the last index the level is not reloaded and the current one is returned.
        if(this.currentLevelIndex < this.levelInfos.size() - 1)
        {
            this.currentLevelIndex++;
            this.currentLevel = loadLevel(this.currentLevelIndex);
        }
        return this.currentLevel;
    }

    /**
     * Gives -1 when no levels are loaded.
     */
    public int getMaxLevelIndex()
    {
        return this.levelInfos.size() - 1;
    }
}
