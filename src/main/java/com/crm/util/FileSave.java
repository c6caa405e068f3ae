/*
 * Writes a bitmap as a PNG into the app's files directory, replacing any earlier file of the same
 * name.
 */
package com.crm.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves bitmaps in the app's files. */
public class FileSave {

    /** Writes bitmap as name.png in the app's files directory; nothing for null. */
    public static void saveMyBitmap(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = new File(MyApplication.getInstance().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 does not change the output; write errors are
            // only printed, and the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
