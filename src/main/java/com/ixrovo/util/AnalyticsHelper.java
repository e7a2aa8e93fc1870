package com.ixrovo.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Counts a user action (a button, a gesture) as an analytics event.
 */
public class AnalyticsHelper {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
