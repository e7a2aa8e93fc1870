package com.lanlevio.common.util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Contexts that show a screen in a given language whatever the device's.
 */
public class LocaleUtils {

    /** A context whose configuration uses the locale of the language code (e.g. "en"). */
    public static Context wrap(Context context, String language) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(language));
        return context.createConfigurationContext(configuration);
    }
}
