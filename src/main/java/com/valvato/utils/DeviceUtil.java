/*
 * Static helpers that read facts about the device from Android: an id, the screen size in pixels,
 * the model, the OS release, the maker, a non-loopback IPv4 address and the app's version name.
 * Each lookup that can fail here returns an empty string instead of throwing.
 */
package com.valvato.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * What the logs and requests tell of the device.
 */
public class DeviceUtil {

    /** The device id: the stored one, else the system's Android id, else a new random one. */
    public static String getDeviceInfo(Context context) {
        // A stored did takes priority, so the result stays the same across calls once a did is
        // saved.
        String did = CheckUtils.getDID(context);
        if (TextUtils.isEmpty(did)) {
            // This can be null or empty on some devices, which falls through to the random id
            // below.
            did = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The random UUID is not stored here, so every call that reaches this branch returns a
        // different value.
        return TextUtils.isEmpty(did) ? UUID.randomUUID().toString() : did;
    }

    public static int getWidth(Context context) {
        // Raw pixels from the current display metrics, not density-independent units.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVendor(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getIp(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface order; IPv6 addresses are
            // skipped, and if none is found the result is "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // getNetworkInterfaces can throw, or return null, which makes Collections.list throw;
            // either way the method falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up this app's own package, but the checked NameNotFoundException must still be
            // caught; it maps to "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
