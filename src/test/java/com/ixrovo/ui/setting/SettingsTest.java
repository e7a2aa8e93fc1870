package com.ixrovo.ui.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Subscription;
import standin.SettingsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerSupport {

    @Test
    public void doneWithTheSameLanguageChangesNothing() {
        SharedPrefUtil.saveString(context, "language", "mr");
        LangChooseActivity choose = Robolectric.buildActivity(LangChooseActivity.class,
                new Intent(context, LangChooseActivity.class).putExtra("lang", "mr")).setup().get();
        choose.findViewById(R.id.rb_hi).performClick();
        choose.findViewById(R.id.rb_mr).performClick();
        choose.findViewById(R.id.tv_done).performClick();
        settle(choose::isFinishing);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        assertEquals("mr", SharedPrefUtil.getString(context, "language", ""));
        assertTrue(server.all("setup/langmode").isEmpty());
        assertEquals("Settings", context.getString(R.string.setting));
    }

    /** Runs the main looper, its clock going forward, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
