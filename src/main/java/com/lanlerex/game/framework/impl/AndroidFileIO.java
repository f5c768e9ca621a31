/*
 * Implements the file abstraction on Android: assets come from the activity's AssetManager,
 * settings from SharedPreferences. Reads use whichever preferences file is current, the default
 * one until selectFileName switches it. Writes go through an editor that exists only after begin()
 * and are persisted by end() with a synchronous commit.
 */
package com.lanlerex.game.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import com.lanlerex.game.framework.FileIO;

import java.io.IOException;
import java.io.InputStream;

public class AndroidFileIO implements FileIO {
    Activity activity;
    AssetManager assets;
    SharedPreferences prefs;
    /**
     * Null until begin(); clear, the put methods and end all dereference it, so calling any of
     * them first throws NullPointerException.
     */
    SharedPreferences.Editor editor;

    public AndroidFileIO(Activity activity) {
        this.assets = activity.getAssets();
        this.activity = activity;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);

    }

    @Override
    public void selectFileName(String fileName) {
        // An editor already obtained by begin() keeps writing to the previously selected file.
        prefs = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        return assets.open(fileName);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public void clear() {
        // Only marks the store for clearing; nothing changes until end() commits.
        editor.clear();
    }

    @Override
    public void begin() {
        editor = prefs.edit();
    }

    @Override
    public void end() {
        editor.commit();
    }

    @Override
    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

}
