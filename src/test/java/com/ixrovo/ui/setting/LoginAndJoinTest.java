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

import java.util.Map;

import standin.Recorded;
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
        login.findViewById(R.id.txt_fb_login).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(login.getString(R.string.login_privacy_notification), ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.txt_fb_login).performClick();
        waitFor(login::isFinishing);

        assertEquals(1, server.all("user/login").size());
        Recorded request = server.last("user/login");
        String avatar = "https://graph.facebook.com/" + LoginManager.STAND_IN_ID + "/picture?type=large";
        assertEquals(LoginManager.STAND_IN_NAME, request.f("username"));
        assertEquals(avatar, request.f("avatarurl"));
        assertEquals("1", request.f("utype"));
        assertEquals(SettingsEndpoints.of(server).accounts.get(LoginManager.STAND_IN_ID),
                SharedPrefUtil.getString(context, "uid", ""));
        assertEquals(LoginManager.STAND_IN_NAME, SharedPrefUtil.getString(context, "nickname", ""));
        assertEquals(avatar, SharedPrefUtil.getString(context, "avatar", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void aFailedFacebookLoginShowsTheFailureAndStays() {
        LoginManager.failWith = "login refused";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        login.findViewById(R.id.txt_fb_login).performClick();
        waitFor(() -> login.getString(R.string.login_failed).equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertTrue(server.all("user/login").isEmpty());
        assertEquals("", SharedPrefUtil.getString(context, "uid", ""));
    }

    @Test
    public void joinWeMediaSendsACompleteFormAndClearsIt() {
        JoinWeMediaActivity join = Robolectric.buildActivity(JoinWeMediaActivity.class).setup().get();
        ((CheckBox) join.findViewById(R.id.cb_privacy)).setChecked(true);
        type(join, R.id.et_facebook, "fb.com/asha");
        type(join, R.id.et_name, " Asha ");
        type(join, R.id.et_email, "asha@mail.example");
        type(join, R.id.et_whatsapp, "98765");
        join.findViewById(R.id.tv_send).performClick();
        waitFor(() -> join.getString(R.string.successful).equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> sent = SettingsEndpoints.of(server).applications.get(0);
        assertEquals("Asha", sent.get("name"));
        assertEquals("asha@mail.example", sent.get("email"));
        assertEquals("98765", sent.get("whatsapp"));
        assertEquals("fb.com/asha", sent.get("facebook"));
        assertEquals("", sent.get("instagram"));
        assertEquals("", ((EditText) join.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void joinWeMediaAsksForTheTermsThenForEachRequiredFieldInOrder() {
        JoinWeMediaActivity join = Robolectric.buildActivity(JoinWeMediaActivity.class).setup().get();
        type(join, R.id.et_facebook, "fb");
        type(join, R.id.et_name, "n");
        type(join, R.id.et_email, "e");
        type(join, R.id.et_whatsapp, "w");
        assertToastOnSend(join, R.string.login_privacy_notification);
        ((CheckBox) join.findViewById(R.id.cb_privacy)).setChecked(true);
        int[][] fields = {{R.id.et_facebook, R.string.empty_facebook}, {R.id.et_name, R.string.empty_name},
                {R.id.et_email, R.string.empty_email}, {R.id.et_whatsapp, R.string.empty_whatsapp}};
        for (int[] field : fields) {
            type(join, field[0], "  ");
            assertToastOnSend(join, field[1]);
            type(join, field[0], "x");
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(server.all("cms/apply").isEmpty());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void assertToastOnSend(Activity activity, int message) {
        activity.findViewById(R.id.tv_send).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
