package com.valvato.utils;

import android.content.Context;

/**
 * The code of the chosen language ("language" setting: en, hi, mr or ta) that requests carry.
 */
public class LangUtils {
    private static final String[] LANGUAGES = {"en", "hi", "mr", "ta"};

    public static String getLang(Context context) {
        String language = SharedPrefUtil.getString(context, "language", "en");
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                return String.valueOf(i + 1);
            }
        }
        return "1";
    }
}
