/*
 * Handles incoming GCM broadcasts by copying the payload's title, order, tids, img and atype into
 * instance fields, then taking one of two paths chosen by order. Order "1024" only starts the
 * trace service, records an analytics event and sends an "autop" log. Any other order also reports
 * receipt to the push and log services. When the payload is complete and both user switches are
 * on, it shows a text-only notification, then an image version once Glide has loaded the picture.
 * Both use the numeric order as id and request code, so the image version replaces the text one.
 */
package com.ixrovo.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.valvato.Retrofits;
import com.valvato.utils.DeviceUtil;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixrovo.MyApplication;
import com.ixrovo.R;
import com.ixrovo.util.AnalyticsHelper;
import com.ixrovo.keeplive.DaemonEnv;
import com.ixrovo.keeplive.TraceServiceImpl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gcm Event receiver
 */
public class MyGcmReceiver extends BroadcastReceiver{
    /**
     * Copied from the broadcast in onReceive and read again by SendPushRece, so onReceive must set
     * them before that call.
     */
    private String title;
    private String order;
    private String tids;
    private String img;
    private String atype;
    /**
     * Sent to the server as "1" or "0"; notificationsEnabled is recomputed on every report, while
     * pushSwitch is only ever lowered to "0" here.
     */
    private String notificationsEnabled = "1";
    private String pushSwitch = "1";


