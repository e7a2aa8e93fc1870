package com.ixrovo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.lanlevio.common.bus.EventBus;
import com.valvato.DBhelper;
import com.valvato.Retrofits;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.ApiServer;

/**
 * Base of the tests that run the app against the stand-in API server: a fresh server and fresh
 * process-wide singletons (services, database session, event bus, Glide) for each test.
 */
public abstract class ServerSupport {
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        context = RuntimeEnvironment.getApplication();
        DBhelper.daoSession = null;
        Field retrofit = Retrofits.class.getDeclaredField("cleanRetrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        // screens of earlier tests stay subscribed to the one bus: each test gets a new bus
        Field bus = EventBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);
        // a download that an earlier test left waiting on its main looper would hold up the same
        // image's requests in this one: each test gets a new Glide. The old one is not torn down:
        // a late answer may still lay out an earlier test's screen, whose requests go to it
        Field glide = Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (the app's network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Raises a certificate error on the page's web view, checks that its dialog offers no way to
     * proceed, taps the answer it offers and returns what the page told the error's handler.
     */
    public static String answerCertificateError(WebView web) {
        StringBuilder answers = new StringBuilder();
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed");
            }

            @Override
            public void cancel() {
                answers.append("cancel");
            }
        }, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return answers.toString();
    }
}
