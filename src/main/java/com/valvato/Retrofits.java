/*
 * Lazily builds one CleanRetrofit with double-checked locking and passes each getter's context on
 * to it to produce the requested API service.
 */
package com.valvato;

import android.content.Context;

/**
 * The one place the screens get the API services from; all of them share one CleanRetrofit.
 */
public class Retrofits {
    /**
     * volatile so that a thread which skips the lock still sees a fully built instance.
     */
    private static volatile CleanRetrofit cleanRetrofit;

    private static CleanRetrofit get(Context context) {
        if (cleanRetrofit == null) {
            synchronized (Retrofits.class) {
                if (cleanRetrofit == null) {
                    // Only the context of the very first call builds the shared instance; later
                    // contexts are only passed to the service getters.
                    cleanRetrofit = new CleanRetrofit(context);
                }
            }
        }
        return cleanRetrofit;
    }

    public static LitemasalaAPI getService(Context context) {
        return get(context).getService(context);
    }

    public static ShareAPI getShareService(Context context) {
        return get(context).getShareService(context);
    }

    public static LogAPI getLogService(Context context) {
        return get(context).getLogService(context);
    }

    public static PushAPI getPushService(Context context) {
        return get(context).getPushService(context);
    }

    public static UploadAPI getUploadService(Context context) {
        return get(context).getUploadService(context);
    }

    public static AdMobAPI getADService(Context context) {
        return get(context).getAdService(context);
    }
}
