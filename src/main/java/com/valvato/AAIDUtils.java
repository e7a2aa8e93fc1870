/*
 * Returns the device's Google advertising ID, or the "-1" value of Constant.AAID when the lookup
 * throws.
 */
package com.valvato;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AAIDUtils {

    public static String getAAID(Context context) {
        String aaid=Constant.AAID;
        if (aaid.equals(Constant.AAID)) {
            try {
                // Blocking lookup; any exception is logged and aaid keeps its "-1" value.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                aaid = adInfo.getId();
            } catch (Exception e) {
                Log.d("AdvertisingIdClient", "" + e.getMessage());
            }
        }
        return aaid;
    }

}