    @Override
    public void onReceive(Context context, Intent intent) {
        // An absent preference counts as on, so pushes are shown until the user turns them off.
        boolean pushswitch = SharedPrefUtil.getBoolean(context, "pushswitch", true);
        Bundle bundle = intent.getExtras();
        title = bundle.getString("title");
        order = bundle.getString("order");
        tids = bundle.getString("tids");
        img = bundle.getString("img");
        atype=bundle.getString("atype");
        if(atype==null){
            atype="0";
        }
        if(!pushswitch){
            pushSwitch = "0";
        }
        // A null or empty order becomes "1", which keeps the heartbeat check false and gives the
        // notifications id 1; as a result, the completeness check below effectively tests only
        // title, tids and img.
        if (TextUtils.isEmpty(order)) {
            order = "1";
        }

        // The same bundle goes to both notifications, and each of them also sets "atype" to "0" on
        // it, whatever atype the push carried.
        final Bundle clickExtras = new Bundle();
        clickExtras.putString("extras", tids);
        clickExtras.putString("from", "GCM");

        Log.i("gcmpush","gcmrecieve");
        // order "1024" marks a heartbeat push
        if ("1024".equals(order)) {
            Log.i("gcmpush","keepgoon");
            startTraceService(context);
            AnalyticsHelper.onEvent(context, "event_by_gcmheartbeat");
            reportLog("autop");
        } else {

            startTraceService(context);
            AnalyticsHelper.onEvent(context, "event_push_receive");
            // Runs for every non-heartbeat push, even when the payload is incomplete or
            // notifications are switched off, so the server sees receipt regardless of display.
            SendPushRece(context);
            if (title != null && order != null && tids != null && img != null) {
                if (pushswitch && (SharedPrefUtil.getString(context, "noti", "1").equals("1"))) {
                    // The text-only notification appears at once, so something is shown even if
                    // the image never loads.
                    showPreNotification(context, clickExtras, title, order);
                    // The image is center-cropped to 150 by 100 pixels; onResourceReady runs only
                    // after a successful load and then reposts under the same order id, replacing
                    // the text version.
                    Glide.with(context).asBitmap().load(img).apply(RequestOptions.centerCropTransform()).into(new SimpleTarget<Bitmap>(150, 100) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            showCustomNotification(context, clickExtras, title, resource, order);
                        }
                    });
                }
            } else {
                // incomplete payload, reported as a push error
                Log.i("sendumeng", "xxxx");
                AnalyticsHelper.onEvent(context, "event_by_push_error");
            }
        }
    }

    /**
     * Reports the receipt twice with identical arguments, once to the push service and once to the
     * log service; both calls are asynchronous, responses are only logged and failures are
     * ignored, so delivery is best effort.
     */
    private void SendPushRece(Context context){
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean isOpened = manager.areNotificationsEnabled();
        if (!isOpened) {
            notificationsEnabled = "0";
        } else {
            notificationsEnabled = "1";
        }

        final Call<String> pushCall = Retrofits.getPushService(context).getPushRec(tids, "0", atype, LangUtils.getLang(context),notificationsEnabled,pushSwitch, DeviceUtil.getModel(), DeviceUtil.getSystemVersion(),DeviceUtil.getDeviceInfo(MyApplication.getInstance()),order);

        pushCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("pushrec","xxx");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });

        final Call<String> logCall = Retrofits.getLogService(context).getPushRec(tids, "0", atype, LangUtils.getLang(context),notificationsEnabled,pushSwitch, DeviceUtil.getModel(), DeviceUtil.getSystemVersion(),DeviceUtil.getDeviceInfo(MyApplication.getInstance()),order);

        logCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.i("pushrec","xxx");
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Posts the image version using the custom_noti layout, filling its image and title views; it
     * is called from the Glide callback after showPreNotification has already posted under the
     * same id.
     */
    private void showCustomNotification(Context context, Bundle clickExtras, String title, Bitmap bitmap, String order) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.ic_push;
        RemoteViews rccontentview = new RemoteViews(context.getPackageName(), R.layout.custom_noti);
        rccontentview.setImageViewBitmap(R.id.image, bitmap);
        rccontentview.setTextViewText(R.id.title, title);
        notification.contentView = rccontentview;
        try {
            notification.priority = Notification.PRIORITY_MAX;
        } catch (Exception e) {
        }


        Intent i = new Intent(context, PushActivity.class);
        clickExtras.putString("atype", "0");
        i.putExtras(clickExtras);
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is inspected: with 0 activities the app starts in a fresh task, with 1
        // the task is reused and cleared above PushActivity, and with two or more activities, or
        // an empty list, no flags are set.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            if (taskInfo.get(0).numActivities == 0) {
                // app在非打开状态下点击跳转
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (taskInfo.get(0).numActivities == 1) {
                // app在打开状态下点击跳转
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        // order must parse as an int, since it serves as both request code and notification id;
        // with FLAG_UPDATE_CURRENT, a later push with, say, order "7" replaces both the
        // notification and the click extras of an earlier push with order "7".
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, Integer.valueOf(order),
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;


        notificationManager.notify(Integer.valueOf(order), notification);
    }


    /**
     * Posts the text-only version using the custom_noti_pre layout; unlike showCustomNotification,
     * it also starts a fresh task when no running task is reported.
     */
    private void showPreNotification(Context context, Bundle clickExtras, String title, String order) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon = R.mipmap.ic_push;
        RemoteViews rccontentview = new RemoteViews(context.getPackageName(), R.layout.custom_noti_pre);
        rccontentview.setTextViewText(R.id.title, title);
        notification.contentView = rccontentview;
        try {
            notification.priority = Notification.PRIORITY_MAX;
        } catch (Exception e) {
        }

        Intent i = new Intent(context, PushActivity.class);
        clickExtras.putString("atype", "0");
        i.putExtras(clickExtras);



        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo.size() > 0) {
            if (taskInfo.get(0).numActivities == 0) {
                // app在非打开状态下点击跳转
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else if (taskInfo.get(0).numActivities == 1) {
                // app在打开状态下点击跳转
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }else {
            // 没有运行中的任务，app可能未打开
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, Integer.valueOf(order),
                i, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pendingIntent;


        notificationManager.notify(Integer.valueOf(order), notification);
    }


    /**
     * Sends a fire-and-forget log entry with screen size, model, IP, device info, language, system
     * version, vendor, the given action and the stored "mainpage" value (default "0"); the result
     * is ignored.
     */
    private void reportLog(String action) {
        String mainUrl = SharedPrefUtil.getString(MyApplication.getInstance(), "mainpage", "0");
        final Call<String> call = Retrofits.getLogService(MyApplication.getInstance()).SendLog(DeviceUtil.getWidth(MyApplication.getInstance()) + "", DeviceUtil.getHeight(MyApplication.getInstance()) + "", DeviceUtil.getModel() + "", DeviceUtil.getIp(MyApplication.getInstance()), DeviceUtil.getDeviceInfo(MyApplication.getInstance()), action, LangUtils.getLang(MyApplication.getInstance()), DeviceUtil.getSystemVersion(), DeviceUtil.getVendor(MyApplication.getInstance()), null, null, null, null, mainUrl);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    /**
     * Starts TraceServiceImpl only when its static subscription is missing or unsubscribed and the
     * "liveswitch" preference (default false) is on; DaemonEnv is initialized once, on first need,
     * before the service starts.
     */
    private void startTraceService(Context context) {
        if (TraceServiceImpl.sSubscription == null || TraceServiceImpl.sSubscription.isUnsubscribed()) {
            boolean liveswitch = SharedPrefUtil.getBoolean(context, "liveswitch", false);
            if (liveswitch) {
                if (!DaemonEnv.sInitialized) {
                    DaemonEnv.initialize(MyApplication.getInstance(), TraceServiceImpl.class, 180000);
                }
                context.startService(new Intent(context, TraceServiceImpl.class));
            }
        }
    }
}
