package com.solvivo.admob.mkitmoblib.utils;

import android.content.Context;
import android.widget.TextView;

import com.solvivo.admob.mkitmoblib.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Timed steps of the ad views.
 */
public class RxUtils {

    /**
     * Counts down on the view ("Skip 3", "Skip 2", ...), the seconds left of total at every step
     * (both in ms); onFinish, when given, runs when the time is up.
     */
    public static void countDown(final TextView view, final long total, final long step, final Action0 onFinish, final Context context) {
        Observable.interval(0, step, TimeUnit.MILLISECONDS)
                .take((int) (total / step))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        view.setText(context.getString(R.string.skip_count, (total - tick * step) / 1000));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        if (onFinish != null) {
                            onFinish.call();
                        }
                    }
                });
    }
}
