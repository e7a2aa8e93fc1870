// Stand-in for Google Analytics' Tracker: made from its configuration resource; nothing is sent
// (Google Analytics is not to be had here).
package com.google.android.gms.analytics;

public class Tracker {
    private final int configResId;

    Tracker(int configResId) {
        this.configResId = configResId;
    }
}
