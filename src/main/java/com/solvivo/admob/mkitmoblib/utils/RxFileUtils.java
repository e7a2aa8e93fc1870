package com.solvivo.admob.mkitmoblib.utils;

import java.io.File;

/**
 * The files of the ads.
 */
public class RxFileUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }
}
