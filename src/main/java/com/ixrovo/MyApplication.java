/*
 * Initializes process-wide state when the application starts: fills the shared Constant fields
 * with paths and app settings, stores the first-open time once, installs multidex, configures
 * Umeng analytics, starts the keep-alive service and initializes the Facebook SDK. Other code
 * reaches the object through the static getInstance and can fetch a Google Analytics tracker that
 * is built on first request. The saved language is reapplied whenever the system configuration
 * changes.
 */
package com.ixrovo;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.lanlevio.common.util.LanguageHelper;
import com.valvato.Constant;
import com.valvato.utils.SharedPrefUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.ixrovo.keeplive.DaemonEnv;
import com.ixrovo.keeplive.TraceServiceImpl;
import com.umeng.analytics.MobclickAgent;

/**
 * This is the Application class for this app.
 */
public class MyApplication extends Application {
    /**
     * Set near the end of onCreate; getInstance returns null before that point.
     */
    private static MyApplication instance;
    private Tracker analyticsTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Downloads go to a folder in the app cache directory, and video downloads go to a folder
        // on external storage.
        Constant.DOWNLOAD_PATH = getCacheDir().getPath() + "/RozBuzz/";
        Constant.VIDEO_DOWNLOAD_PATH = Environment.getExternalStorageDirectory() + "/RozBuzzMain/video/";
        Constant.APP_VER = "2.2.7.1.28";
        Constant.PUB_CHANEL = "1020";
        Constant.APP_NAME = "RozBuzzMain";
        Constant.VIDEO_COMMENTS = false;

        Constant.APP_FILEPROVIDER = getResources().getString(R.string.APP_FILEPROVIDER);

        // A value of 0 means no time has been stored, so the current time is written on the first
        // launch only and kept afterwards.
        long firstOpenTime = SharedPrefUtil.getLong(this, "firstopentime", 0L);
        //第一次开启
        if (firstOpenTime == 0L) {
            SharedPrefUtil.saveLong(this, "firstopentime", System.currentTimeMillis());
        }

        MultiDex.install(this);
        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        instance = this;
        startKeepAlive();
        Constant.appstate = 0;
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
    }

    public void startKeepAlive() {
        // the switch is read but the keep-alive service is started either way
        boolean liveSwitch = SharedPrefUtil.getBoolean(getApplicationContext(), "liveswitch", false);
        Log.i("keeplive", "service1");
        // DaemonEnv is given the service class before the service itself is started.
        DaemonEnv.initialize(getApplicationContext(), TraceServiceImpl.class, 180000);
        getApplicationContext().startService(new Intent(getApplicationContext(), TraceServiceImpl.class));
    }


    public void onHookEmpty() {

    }

    /**
     * synchronized so that concurrent first calls create a single tracker.
     */
    public synchronized Tracker getAnalyticsTracker() {
        if (analyticsTracker == null) {
            analyticsTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return analyticsTracker;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The saved language is reapplied after every system configuration change.
        LanguageHelper.applyLanguage(getApplicationContext(), SharedPrefUtil.getString(getApplicationContext(), "language", "en"));
    }
}
