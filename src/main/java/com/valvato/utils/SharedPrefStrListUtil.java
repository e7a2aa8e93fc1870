/*
 * Reads a string list stored as JSON array text under one settings key; a missing key reads as
 * "[]", so it yields an empty list.
 */
package com.valvato.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of strings kept in the settings as one JSON array.
 */
public class SharedPrefStrListUtil {

    public static List<String> getStrListValue(Context context, String key) {
        List<String> values = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(SharedPrefUtil.getString(context, key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Failures are only logged, and entries added before the failure stay, so the caller
            // gets a partial or empty list rather than an exception.
            e.printStackTrace();
        }
        return values;
    }
}
