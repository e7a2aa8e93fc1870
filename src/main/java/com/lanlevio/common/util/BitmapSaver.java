package com.lanlevio.common.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap to a file as a JPEG.
 */
public class BitmapSaver {

    /** Saves bitmap at path with the given JPEG quality; answers the path, or null when it can't be written. */
    public static String save(Bitmap bitmap, String path, int quality) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
