/*
 * Turns a GCM message that carries a "notification" bundle into one system notification that opens
 * PushActivity when tapped. onMessageReceived stops early on data-only messages. It takes the
 * title and body from that bundle and the article id from the top-level "tids" key, logs the raw
 * payload, and passes the texts and a click-extras bundle to showNotification. showNotification
 * builds the click intent and posts under a fixed id, so at most one of these notifications is
 * visible at a time.
 */
package com.ixrovo.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.ixrovo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGcmListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {

        String message = data.getString("message");
        // A data-only message has no notification bundle; MyGcmReceiver shows such messages.
        if (data.getBundle("notification") == null) {
            return;
        }
        // The notification bundle is fetched once per key; if "title" or "body" is absent, the
        // value is null and the notification simply shows no title or no text.
        String message_noti = data.getBundle("notification").toString();
        String title_noti = data.getBundle("notification").getString("title");
        String body_noti = data.getBundle("notification").getString("body");

        String title = data.getString("title");
        String img = data.getString("imgs");
        String tids = data.getString("tids");
        String order=data.getString("order");
        String describe=data.getString("describe");

        final JSONObject pushObj=new JSONObject();
        try {
            pushObj.put("tids",""+tids);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The click intent carries the raw tids under "extras", the article id PushActivity reads.
        final Bundle clickExtras=new Bundle();
        clickExtras.putString("extras",tids);

        try {
            // The body is tried as JSON with "title", "tids" and "describe" keys; a plain-text
            // body or a missing key only prints a stack trace, and the notification is still
            // posted with the raw body as its text.
            JSONObject jsonObject = new JSONObject(body_noti);
            String body_title = jsonObject.getString("title");
            String body_tids = jsonObject.getString("tids");
            String body_describe = jsonObject.getString("describe");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String payload = data.toString();


        Log.d("MyGcmListenerService", "From: " + payload);
        Log.d("MyGcmListenerService", "From: " + from);
        Log.d("MyGcmListenerService", "Message: " + message);

        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }

        showNotification(payload, clickExtras, title_noti, body_noti);
    }

    private void showNotification(String payload, Bundle clickExtras, String title_noti, String body_noti) {
        Intent intent = new Intent(this, PushActivity.class);
        intent.putExtras(clickExtras);
        // CLEAR_TOP finishes any activities stacked above an existing PushActivity, so the opened
        // article comes to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and notification id 0 are fixed, so each new message replaces the
        // previous notification, and its extras those of the click intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification on tap, and the one-shot pending intent can fire
        // only once.
        NotificationCompat.Builder noti = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_push_new)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_push))
                .setContentTitle(title_noti)
                .setContentText(body_noti)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        notificationManager.notify(/*notification id*/0, noti.build());


    }
}
