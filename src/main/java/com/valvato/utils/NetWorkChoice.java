/*
 * Reports connectivity from the active network: whether it is connected and whether it is Wi-Fi.
 * getNet combines the two into a text label, checking availability first.
 */
package com.valvato.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the device is on.
 */
public class NetWorkChoice {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null, and that case is treated as no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 1 on Wi-Fi, 0 otherwise. */
    public static int getWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile or other network gives 0, the same as no network at all.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNet(Context context) {
        if (!isNetworkAvailable(context)) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, for example Ethernet, is reported as "mobile".
        return getWifi(context) == 1 ? "wifi" : "mobile";
    }
}
