package com.ixrovo.push;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.utils.SharedPrefStrListUtil;
import com.valvato.utils.SharedPrefUtil;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.ixrovo.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * IntentService responsible for handling GCM token registration.
 */
public class RegistrationIntentService extends IntentService{

    /**
     * Topic names from the "gcm" string-list preference, reloaded on every run.
     */
    private List<String> topics;

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    /**
     * On any exception in the token or topic steps, sentTokenToServer is stored as false. The
     * "registrationComplete" broadcast is sent on both success and failure.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(this);
        topics = SharedPrefStrListUtil.getStrListValue(this, "gcm");
        try {
            // Make a call to Instance API
            InstanceID instanceID = InstanceID.getInstance(this);
            String senderId = getString(R.string.gcm_defaultSenderId);
            String token = instanceID.getToken(senderId, "GCM", null);
            // save token
            Log.i("RegIntentService", "GCM Registration Token: " + token);
            SharedPrefUtil.saveString(getApplication(), "gcmtoken", token);
            // The token is saved and announced before subscribing, so listeners get it even if
            // subscribeTopics throws.
            EventBus.getInstance().post(new BusEvent("gcmtoken"));
            // pass along this data
            onTokenReceived(token);

            // Update topic subscriptions
            subscribeTopics(token);

            // Remember that registration succeeded.
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
        } catch (Exception e) {
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            // Remember that registration failed.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        
    }

    /**
     * Hook for handling a new token; currently does nothing.
     *
     * @param token The new token.
     */
    private void onTokenReceived(String token) {

    }

    /**
     * Leaves the main topics, then subscribes to the topics stored under "gcm".
     *
     * @param token GCM token
     * @throws IOException if unable to reach the GCM PubSub service
     */
    private void subscribeTopics(String token) throws IOException {
        // First leaves the four fixed topics ending in _0 to _3, then joins each stored topic, so
        // a stored topic matching one of those ends up subscribed. An IOException stops the loop
        // and goes to onHandleIntent's catch.
        GcmPubSub pubSub = GcmPubSub.getInstance(this);
        List<String> subList = new ArrayList<String>();
        subList.add("RozBuzzMain" + "_0");
        subList.add("RozBuzzMain" + "_1");
        subList.add("RozBuzzMain" + "_2");
        subList.add("RozBuzzMain" + "_3");
        for (String topic : subList) {
            pubSub.unsubscribe(token, "/topics/" + topic);
        }

        for (String topic : topics) {
            Log.i("wtfsub",topic+"???");
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
}
