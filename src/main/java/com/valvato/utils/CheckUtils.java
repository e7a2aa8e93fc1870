package com.valvato.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valvato.Constant;

/**
 * The ids a request carries: the device id, the server's user id, or a temporary one until the
 * server has given a user id.
 */
public class CheckUtils {

    public static String getDID(Context context) {
        return SharedPrefUtil.getString(context, "did", "");
    }

    public static String getTempId(Context context) {
        return Constant.UID + getDID(context);
    }

    public static String checkUID(Context context) {
        String uid = SharedPrefUtil.getString(context, "uid", "-1");
        return uid.equals("-1") ? getTempId(context) : uid;
    }

    public static String getPID(Context context) {
        return SharedPrefUtil.getString(context, "pid", "");
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
