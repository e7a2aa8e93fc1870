package com.ixrovo.keeplive;

import android.app.Service;
import android.content.Context;

/**
 * The keep-alive's set-up: how often the kept-alive service (TraceServiceImpl) wakes, in ms.
 */
public class DaemonEnv {
    public static boolean sInitialized;
    static int sWakeUpInterval;

    public static void initialize(Context app, Class<? extends Service> serviceClass, int wakeUpInterval) {
        sWakeUpInterval = wakeUpInterval;
        sInitialized = true;
    }
}
