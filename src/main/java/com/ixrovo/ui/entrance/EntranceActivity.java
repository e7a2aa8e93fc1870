/*
 * Runs the launch screen: it checks whether the ad cache has expired or the first cached splash ad
 * can still be shown. After a delay it moves on to the language picker on first install, or to the
 * main screen otherwise. While the delay runs it sends launch logs and syncs the channel
 * configuration. When no real user id is stored, it also requests user info. The delayed task and
 * the user info callback share userInfoLoaded, startTime and splashDelay, so whichever runs last
 * closes the activity. The skip button and onResume share mainOpened with the delayed task.
 */
package com.ixrovo.ui.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.AdRecordSender;
import com.lanlevio.common.util.FileUtils;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.AdMobBeanItem;
import com.valvato.greenbean.AdMobBeanItemDao;
import com.valvato.greenbean.ChannelItem;
import com.valvato.greenbean.ChannelItemDao;
import com.valvato.greenbean.HolgaItemDao;
import com.valvato.greenbean.User;
import com.valvato.nomalbean.BaseBean;
import com.valvato.nomalbean.ChannelBean;
import com.valvato.nomalbean.ChannelConfig;
import com.valvato.nomalbean.ChannelData;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.DeviceUtil;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.solvivo.admob.mkitmoblib.AdManager;
import com.solvivo.admob.mkitmoblib.SplashMobView;
import com.solvivo.admob.mkitmoblib.utils.RxFileUtils;
import com.solvivo.admob.mkitmoblib.utils.RxUtils;
import com.ixrovo.MainActivity;
import com.ixrovo.R;
import com.ixrovo.ui.lang.LangActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class EntranceActivity extends FragmentActivity {
    /**
     * Holds the activity itself. It is set in onCreate before ensureDeviceId and
     * scheduleNavigation, and both of them read it.
     */
    private Context appContext;
    /**
     * True once a real user id is already stored, or once the user info request has answered or
     * failed. Until then the delayed navigation task starts the next screen but leaves this
     * activity open.
     */
    private boolean userInfoLoaded;
    /** Set when Skip or the ad's return path has opened MainActivity, so the delayed task does not. */
    private boolean mainOpened;
    /**
     * Time at which scheduleNavigation ran. The user info callbacks compare it with splashDelay to
     * tell whether the delay has already passed.
     */
    private long startTime;
    /**
     * Bus subscription for the exit event, released in onDestroy.
     */
    private Subscription eventSubscription;
    /**
     * Milliseconds the splash stays up. It is 2000 unless a shown cached ad supplies its own show
     * time in seconds.
     */
    private long splashDelay = 2000;
    private AdRecordSender adRecordSender;
    //向广告后台请求 显示/点击 记录
    private AdManager adManager;

    /**
     * Bound only by loadSplashAd, so it stays null when no cached ad is shown. It is also passed
     * to the countdown helper.
     */
    @BindView(R.id.skip_text)
    TextView skip_text;
    /**
     * Null unless a cached ad was shown, which is why onResume and the delayed task check for null
     * before reading its state.
     */
    @BindView(R.id.mobview)
    SplashMobView splashMobView;
    /**
     * 点击查看详情
     */
    @BindView(R.id.ad_text)
    TextView ad_text;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so the launch window uses it.
        setTheme(R.style.EntranceTheme);
        super.onCreate(savedInstanceState);
        adRecordSender = new AdRecordSender();
        adManager = new AdManager();
        adManager.getAdConfig(getApplication());
        // Logs the expiry decision and the two stored values it is based on.
        Log.i("timede", (System.currentTimeMillis() - SharedPrefUtil.getLong(getApplication(), "lastAdR", 0) > SharedPrefUtil.getLong(getApplication(), "adcachetime", 0)) + "");
        Log.i("timede1", "" + SharedPrefUtil.getLong(getApplication(), "adcachetime", 0));
        Log.i("timede2", "" + (SharedPrefUtil.getLong(getApplication(), "lastAdR", 0)));
        // If more time has passed since lastAdR than adcachetime allows, the cached ads are
        // reported and dropped; otherwise the first cached ad may be shown. With lastAdR 1000,
        // adcachetime 600000 and a current time of 300000, 299000 is not greater, so the cache is
        // used. With both keys unset (0), any positive current time counts as expired.
        if (System.currentTimeMillis() - SharedPrefUtil.getLong(getApplication(), "lastAdR", 0) > SharedPrefUtil.getLong(getApplication(), "adcachetime", 0)) {
            AdMobBeanItemDao adMobBeanItemDao = DBhelper.getDaoSession(getBaseContext()).getAdMobBeanItemDao();
            List<AdMobBeanItem> admobs = adMobBeanItemDao.queryBuilder().list();
            List<String> atypes = new ArrayList<>();
            List<String> locations = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            // Each cached row adds one entry to three parallel lists in the same order, so index i
            // of each list describes the same ad. An empty table sends empty lists.
            if (admobs.size() > 0) {
                for (int i = 0; i < admobs.size(); i++) {
                    atypes.add(admobs.get(i).getAtype());
                    locations.add(admobs.get(i).getLocation());
                    ids.add(admobs.get(i).getAdId());
                }
            }
            adRecordSender.sendRecords(atypes, locations, ids, "4");
            // All cached rows are removed after reporting, so the next launch starts with an empty
            // ad table.
            adMobBeanItemDao.deleteAll();
        } else
            showCachedSplash();
        appContext = this;
        /**get did */
        ensureDeviceId();
        // Runs after showCachedSplash, so the delay it schedules already includes any show time
        // loaded from a cached ad. It also reads appContext, which is set just above.
        scheduleNavigation();
        String storedUid = SharedPrefUtil.getString(appContext, "uid", "-1");
        sendLaunchLog("fh");
        sendLaunchLog("iup");
        fetchChannelConfig();

        // A stored uid that is neither the default -1 nor the temporary id counts as a real user.
        // Then no user info request is made, and the activity can finish as soon as the delay runs
        // out.
        if (!storedUid.equals("-1") && !storedUid.equals(CheckUtils.getTempId(appContext))) {
            userInfoLoaded = true;
        } else {
            userInfoLoaded = false;
            fetchUserInfo();
        }
        subscribeEvents();
    }

    /**
     * Looks only at the first cached ad row. If its image exists and its end time is in the
     * future, the layout is inflated, the ad is shown and the row is deleted. If the image exists
     * but the ad has expired, the row is just deleted; both paths set LASTFILENAME to the image
     * path. If the image is missing, a show log flagged 1 is sent and the row is kept.
     */
    private void showCachedSplash() {
        AdMobBeanItemDao adMobBeanItemDao = DBhelper.getDaoSession(getBaseContext()).getAdMobBeanItemDao();
        List<AdMobBeanItem> admobs = adMobBeanItemDao.queryBuilder().list();
        if (admobs.size() > 0) {
            Log.i("qqq", admobs.size() + "xxx");
            Log.i("qqq2", admobs.get(0).getCoverArray());
            Log.i("qqq3", Constant.DOWNLOAD_PATH + admobs.get(0).getAdId() + "");
            Log.i("qqq3", admobs.get(0).getEndTime() + "zzz" + System.currentTimeMillis());

            if (RxFileUtils.isFileExists(Constant.DOWNLOAD_PATH + admobs.get(0).getAdId() + ".jpg")) {
                // An end time that fails to parse stays 0, which is never in the future, so such
                // an ad is deleted without being shown.
                Long time = 0L;
                try {
                    time = Long.valueOf(admobs.get(0).getEndTime());
                } catch (Exception e) {
                }
                if (time > System.currentTimeMillis()) {
                    // The layout must be set before loadSplashAd binds its views.
                    setContentView(R.layout.activity_en);
                    loadSplashAd(admobs.get(0).getAdId() + ".jpg", admobs.get(0).getLandingUrl(), "" + admobs.get(0).getAtype(), "" + admobs.get(0).getAdId(), admobs.get(0).getLocation(), "0", admobs.get(0).getShowTime(), admobs.get(0).getActType());
                    adMobBeanItemDao.delete(admobs.get(0));
                    Constant.LASTFILENAME = Constant.DOWNLOAD_PATH + admobs.get(0).getAdId() + ".jpg";
                } else {
                    adMobBeanItemDao.delete(admobs.get(0));
                    Constant.LASTFILENAME = Constant.DOWNLOAD_PATH + admobs.get(0).getAdId() + ".jpg";
                }
            } else {
                adManager.sendShowLog(getApplication(), "0", adRecordSender.buildRecord("" + admobs.get(0).getAtype(), "" + admobs.get(0).getAdId(), admobs.get(0).getLocation(), "1"));
            }
        }
    }

    /**
     * Binds the views and hands the ad data to the splash view. It then shows or hides the buttons
     * by activity type and sets splashDelay from showTime before the countdown starts.
     */
    private void loadSplashAd(String filename, String landUrl, String lastAtype, String lastAdId, String location, String isCache, String showTime, String acttype) {
        ButterKnife.bind(this);


        splashMobView.loadData(getBaseContext(), filename, landUrl, "" + lastAtype, "" + lastAdId, location, isCache, acttype);
        //判断活动类型 如果不需要显示查看详情按钮
        if (("-1").equals(acttype)) {
            Log.i("adxxx", lastAdId);
            ad_text.setVisibility(View.GONE);
            skip_text.setVisibility(View.GONE);

        } else {
            skip_text.setVisibility(View.VISIBLE);
            ad_text.setVisibility(View.VISIBLE);
        }

        try {
            // showTime is in seconds, so "5" gives 5000 ms. A value that does not parse leaves
            // splashDelay at its earlier value.
            splashDelay = Integer.valueOf(showTime) * 1000;
        } catch (Exception e) {

        }
        RxUtils.countDown(skip_text, splashDelay, 1000, null, getApplication());
        skip_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping opens the main screen at once, without waiting for the user info
                // request.
                mainOpened = true;
                startActivity(new Intent(EntranceActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("qqqxxxx", "1");
        // A splash view state of 1 sends the user straight to MainActivity on resume. The delayed
        // task only navigates while the state is 0 or there is no splash view.
        if (splashMobView != null && splashMobView.getstate() == 1) {
            mainOpened = true;
            startActivity(new Intent(EntranceActivity.this, MainActivity.class));
            finish();
        }

    }

    /**
     * Posts one navigation task to run after splashDelay. On first install it also uploads device
     * info with no country code and later opens LangActivity. Otherwise it starts the database
     * trim and later opens MainActivity.
     */
    private void scheduleNavigation() {
        boolean firstInstall = SharedPrefUtil.getBoolean(this, "first_install", true);
        startTime = System.currentTimeMillis();
        if (firstInstall) {
            uploadDeviceInfo(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    startActivity(new Intent(EntranceActivity.this, LangActivity.class));
                    // If the user info request is still pending, the activity stays open here.
                    // That request's callback finishes it once more than splashDelay has elapsed.
                    if (userInfoLoaded)
                        finish();
                }
            }, splashDelay);

        } else {

            trimDatabaseAsync();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Nothing happens here if Skip or onResume already opened MainActivity, or if
                    // the splash view is in a state other than 0.
                    if (!mainOpened && (splashMobView == null || splashMobView.getstate() == 0)) {
                        Log.i("adway", "sss");
                        startActivity(new Intent(EntranceActivity.this, MainActivity.class));

                        if (userInfoLoaded)
                            finish();
                    }
                }
            }, splashDelay);


        }
    }

    /**
     * Runs on a new background thread. When the item table holds more than 500 rows, the 300 with
     * the lowest ids are deleted, so 520 rows become 220. The gif cache sweep follows on the same
     * thread.
     */
    private void trimDatabaseAsync() {
        new Thread(new Runnable() {
            public void run() {
                HolgaItemDao dao = DBhelper.getDaoSession(getApplicationContext()).getHolgaItemDao();
                if (dao != null) {
                    if (dao.count() > 500) {
                        dao.deleteInTx(dao.queryBuilder().orderAsc(HolgaItemDao.Properties.Id).limit(300).list());
                    }
                }
                clearExpiredGifCache();
            }
        }).start();
    }

    /**
     * 清除超过 24H 的缓存
     */
    private void clearExpiredGifCache() {
        // With no external cache directory there is nothing to clear.
        if (appContext.getExternalCacheDir() != null) {
            String cacheDir = appContext.getExternalCacheDir().getAbsolutePath() + File.separator
                    + "gif";
            File storageDir = new File(cacheDir);
            if (storageDir.exists()) {
                // Each entry name is read as a creation time in milliseconds.
                String files[] = storageDir.list();
                for (String file : files) {
                    long time = 0;
                    try {
                        time = Long.parseLong(file);
                    } catch (NumberFormatException nfe) {
                        Log.e("Entrance", "gif cache dir error");
                    }
                    // A name that does not parse keeps time 0, so it is always older than the
                    // 86,400,000 ms limit and gets deleted.
                    if (System.currentTimeMillis() - time > 24 * 3600 * 1000) {
                        FileUtils.deleteFile(new File(cacheDir + File.separator + file));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops bus events from reaching a destroyed activity.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Creates a device id only when none is stored. The new id is saved under did and copied into
     * Constant.DID.
     */
    private void ensureDeviceId() {
        if (TextUtils.isEmpty(CheckUtils.getDID(appContext))) {
            String did = DeviceUtil.getDeviceInfo(appContext);
            SharedPrefUtil.saveString(appContext, "did", did);
            Constant.DID = did;
            Log.i("did", did + "???");
        }
    }
    private void fetchUserInfo() {
        String lang = LangUtils.getLang(appContext);

        // clone gives a fresh Call, since a Retrofit Call can be executed only once.
        Retrofits.getService(this.getApplicationContext()).getUserInfo(lang).clone().enqueue(new retrofit2.Callback<User>() {
            public void onResponse(Call<User> call, Response<User> response) {
                User user = response.body();
                if (user != null) {
                    // An empty uid does not overwrite the stored one, while the other profile
                    // fields are saved as they arrive.
                    if (!TextUtils.isEmpty(user.uid)) {
                        SharedPrefUtil.saveString(appContext, "uid", user.uid);
                    }
                    SharedPrefUtil.saveString(appContext, "nickname", user.nickname);
                    SharedPrefUtil.saveString(appContext, "avatar", user.avatar);
                    SharedPrefUtil.saveString(appContext, "utype", user.utype);
                    if (!TextUtils.isEmpty(user.did)) {
                    }
                    SharedPrefUtil.saveString(appContext, "pid", user.pid);
                    // Constant.DID is reloaded from preferences, falling back to 1234567 when no
                    // did is stored.
                    Constant.DID = SharedPrefUtil.getString(appContext, "did", "1234567");
                    // A user without a uid or did triggers a device info upload with the country
                    // code set.
                    if (TextUtils.isEmpty(user.uid) || TextUtils.isEmpty(user.did)) {
                        uploadDeviceInfo(true);
                    }
                }
                // An answer without a user (an error status) also counts as loaded, as a failure
                // does.
                userInfoLoaded = true;
                // Finishes only when the splash delay has already passed. Otherwise the delayed
                // navigation task sees userInfoLoaded and finishes instead.
                if ((System.currentTimeMillis() - startTime) > splashDelay) {
                    EntranceActivity.this.finish();
                }
            }

            // A failed request is handled like a completed one, so a network error does not keep
            // the activity open past the delay.
            public void onFailure(Call<User> call, Throwable t) {
                userInfoLoaded = true;
                if ((System.currentTimeMillis() - startTime) > splashDelay) {
                    EntranceActivity.this.finish();
                }
            }
        });
    }

    /**
     * Finishes this activity when an exit_app event arrives on the bus. Errors from the bus are
     * dropped.
     */
    private void subscribeEvents() {
        eventSubscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(
                new Action1<BusEvent>() {
                    public void call(BusEvent busEvent) {
                        onEvent(busEvent);
                    }

                    public void onEvent(BusEvent event) {
                        if (event.getType().equals("exit_app")) {
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Sends one launch log with screen size, model, IP, device info, language, system version and
     * vendor. is_first is 0 only for iup and null otherwise, and replies are ignored.
     */
    private void sendLaunchLog(String msgType) {
        String is_first = null;
        if ("iup".equals(msgType)) {
            is_first = "0";
        }
        Retrofits.getLogService(getBaseContext()).SendLog("" + DeviceUtil.getWidth(getBaseContext()),
                "" + DeviceUtil.getHeight(getBaseContext()), "" + DeviceUtil.getModel(), DeviceUtil.getIp(getBaseContext()),
                DeviceUtil.getDeviceInfo(getBaseContext()), msgType, LangUtils.getLang(getBaseContext()),
                DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(getBaseContext()), null, null, null, null,
                is_first).enqueue(new retrofit2.Callback<String>() {
            public void onResponse(Call<String> call, Response<String> response) {

            }

            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * forUser selects the country code: IND when called from the user info callback, null on first
     * install. The reply is ignored.
     */
    private void uploadDeviceInfo(boolean forUser) {
        String countryCode = null;
        if (forUser) {
            countryCode = "IND";
        }
        Retrofits.getService(this.getApplicationContext()).setInfo(null, LangUtils.getLang(appContext), "" + DeviceUtil.getWidth(appContext),
                "" + DeviceUtil.getHeight(appContext), DeviceUtil.getModel(), DeviceUtil.getSystemVersion(),
                DeviceUtil.getVendor(appContext), countryCode, null, null, null).enqueue(new retrofit2.Callback<BaseBean>() {
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            }

            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    private void fetchChannelConfig() {
        // The flag is set before the request, so it is true even if the request fails.
        Constant.IS_CHANNEL_FETCHED = true;
        Retrofits.getService(this.getApplicationContext()).getChannelConfig().enqueue(new retrofit2.Callback<ChannelConfig>() {
            public void onResponse(Call<ChannelConfig> call, Response<ChannelConfig> response) {
                // Only a body with status 200, succ and non-null config data is used.
                if (response.body() != null && response.body().getStatus() == 200 && response.body().isSucc()) {
                    if (response.body().getConfigData() != null) {
                        int officialId = SharedPrefUtil.getInt(getApplicationContext(), "officialId", 0);
                        int oChannelVersion = SharedPrefUtil.getInt(getApplicationContext(), "officialVersion", 0);
                        int uChannelVersion = SharedPrefUtil.getInt(getApplicationContext(), "customVersion", 0);
                        ChannelConfig.ConfigData configData = response.body().getConfigData();
                        // Rebuilds the channel table when the official id differs or either stored
                        // version is lower. Stored 3 against server 4 rebuilds. On a fresh install
                        // all stored values are 0, so any non-zero official id or positive version
                        // rebuilds.
                        if (officialId != configData.getOfficialId() || oChannelVersion < configData.getOfficialVersion() || uChannelVersion < configData.getCustomVersion()) {
                            List<ChannelItem> topChannels = new ArrayList();
                            List<ChannelData> englishData = configData.getDataEnglish();
                            for (ChannelData cData : englishData) {
                                appendChannels(cData.getTopChannels(), cData.getScope(), "en", topChannels);

                            }

                            List<ChannelData> hindiData = configData.getDataHindi();
                            for (ChannelData cData : hindiData) {
                                appendChannels(cData.getTopChannels(), cData.getScope(), "hi", topChannels);
                            }

                            List<ChannelData> marathiData = configData.getDataMarathi();
                            for (ChannelData cData : marathiData) {
                                appendChannels(cData.getTopChannels(), cData.getScope(), "mr", topChannels);
                            }
                            List<ChannelData> tamilData = configData.getDataTamil();
                            for (ChannelData cData : tamilData) {
                                appendChannels(cData.getTopChannels(), cData.getScope(), "ta", topChannels);
                            }

                            ChannelItemDao channelItemDao = DBhelper.getDaoSession(getApplicationContext()).getChannelItemDao();
                            // All old rows are deleted before the new list is inserted, so the
                            // table matches the server config for en, hi, mr and ta. Saving the
                            // ids and versions stops the same config from being rebuilt again, and
                            // the bus event tells listeners to reload.
                            channelItemDao.deleteAll();
                            channelItemDao.insertInTx(topChannels);
                            SharedPrefUtil.saveBoolean(appContext, "refresh_default_channel", false);
                            SharedPrefUtil.saveInt(getApplicationContext(), "officialId", configData.getOfficialId());
                            SharedPrefUtil.saveInt(getApplicationContext(), "officialVersion", configData.getOfficialVersion());
                            SharedPrefUtil.saveInt(getApplicationContext(), "customVersion", configData.getCustomVersion());
                            EventBus.getInstance().post(new BusEvent("sync_channel_data"));

                        }
                    }
                }

            }

            // A failure is only reported to analytics as a channel event, and the stored channels
            // and versions stay as they were.
            public void onFailure(Call<ChannelConfig> call, Throwable t) {
                HashMap<String, String> map = new HashMap<>();
                map.put("entrance", "failed");
                MobclickAgent.onEvent(appContext, "channel", map);
            }
        });
    }

    /**
     * Appends one ChannelItem per server channel, tagged with its scope and language. position is
     * the index within this list only, so it restarts at 0 for each group: two channels get 0 and
     * 1.
     */
    private void appendChannels(List<ChannelBean> channels, int scope, String lang, List<ChannelItem> topChannels) {
        for (int j = 0; j < channels.size(); j++) {
            ChannelItem item = new ChannelItem();
            item.setChannelId("" + channels.get(j).getId());
            item.setType(scope);
            item.setPosition(j);
            item.setLang(lang);
            item.setShowType(channels.get(j).getShowType());
            item.setName(channels.get(j).getTitle());
            item.setReadOnly(channels.get(j).isReadOnly());
            topChannels.add(item);
        }
    }

}
