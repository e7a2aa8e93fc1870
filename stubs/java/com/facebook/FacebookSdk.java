// Stand-in for the Facebook SDK's FacebookSdk (the SDK is a sign-in service): the start-up call keeps
// the application context, as the SDK does; there is no Facebook here to reach.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
