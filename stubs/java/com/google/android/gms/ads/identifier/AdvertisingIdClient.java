package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' AdvertisingIdClient (an ad service, not rebuilt): it answers as a
 * device without Google Play services does, so no advertising id is had.
 */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services is not available on this device");
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
