/*
 * Follows push messages from arrival to the page they open. refreshToken runs the token refresh
 * the way the system does: the listener service starts RegistrationIntentService, which is then
 * handled synchronously while both the local "registrationComplete" broadcast and EventBus event
 * types are recorded in order. push sends a GCM broadcast to the app's receiver and idles the main
 * looper; shown reads a posted notification by id. tap starts the activity saved in a
 * notification's content intent and returns its short class name with the tid that the page
 * reported to article/readpush.
 */
package com.ixrovo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.ixrovo.keeplive.TraceServiceImpl;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import standin.PushEndpoints;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerSupport {

    /** Refreshes the token as the system does: the listener service starts the registration service. */
    private List<String> refreshToken() {
        // Broadcast actions and bus event types share one list, so its order shows the token event
        // came before registration ended.
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("registrationComplete"));
        EventBus.getInstance().toObservable(BusEvent.class).subscribe(e -> heard.add(e.getType()));
        // Starting the listener service only queues the registration service; its intent is taken
        // from the shadow application and handled right here.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        return heard;
    }

    @Test
    public void aTokenRefreshSavesTheTokenSubscribesTheStoredTopicsAndTellsOfIt() throws Exception {
        // Topics are stored as a JSON array; each is subscribed under the "/topics/" prefix once a
        // token exists.
        SharedPrefUtil.saveString(context, "gcm", "[\"news_en\",\"cricket\"]");
        assertEquals(Arrays.asList("gcmtoken", "registrationComplete"), refreshToken());
        // The token is asked for again with the same sender id and scope so it can be compared
        // with the saved one.
        String token = InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, SharedPrefUtil.getString(context, "gcmtoken", null));
        assertEquals(new HashSet<>(Arrays.asList("/topics/news_en", "/topics/cricket")), GcmPubSub.getInstance(context).getTopics(token));
        // The default false means this passes only if the flag was written as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
    }

    @Test
    public void withoutNetworkNoTokenIsSavedButRegistrationStillEnds() {
        // With no active network, registration gets no token.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("registrationComplete"), refreshToken());
        assertEquals(null, SharedPrefUtil.getString(context, "gcmtoken", null));
        // The default true means this passes only if the flag was written as false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", true));
    }

    /** A GCM message as the system hands it to the app's receiver (with an image no other test loads: none is cached). */
    private void push(String order) {
        // The order extra picks how the message is handled: "7" posts notification 7, and "1024"
        // is the heartbeat.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("order", order).putExtra("tids", "en-1-2")
                .putExtra("title", "Solar buses").putExtra("img", "http://api.service.example/img/push.png"));
        // Idling runs the receiver's posted work before the test reads notifications.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification shown(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Taps a notification: the activity it starts, with the article it hands over. */
    private String tap(Notification n) {
        // The PendingIntent's saved intent is the one the system would start on a tap.
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(PushActivity.class, intent).setup();
        waitFor(() -> server.last("article/readpush") != null);
        return intent.getComponent().getShortClassName() + " " + server.last("article/readpush").q("tid");
    }

    @Test
    public void anArticlePushIsReportedOnBothHostsShownAsTextThenWithItsImageAndOpensTheArticle() {
        push("7");
        // The notification first shows the custom_noti_pre layout and is replaced by custom_noti
        // once its image has loaded.
        assertEquals(R.layout.custom_noti_pre, shown(7).contentView.getLayoutId());
        waitFor(() -> shown(7).contentView.getLayoutId() == R.layout.custom_noti);
        // Two receipts, one per host, each carrying tid en-1-2, atype 0, apushon 1 and the order 7
        // as val.
        waitFor(() -> PushEndpoints.of(server).receipts.size() == 2);
        for (Map<String, String> r : PushEndpoints.of(server).receipts) {
            assertEquals("en-1-2 0 1 7", r.get("tid") + " " + r.get("atype") + " " + r.get("apushon") + " " + r.get("val"));
        }
        assertEquals(".push.PushActivity en-1-2", tap(shown(7)));
    }

    @Test
    public void withThePushSwitchOffTheReceiptGoesOutButNoNotification() {
        SharedPrefUtil.saveBoolean(context, "pushswitch", false);
        push("7");
        waitFor(() -> PushEndpoints.of(server).receipts.size() == 2);
        // With the switch off, the receipt still goes out but carries apushon "0".
        assertEquals("0", PushEndpoints.of(server).receipts.get(0).get("apushon"));
        assertNull(shown(7));
    }

    @Test
    public void aHeartbeatLogsAndStartsTheKeepAliveServiceOnlyWhenLiveswitchIsOn() {
        // the application started it already; an earlier test may have left it running
        shadowOf((Application) context).clearStartedServices();
        // The static subscription is cleared as well, so a run left from an earlier test does not
        // count as running.
        TraceServiceImpl.sSubscription = null;
        // A heartbeat is logged as act "autop" and, while liveswitch is off by default, starts no
        // service.
        push("1024");
        waitFor(() -> server.store.logs.size() == 1);
        assertEquals("autop", server.store.logs.get(0).get("act"));
        assertNull(shadowOf((Application) context).getNextStartedService());
        SharedPrefUtil.saveBoolean(context, "liveswitch", true);
        push("1024");
        // Once liveswitch is on, the next heartbeat starts TraceServiceImpl and still posts no
        // notification under 1024.
        assertEquals(TraceServiceImpl.class.getName(), shadowOf((Application) context).getNextStartedService().getComponent().getClassName());
        assertNull(shown(1024));
        waitFor(() -> server.store.logs.size() == 2);
    }

    @Test
    public void aListenerMessageShowsItsNotificationThatOpensThePushedArticle() {
        Bundle notification = new Bundle();
        notification.putString("title", "Solar buses");
        notification.putString("body", "Forty electric buses");
        // The same intent is reused below, and each putExtra changes it in place.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "/topics/news_en").putExtra("tids", "en-1-2");
        // a data-only message is the receiver's to show
        Robolectric.buildService(MyGcmListenerService.class, message).create().startCommand(0, 1);
        assertNull(shown(0));
        // With the bundle, its title and body become the notification's title and text.
        Robolectric.buildService(MyGcmListenerService.class, message.putExtra("notification", notification)).create().startCommand(0, 1);
        Notification n = shown(0);
        assertEquals("Solar buses / Forty electric buses", n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        // a second message before the first is tapped opens its own article
        Robolectric.buildService(MyGcmListenerService.class, message.putExtra("tids", "en-1-1")).create().startCommand(0, 1);
        assertEquals(".push.PushActivity en-1-1", tap(shown(0)));
    }
}
