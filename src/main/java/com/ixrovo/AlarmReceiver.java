/*
 * Broadcast receiver that logs the analytics event "event_by_alarm" through AnalyticsHelper each
 * time onReceive is called, creating a fresh Random on every call.
 */
package com.ixrovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrovo.util.AnalyticsHelper;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

    private Random random;
    @Override
    public void onReceive(Context context, Intent intent) {

        random = new Random();
        AnalyticsHelper.onEvent(context, "event_by_alarm");
    }
}
