package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play services' GcmPubSub (GCM topic subscriptions; no GCM server is reached):
 * the topics each token is subscribed to are kept in the app's preferences "gcm.pubsub" (key: the
 * token), where getTopics reads them.
 */
public class GcmPubSub {
    private final SharedPreferences prefs;

    private GcmPubSub(Context context) {
        prefs = context.getSharedPreferences("gcm.pubsub", Context.MODE_PRIVATE);
    }

    public static GcmPubSub getInstance(Context context) {
        return new GcmPubSub(context.getApplicationContext());
    }

    public void subscribe(String token, String topic, Bundle extras) throws IOException {
        Set<String> topics = getTopics(token);
        topics.add(topic);
        prefs.edit().putStringSet(token, topics).commit();
    }

    public void unsubscribe(String token, String topic) throws IOException {
        Set<String> topics = getTopics(token);
        topics.remove(topic);
        prefs.edit().putStringSet(token, topics).commit();
    }

    /** The topics the token is subscribed to. */
    public Set<String> getTopics(String token) {
        return new HashSet<>(prefs.getStringSet(token, new HashSet<String>()));
    }
}
