package com.ixrovo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;
import com.ixrovo.R;
import com.ixrovo.ServerSupport;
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

@RunWith(RobolectricTestRunner.class)
public class PushTest extends ServerSupport {

    /** Refreshes the token as the system does: the listener service starts the registration service. */
    private List<String> refreshToken() {
        final List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("registrationComplete"));
        EventBus.getInstance().toObservable(BusEvent.class).subscribe(e -> heard.add(e.getType()));
        Robolectric.buildService(MyInstanceIDListenerService.class).create().startCommand(0, 1);
        Intent started = shadowOf((Application) context).getNextStartedService();
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        return heard;
    }

    @Test
    public void aTokenRefreshSavesTheTokenSubscribesTheStoredTopicsAndTellsOfIt() throws Exception {
        SharedPrefUtil.saveString(context, "gcm", "[\"news_en\",\"cricket\"]");
        assertEquals(Arrays.asList("gcmtoken", "registrationComplete"), refreshToken());
        String token = InstanceID.getInstance(context).getToken(context.getString(R.string.gcm_defaultSenderId), "GCM", null);
        assertEquals(token, SharedPrefUtil.getString(context, "gcmtoken", null));
        assertEquals(new HashSet<>(Arrays.asList("/topics/news_en", "/topics/cricket")), GcmPubSub.getInstance(context).getTopics(token));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", false));
    }

    @Test
    public void withoutNetworkNoTokenIsSavedButRegistrationStillEnds() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(Arrays.asList("registrationComplete"), refreshToken());
        assertEquals(null, SharedPrefUtil.getString(context, "gcmtoken", null));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sentTokenToServer", true));
    }
}
