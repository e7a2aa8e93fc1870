package com.duapps.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the DU Ad Platform's native ad (an ad SDK, not rebuilt): load() gives a plain local
 * ad (texts and a one-pixel image) on the main thread, or a "Network Error" when the device has no
 * network, as the SDK does; a click on the registered view is reported to the listener.
 */
public class DuNativeAd {
    private static final String PIXEL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGM4c+YMAATMAmU5mmUsAAAAAElFTkSuQmCC";
    private final Context context;
    private DuAdListener listener;

    public DuNativeAd(Context context, int pid, int cacheSize) {
        this.context = context;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager.getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (network != null && network.isConnected()) {
                    listener.onAdLoaded(DuNativeAd.this);
                } else {
                    listener.onError(DuNativeAd.this, new AdError(1000, "Network Error"));
                }
            }
        });
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DuNativeAd.this);
                }
            }
        });
    }

    public String getTitle() {
        return "Sponsored";
    }

    public String getShortDesc() {
        return "An ad of the DU Ad Platform";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getIconUrl() {
        return PIXEL;
    }

    public String getImageUrl() {
        return PIXEL;
    }
}
