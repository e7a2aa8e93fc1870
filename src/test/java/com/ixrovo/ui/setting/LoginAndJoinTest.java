/*
 * Covers Facebook login on LoginActivity and the form on JoinWeMediaActivity, each against the
 * test server. LoginManager's static failWith makes login fail with a given message, and
 * signInAgain clears it after every test. assertToastOnClick taps a view, waits until the latest
 * toast equals a string resource, then idles the main looper. fill sets "x" in the facebook, email
 * and whatsapp fields and the given text as name, and leaves instagram empty.
 */
package com.ixrovo.ui.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.valvato.utils.SharedPrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer.Reply;
import standin.SettingsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class LoginAndJoinTest extends ServerSupport {

    @After
    public void signInAgain() {
        LoginManager.failWith = null;
    }

    @Test
    public void facebookLoginNeedsTheTermsThenSavesTheServersUserAndReturnsOk() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With the privacy box unchecked, the login tap shows only the terms toast.
        assertToastOnClick(login, R.id.txt_fb_login, R.string.login_privacy_notification);
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.txt_fb_login).performClick();
        // A successful login finishes the page; the checks below are valid only after that.
        waitFor(login::isFinishing);

        // The avatar sent to user/login is the Graph picture URL for the Facebook id, in the large
        // size.
        String avatar = "https://graph.facebook.com/" + LoginManager.STAND_IN_ID + "/picture?type=large";
        assertEquals(avatar, server.last("user/login").f("avatarurl"));
        // The uid saved is the account id the server gave that Facebook id, not the Facebook id
        // itself.
        assertEquals(SettingsEndpoints.of(server).accounts.get(LoginManager.STAND_IN_ID), SharedPrefUtil.getString(context, "uid", ""));
        assertEquals(LoginManager.STAND_IN_NAME, SharedPrefUtil.getString(context, "nickname", ""));
        assertEquals(avatar, SharedPrefUtil.getString(context, "avatar", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aFailedFacebookLoginShowsTheFailureAndStays() {
        LoginManager.failWith = "login refused";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        // A refused login shows the failure toast, keeps the page open and sends nothing to
        // user/login.
        assertToastOnClick(login, R.id.txt_fb_login, R.string.login_failed);
        assertFalse(login.isFinishing());
        assertTrue(server.all("user/login").isEmpty());
    }

    @Test
    public void joinWeMediaSendsACompleteFormAndClearsIt() {
        // The name has spaces on both sides, which the request shows trimmed.
        JoinWeMediaActivity join = fill(Robolectric.buildActivity(JoinWeMediaActivity.class).setup().get(), " Asha ");
        ((CheckBox) join.findViewById(R.id.cb_privacy)).setChecked(true);
        join.findViewById(R.id.tv_send).performClick();
        waitFor(() -> join.getString(R.string.successful).equals(ShadowToast.getTextOfLatestToast()));

        // The server gets the trimmed name and an empty instagram, which fill never sets.
        assertEquals("{name=Asha, email=x, whatsapp=x, facebook=x, instagram=}",
                SettingsEndpoints.of(server).applications.get(0).toString());
        // After success the form is cleared.
        assertEquals("", ((EditText) join.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void joinWeMediaRefusedByTheServerKeepsTheForm() {
        // A 500 from cms/apply shows the try-again toast and leaves the typed name in place.
        server.on("POST", "api", "cms/apply", r -> Reply.status(500, "busy"));
        JoinWeMediaActivity join = fill(Robolectric.buildActivity(JoinWeMediaActivity.class).setup().get(), "Asha");
        ((CheckBox) join.findViewById(R.id.cb_privacy)).setChecked(true);
        assertToastOnClick(join, R.id.tv_send, R.string.try_again);
        assertEquals("Asha", ((EditText) join.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void joinWeMediaAsksForTheTermsThenForEachRequiredFieldInOrder() {
        JoinWeMediaActivity join = fill(Robolectric.buildActivity(JoinWeMediaActivity.class).setup().get(), "x");
        // The terms are asked for first, even with every field filled.
        assertToastOnClick(join, R.id.tv_send, R.string.login_privacy_notification);
        ((CheckBox) join.findViewById(R.id.cb_privacy)).setChecked(true);
        // Fields are checked in this order: facebook, name, email, whatsapp. Each one in turn is
        // blanked with spaces, which count as empty, then refilled before the next.
        int[][] fields = {{R.id.et_facebook, R.string.empty_facebook}, {R.id.et_name, R.string.empty_name},
                {R.id.et_email, R.string.empty_email}, {R.id.et_whatsapp, R.string.empty_whatsapp}};
        for (int[] field : fields) {
            ((EditText) join.findViewById(field[0])).setText("  ");
            assertToastOnClick(join, R.id.tv_send, field[1]);
            ((EditText) join.findViewById(field[0])).setText("x");
        }
        // None of the rejected sends reached cms/apply.
        assertTrue(server.all("cms/apply").isEmpty());
    }

    private static JoinWeMediaActivity fill(JoinWeMediaActivity join, String name) {
        for (int id : new int[]{R.id.et_facebook, R.id.et_email, R.id.et_whatsapp}) {
            ((EditText) join.findViewById(id)).setText("x");
        }
        ((EditText) join.findViewById(R.id.et_name)).setText(name);
        return join;
    }

    private void assertToastOnClick(Activity activity, int view, int message) {
        activity.findViewById(view).performClick();
        waitFor(() -> activity.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Idling after the toast runs what the tap left queued before the next step.
        shadowOf(getMainLooper()).idle();
    }
}
