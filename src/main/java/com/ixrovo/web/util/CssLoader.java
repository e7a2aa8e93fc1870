package com.ixrovo.web.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The article page's style sheets from the assets, as text to put in its style tag.
 */
public class CssLoader {

    /** The style sheet of the no-picture mode. */
    public static String load(Context context) {
        return load(context, "holgaNopic.css");
    }

    /** The named style sheet, or "" when it can't be read. */
    public static String load(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
