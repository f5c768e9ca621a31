/*
 * Abstracts reading bundled asset streams and a key-value settings store. Reads go straight to the
 * selected store; writes must be bracketed by begin(), then put or clear calls, then end().
 */
package com.lanlerex.game.framework;

import java.io.IOException;
import java.io.InputStream;

public interface FileIO {
    public InputStream readAsset(String fileName) throws IOException;
    public void selectFileName(String fileName);
    public String getString(String key, String defaultValue);
    public boolean getBoolean(String key, boolean defaultValue);
    public int getInt(String key, int defaultValue);

    public void clear();
    public void begin();
    public void putString(String key, String value);
    public void putInt(String key, int value);
    public void putBoolean(String key, boolean value);
    public void end();
}
