/*
 * Sizes and empties the app's two cache folders. getCacheSize walks both trees, adds up the size
 * of every file and turns the byte count into a short text. clearCache deletes each entry directly
 * inside both folders. A folder that is absent, such as an external cache that isn't available,
 * counts as 0 and is skipped.
 */
package com.ixrovo.util;

import android.content.Context;

import com.lanlevio.common.util.FileUtils;

import java.io.File;
import java.math.BigDecimal;

/**
 * The app's cache: the internal and the external cache folder.
 */
public class CacheUtil {

    /** The size of both cache folders, e.g. "0KB", "12.5KB", "3.07MB". */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes what both cache folders hold; the folders stay. */
    public static void clearCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private static long getFolderSize(File folder) {
        if (folder == null) {
            return 0;
        }
        // listFiles gives null for a plain file, which ends the recursion with that file's own
        // size.
        File[] files = folder.listFiles();
        if (files == null) {
            return FileUtils.getFileSize(folder);
        }
        long size = 0;
        for (File file : files) {
            size += getFolderSize(file);
        }
        return size;
    }

    private static void deleteContent(File folder) {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteFile(file);
            }
        }
    }

    /**
     * 1536 bytes is 1.5 KB and gives "1.5KB"; 1048576 bytes is 1024 KB, which is not below 1024,
     * so it becomes "1MB".
     */
    private static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1024) {
            return format(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format(mb) + "MB";
        }
        return format(mb / 1024) + "GB";
    }

    private static String format(double value) {
        // toPlainString keeps a stripped value such as 10.00 from printing as "1E+1".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
