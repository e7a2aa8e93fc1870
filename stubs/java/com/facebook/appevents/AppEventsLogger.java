// Stand-in for the Facebook SDK's AppEventsLogger: activating the app would tell Facebook's analytics
// of the launch; there is no Facebook here, so nothing is sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}
