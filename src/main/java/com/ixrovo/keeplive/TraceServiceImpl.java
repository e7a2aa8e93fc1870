package com.ixrovo.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The keep-alive service: it stays running (the system starts it again when it was killed) and
 * wakes at DaemonEnv's interval; sSubscription is set while it runs.
 */
public class TraceServiceImpl extends Service {
    public static Subscription sSubscription;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (sSubscription == null || sSubscription.isUnsubscribed()) {
            sSubscription = Observable.interval(DaemonEnv.sWakeUpInterval, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long count) {
                    Log.i("keeplive", "awake " + count);
                }
            });
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (sSubscription != null) {
            sSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
