/*
 * Drives MeActivity's settings and the screens it opens: cache size and clearing, the push switch,
 * the we-media links, the privacy page, language choice in LangChooseActivity and the update check
 * with its download. Server-side state such as the apk bytes, the upgrade answer, the feedback
 * lists keyed by "31" and the language record is read and changed through state(). settle runs the
 * main looper 50 ms of clock at a time inside waitFor, so timed work moves forward while a
 * condition is awaited. checkForUpdate taps the version row and returns the upgrade dialog once it
 * is showing.
 */
package com.ixrovo.ui.setting;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.ixrovo.ui.wemedia.WeMediaActivity;
import com.ixrovo.widget.UpgradeDialog;
import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.update.DownloadApkService;
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService;
import com.valvato.Constant;
import com.valvato.utils.SharedPrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.SettingsEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ServerSupport {

    @Test
    public void settingsShowTheVersionSavePushOpenWeMediaClearTheCacheAndOpenPrivacy() throws Exception {
        // A 5120-byte file in the cache is shown as "5KB"; clearing must delete it and show "0KB".
        File cached = new File(context.getCacheDir(), "images/a.jpg");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5120]);
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        settle(() -> "5KB".equals(text(me.findViewById(R.id.tv_cache))));
        assertEquals("2.2.7.1.28", text(me.findViewById(R.id.tv_version)));

        me.findViewById(R.id.toggle_push).performClick();
        // The default true means this passes only if the switch was written as false.
        assertFalse(SharedPrefUtil.getBoolean(context, "pushswitch", true));
        assertEquals(View.VISIBLE, me.findViewById(R.id.push_hint).getVisibility());

        me.findViewById(R.id.setting_we_media).performClick();
        assertEquals(WeMediaActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.setting_join_media).performClick();
        assertEquals(JoinWeMediaActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());

        me.findViewById(R.id.setting_clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("0KB", text(me.findViewById(R.id.tv_cache)));
        assertFalse(cached.exists());

        // The privacy page is built from the started intent and loads its URL into the web view.
        me.findViewById(R.id.tv_privacy).performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        assertEquals("https://app.example/privacy", shadowOf((WebView) privacy.findViewById(R.id.web_privacy)).getLastLoadedUrl());
    }

    @Test
    public void anotherLanguageIsAppliedReportedAndTheSettingsComeBackInIt() {
        List<BusEvent> events = new ArrayList<>();
        // Events are collected from the start, so the first one must be the language update.
        EventBus.getInstance().toObservable(BusEvent.class).subscribe(events::add);
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        controller.get().findViewById(R.id.setting_lang).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The chooser result is shown to MeActivity later by hand, as the system would return it.
        LangChooseActivity choose = choose(chooser.intent, R.id.rb_hi);

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals("update_lang", events.get(0).getType());
        assertEquals("hi", SharedPrefUtil.getString(context, "language", ""));
        // The language is also reported to the server, whose record ends up with one value.
        waitFor(() -> !state().appLang.isEmpty());
        assertEquals("[2]", state().appLang.values().toString());
        // Handing the result back makes the settings redraw in Hindi, for both the title and the
        // language name.
        shadowOf(controller.get()).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idle();
        assertEquals("सेटिंग्स", text(controller.get().findViewById(R.id.tv_title)));
        assertEquals("हिन्दी", text(controller.get().findViewById(R.id.tv_lang)));
    }

    @Test
    public void doneWithTheSameLanguageChangesNothing() {
        SharedPrefUtil.saveString(context, "language", "mr");
        // Choosing the language already set cancels, keeps "mr", sends no langmode request and
        // leaves the resources in English.
        LangChooseActivity choose = choose(new Intent(context, LangChooseActivity.class).putExtra("lang", "mr"), R.id.rb_mr);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose).getResultCode());
        assertEquals("mr", SharedPrefUtil.getString(context, "language", ""));
        assertTrue(server.all("setup/langmode").isEmpty());
        assertEquals("Settings", context.getString(R.string.setting));
    }

    private static LangChooseActivity choose(Intent intent, int language) {
        LangChooseActivity choose = Robolectric.buildActivity(LangChooseActivity.class, intent).setup().get();
        // Another language is tapped first, so only the last choice decides what Done applies.
        choose.findViewById(R.id.rb_ta).performClick();
        choose.findViewById(language).performClick();
        choose.findViewById(R.id.tv_done).performClick();
        settle(choose::isFinishing);
        return choose;
    }

    @Test
    public void updateInTheLanguageDownloadsChecksTheMd5InstallsAndReports() throws Exception {
        Constant.APP_FILEPROVIDER = context.getString(R.string.APP_FILEPROVIDER); // as MyApplication does
        // Binding the download library's separate-process service returns an instance set up in
        // this process.
        Intent bind = new Intent(context, SeparateProcessService.class);
        app().setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.setupService(SeparateProcessService.class).onBind(bind));
        // The external cache dir reports 100 blocks, all free, for the download.
        ShadowStatFs.registerStats(context.getExternalCacheDir(), 100, 100, 100);
        // With Hindi chosen, the update dialog shows its text in Hindi.
        SharedPrefUtil.saveString(context, "language", "hi");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        byte[] apk = state().apk;

        // Only the first 1000 bytes are served, so the check fails: the server gets "4", no
        // installer opens, and the notification says the download failed.
        update(me, Arrays.copyOf(apk, 1000)); // the file served is not the one the check announced
        assertEquals(asList("4"), state().sysFeedback.get("31"));
        assertNull(app().getNextStartedActivity());
        View progress = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).contentView.apply(context, null);
        assertEquals("Download failed", text(progress.findViewById(R.id.tv_txt)));

        // The full file passes; "2" is added to the system reports, the user reports get "2"
        // twice, and the installer opens.
        update(me, apk);
        assertEquals(asList("4", "2"), state().sysFeedback.get("31"));
        assertEquals(asList("2", "2"), state().feedback.get("31"));
        Intent installer = app().getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The apk is offered through the app's FileProvider authority that was set above.
        assertEquals(Constant.APP_FILEPROVIDER, installer.getData().getAuthority());
        // started from the service, it opens in a task of its own
        assertTrue((installer.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The saved file must hold exactly the served bytes.
        File file = new File(context.getExternalCacheDir(), "downloads/Ixrovo-3.1.0.apk");
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
    }

    private void update(MeActivity me, byte[] served) {
        byte[] announced = state().apk;
        // The report count before the tap lets settle wait for exactly one new report.
        int reports = state().sysFeedback.getOrDefault("31", new ArrayList<>()).size();
        assertEquals("तेज़ फ़ीड और सुधार।", text(checkForUpdate(me).findViewById(R.id.tv_content)));
        // The served bytes are swapped only for this download and put back at the end, so the next
        // check announces the same apk.
        state().apk = served;
        app().clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Confirming the dialog only queues DownloadApkService; it is started here from that
        // queued intent.
        Robolectric.buildService(DownloadApkService.class, app().getNextStartedService()).create().startCommand(0, 1);
        settle(() -> state().sysFeedback.get("31") != null && state().sysFeedback.get("31").size() > reports);
        state().apk = announced;
    }

    @Test
    public void cancellingTheUpdateIsReportedAndNoUpdateSaysLatest() {
        app().clearStartedServices(); // the application's keep-alive service
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Cancelling the dialog, then cancelling the one from a second check, is reported as "1"
        // twice, and no download service starts.
        assertEquals("Faster feeds and fixes.", text(checkForUpdate(me).findViewById(R.id.tv_content)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        checkForUpdate(me).cancel();
        waitFor(() -> asList("1", "1").equals(state().feedback.get("31")));
        assertNull(app().getNextStartedService());

        // With no upgrade on the server, the check answers that this is the latest version.
        state().upgrade = null;
        ActivityController<MeActivity> left = Robolectric.buildActivity(MeActivity.class).setup();
        left.get().findViewById(R.id.setting_check_version).performClick();
        left.pause().stop().destroy(); // the user leaves before the answer comes
        // Only the page still open shows the latest-version toast.
        me.findViewById(R.id.setting_check_version).performClick();
        waitFor(() -> me.getString(R.string.the_latest_version).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog checkForUpdate(MeActivity me) {
        me.findViewById(R.id.setting_check_version).performClick();
        // The latest dialog must be an UpgradeDialog that is showing, not an older one or the
        // cache dialog.
        settle(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private SettingsEndpoints.State state() {
        return SettingsEndpoints.of(server);
    }

    private ShadowApplication app() {
        return shadowOf((Application) context);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Runs the main looper, its clock going forward, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
