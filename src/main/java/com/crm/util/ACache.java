/*
 * Stores strings as UTF-8 files named by key in the ACache directory of the cache folder. get
 * keeps one instance per directory and creates the directory when it makes one.
 */
package com.crm.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A small cache of strings, one file per key in the app's cache folder. */
public class ACache {

    private static ACache instance;
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // A different cache folder makes a fresh instance, so the returned instance's dir always
        // matches the context given.
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new ACache(dir);
        }
        return instance;
    }

    public void put(String key, String value) {
        try {
            // The key is used as the file name as is, and writing replaces any earlier value; a
            // write error is only printed.
            FileOutputStream out = new FileOutputStream(new File(dir, key));
            out.write(value.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** @return the value, or null when nothing is stored under key */
    public String getAsString(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            in.close();
            // Math.max keeps a -1 end-of-stream result from becoming a negative length; a read
            // error also returns null, like a missing key.
            return new String(data, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
