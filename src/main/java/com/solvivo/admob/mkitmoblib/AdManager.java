package com.solvivo.admob.mkitmoblib;

import android.content.Context;

import com.valvato.Retrofits;
import com.valvato.utils.DeviceUtil;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the ad logs (show, click, option click, dislike) of the app's own ads to the ad server.
 * A log sent with no context goes with the application context of the latest call.
 */
public class AdManager {
    private static Context appContext;

    public void sendShowLog(Context context, String from, JSONArray records) {
        Retrofits.getADService(context(context)).Logshow(DeviceUtil.getDeviceInfo(appContext), from, records).enqueue(IGNORE);
    }

    public void sendClickLog(Context context, String from, JSONArray records) {
        Retrofits.getADService(context(context)).Logclick(DeviceUtil.getDeviceInfo(appContext), from, records).enqueue(IGNORE);
    }

    public void sendClickOp(Context context, String from, JSONArray records) {
        Retrofits.getADService(context(context)).Logop(DeviceUtil.getDeviceInfo(appContext), from, records).enqueue(IGNORE);
    }

    public void sendDislikeLog(Context context, String from, JSONArray records) {
        Retrofits.getADService(context(context)).Logdislike(DeviceUtil.getDeviceInfo(appContext), from, records).enqueue(IGNORE);
    }

    private static Context context(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return appContext;
    }

    private static final Callback<String> IGNORE = new Callback<String>() {
        @Override
        public void onResponse(Call<String> call, Response<String> response) {
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
        }
    };
}
