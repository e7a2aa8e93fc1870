/*
 * Looks up a string resource by id and swallows any exception, so callers get the empty default
 * instead of a crash.
 */
package com.video.youtuberecyclerview.util;

import android.content.Context;

public class ResourceUtils {
    public static String getResourceString(int stringId, Context context){
        String message = "";
        try {
            message = context.getResources().getString(stringId);
        } catch (Exception e) {
        }
        return message;
    }
}
