/*
 * Asks the system at the moment requestEach is called, not when its Observable is subscribed as
 * the library does, and treats no permission as revoked by policy.
 */
package com.tbruyelle.rxpermissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Replacement of RxPermissions (a library not to be had here): asks the system for runtime
 * permissions and gives one Permission per name, in order. A permission the app already holds is
 * answered at once; the others are asked through a headless fragment and answered with the user's
 * choice, as the library does.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> ask = new ArrayList<>();
        PermissionsFragment fragment = null;
        for (String name : permissions) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                    || activity.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                if (fragment == null) {
                    fragment = fragment();
                }
                PublishSubject<Permission> answer = PublishSubject.create();
                // A name still pending from an earlier call gets a new subject in place of the old
                // one; the library reuses the pending one.
                fragment.answers.put(name, answer);
                answers.add(answer);
                ask.add(name);
            }
        }
        if (!ask.isEmpty()) {
            fragment.ask(ask.toArray(new String[0]));
        }
        return Observable.concat(Observable.from(answers));
    }

    private PermissionsFragment fragment() {
        FragmentManager manager = activity.getFragmentManager();
        PermissionsFragment fragment = (PermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    /** Receives the system's answer to the request. */
    public static class PermissionsFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> answers = new HashMap<>();

        @TargetApi(Build.VERSION_CODES.M)
        void ask(String[] names) {
            requestPermissions(names, 42);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> answer = answers.remove(permissions[i]);
                if (answer != null) {
                    answer.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    answer.onCompleted();
                }
            }
        }
    }
}
