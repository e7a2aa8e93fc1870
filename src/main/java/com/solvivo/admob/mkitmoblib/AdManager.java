package com.solvivo.admob.mkitmoblib;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.lanlevio.common.util.FileUtils;
import com.valvato.AdConfigBean;
import com.valvato.AdMobBean;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.AdMobBeanItem;
import com.valvato.greenbean.AdMobBeanItemDao;
import com.valvato.utils.DeviceUtil;
import com.valvato.utils.SharedPrefUtil;

import org.json.JSONArray;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the ad logs (show, click, option click, dislike) of the app's own ads to the ad server,
 * and fetches the launch ads the splash shows. A log sent with no context goes with the
 * application context of the latest call.
 */
public class AdManager {
    private static Context appContext;

    /**
     * Fetches the ad config and the launch ads in the background: the ads replace the cached rows,
     * each with its image saved as Constant.DOWNLOAD_PATH + adId + ".jpg", and the prefs
     * "adcachetime" (how long the cache holds, ms) and "lastAdR" (when it was filled) are saved.
     * The splash reads them at the next start.
     */
    public void getAdConfig(Application application) {
        final Context context = context(application);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigBean config = Retrofits.getADService(context).getConfig().execute().body();
                    AdMobBean launchAds = Retrofits.getADService(context).AdData(DeviceUtil.getDeviceInfo(context), "0").execute().body();
                    if (config == null || launchAds == null || launchAds.adMobBeanItems == null) {
                        return;
                    }
                    for (AdMobBeanItem item : launchAds.adMobBeanItems) {
                        File image = Glide.with(context).downloadOnly().load(new JSONArray(item.getCoverArray()).getString(0)).submit().get();
                        FileUtils.copyFile(image.getPath(), Constant.DOWNLOAD_PATH + item.getAdId() + ".jpg", true);
                    }
                    AdMobBeanItemDao dao = DBhelper.getDaoSession(context).getAdMobBeanItemDao();
                    dao.deleteAll();
                    dao.insertInTx(launchAds.adMobBeanItems);
                    SharedPrefUtil.saveLong(context, "adcachetime", config.cacheTime);
                    SharedPrefUtil.saveLong(context, "lastAdR", System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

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
