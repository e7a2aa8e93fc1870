// Stand-in for the Facebook SDK's LoginManager (the SDK is a sign-in service; nothing of it is
// rebuilt here). A login signs in the stand-in account at once: the registered callback gets a
// LoginResult on the main thread, or, while failWith is set (a test sets it), onError with that
// message.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final String STAND_IN_ID = "100000000000001";
    public static final String STAND_IN_NAME = "Stand-in User";
    /** Set to make the next logins fail with this message; null signs in. */
    public static String failWith;

    private static final LoginManager INSTANCE = new LoginManager();
    private Callbacks callbacks;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks = (Callbacks) callbackManager;
        callbacks.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final Callbacks target = callbacks;
        final String failure = failWith;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    target.callback.onError(new FacebookException(failure));
                } else {
                    target.callback.onSuccess(new LoginResult(new AccessToken(STAND_IN_ID)));
                }
            }
        });
    }

    /** The CallbackManager: holds the callback registered with it. */
    public static class Callbacks implements CallbackManager {
        FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            return false;
        }
    }
}
