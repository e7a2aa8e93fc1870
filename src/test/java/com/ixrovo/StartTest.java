/*
 * Robolectric tests of the app's start path, run against the API server that ServerSupport starts
 * fresh for each test. They cover the splash with its cached launch ads and their logs, the
 * language screen, the main screen's home and video tabs, and the keep-alive service. Each test
 * drives real screens through StartApp's helpers, runs the main looper until an expected state
 * appears, then checks saved settings, database tables, bus events and what the server recorded.
 * JUnit runs ServerSupport's setup before listen, so the subscription lands on the new bus each
 * test gets.
 */
package com.ixrovo;

import static com.ixrovo.StartApp.find;
import static com.ixrovo.StartApp.next;
import static com.ixrovo.StartApp.open;
import static com.ixrovo.StartApp.rows;
import static com.ixrovo.StartApp.run;
import static com.ixrovo.StartApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.keeplive.DaemonEnv;
import com.ixrovo.keeplive.TraceServiceImpl;
import com.ixrovo.ui.entrance.EntranceActivity;
import com.ixrovo.ui.lang.LangActivity;
import com.ixrovo.ui.setting.LangChooseActivity;
import com.ixrovo.ui.setting.MeActivity;
import com.lanlevio.common.PrivacyActivity;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.solvivo.admob.mkitmoblib.AdMainActivity;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.greenbean.AdMobBeanItem;
import com.valvato.greenbean.AdMobBeanItemDao;
import com.valvato.utils.SharedPrefUtil;
import com.video.youtuberecyclerview.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;
import standin.StartEndpoints;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerSupport {
    /**
     * Types of every bus event posted during the test; tests check only membership, not order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void listen() {
        // CHANGE_LAN is a static and survives between tests in the same process, so each test
        // starts with it false.
        Constant.CHANGE_LAN = false;
        EventBus.getInstance().toObservable(BusEvent.class).subscribe(e -> events.add(e.getType()));
    }

    @Test
    public void theFirstStartSavesTheDeviceLogsBuildsTheChannelsRegistersAndAsksTheLanguage() throws Exception {
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // No settings exist yet, so this is a first start; the device id is checked right after
        // open, without waiting for the looper.
        String did = SharedPrefUtil.getString(context, "did", "");
        assertFalse(did.isEmpty());
        // answered lets the uid and channel answers land before next moves the looper clock to the
        // splash's delayed task.
        assertEquals(LangActivity.class.getName(), next(answered(splash)).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(14, DBhelper.getDaoSession(context).getChannelItemDao().count());
        assertTrue(events.contains("sync_channel_data"));
        assertEquals(server.store.userByDid(did).uid, SharedPrefUtil.getString(context, "uid", ""));
        assertTrue(server.store.devices.containsKey(did));
        // The act names are sorted, so the order in which the two logs reach the server does not
        // matter.
        assertEquals("[fh, iup]", server.store.logs.stream().map(l -> l.get("act")).sorted().toList().toString());
    }

    @Test
    public void theLanguageScreenSwitchesItsTextsWantsPrivacyAcceptedAndStartsTheMainScreen() {
        // Built directly, without the splash, since only the language screen is under test.
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        lang.findViewById(R.id.rb_hi).performClick();
        assertEquals("अपनी पसंदीदा भाषा चुनें", text(lang.findViewById(R.id.tv_lang_hint)));
        lang.findViewById(R.id.tv_start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(lang.getString(R.string.login_privacy_notification), ShadowToast.getTextOfLatestToast());
        // Without privacy accepted, the start button shows a toast and opens no screen.
        assertNull(shadowOf(lang).getNextStartedActivity());

        TextView privacy = lang.findViewById(R.id.tv_privacy);
        // The privacy statement carries two clickable spans: the first opens a page with a url
        // extra, the second opens PrivacyActivity with none.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), ClickableSpan.class);
        links[0].onClick(privacy);
        assertEquals("https://terms.example/agreement", shadowOf(lang).getNextStartedActivity().getStringExtra("url"));
        links[1].onClick(privacy);
        Intent policy = shadowOf(lang).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), policy.getComponent().getClassName());
        assertNull(policy.getStringExtra("url"));

        lang.findViewById(R.id.cb_privacy).performClick();
        lang.findViewById(R.id.tv_start).performClick();
        // Once privacy is accepted, the chosen language code and first_install=false are saved
        // before MainActivity starts.
        assertEquals("hi", SharedPrefUtil.getString(context, "language", ""));
        assertFalse(SharedPrefUtil.getBoolean(context, "first_install", true));
        assertEquals(MainActivity.class.getName(), shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lang.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures: the privacy statement takes two lines
    public void theLanguageScreenShowsBothLinesOfThePrivacyStatement() {
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        TextView privacy = lang.findViewById(R.id.tv_privacy);
        // Native graphics gives real line breaks; the bottom check makes sure the second line lies
        // inside its parent rather than being cut off.
        assertTrue(privacy.getLineCount() > 1);
        assertTrue(privacy.getBottom() <= ((View) privacy.getParent()).getHeight());
    }

    @Test
    public void twoBacksLeaveTheLanguageScreenAndTellTheSplash() {
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        lang.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        // The first back only shows a hint toast; the second finishes the screen and posts
        // exit_app on the bus.
        assertEquals(lang.getString(R.string.one_more_click), ShadowToast.getTextOfLatestToast());
        assertFalse(lang.isFinishing());
        lang.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(lang.isFinishing());
        assertTrue(events.contains("exit_app"));
    }

    @Test
    public void laterStartsShowTheHomeAndVideoTabsWhichRefreshOnReselectAndComeBackInANewLanguage() throws Exception {
        // With first_install false the splash skips the language screen and goes straight to the
        // main screen.
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        Intent next = next(answered(open(new Intent(context, EntranceActivity.class))));
        // The controller is kept so the screen can be paused and resumed after the language change
        // further down.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        HomeFragment home = tab(main, HomeFragment.class);
        run(() -> rows(home.viewPager).size() >= 2);
        assertEquals("Top | India | Sports", texts(home.getView().findViewById(R.id.tabLayout)));
        assertEquals("Monsoon reaches the coast a week early", rows(home.viewPager).get(0));

        main.findViewById(R.id.tab_video).performClick();
        View video = tab(main, VideoFragment.class).getView();
        ViewPager videoPager = video.findViewById(R.id.viewPager);
        run(() -> rows(videoPager).size() >= 2);
        assertEquals("Trending | Music", texts(video.findViewById(R.id.tabLayout)));
        // a dislike of the video tab's row leaves the hidden home tab's list alone
        RecyclerView homeList = find(home.viewPager, RecyclerView.class);
        int homeRows = homeList.getAdapter().getItemCount();
        EventBus.getInstance().post(new BusEvent("dislike", 0));
        assertEquals(homeRows, homeList.getAdapter().getItemCount());

        // A second tap on the already shown video tab refreshes it: the icon animates until the
        // refresh answer arrives, and the request's from parameter is checked.
        main.findViewById(R.id.tab_video).performClick();
        View icon = main.findViewById(R.id.tab_video_icon);
        assertNotNull(icon.getAnimation());
        run(() -> icon.getAnimation() == null);
        assertEquals("4", server.last("video/pulldown").q("from"));

        main.findViewById(R.id.tab_home).performClick();
        home.getView().findViewById(R.id.setting).performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Built directly with lang=en as its current language; choosing hi and tapping done saves
        // the change.
        LangChooseActivity choose = Robolectric.buildActivity(LangChooseActivity.class,
                new Intent(context, LangChooseActivity.class).putExtra("lang", "en")).setup().get();
        choose.findViewById(R.id.rb_hi).performClick();
        choose.findViewById(R.id.tv_done).performClick();
        // Pausing and resuming the old main screen makes it start a new main screen and finish
        // itself, as the next two checks show.
        controller.pause().resume();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next(main)).setup().get();
        assertTrue(main.isFinishing());
        assertEquals("टॉप | भारत", texts(tab(again, HomeFragment.class).getView().findViewById(R.id.tabLayout)));
    }

    @Test
    public void theHomeTabShowsItsChannelsAndPagesAgainWhenTheMainScreenIsRecreated() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        Intent next = next(answered(open(new Intent(context, EntranceActivity.class))));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        HomeFragment home = tab(controller.get(), HomeFragment.class);
        run(() -> rows(home.viewPager).size() >= 2);
        controller.recreate(); // e.g. the screen turned
        // The recreated activity must reuse the same HomeFragment instance; the count check rules
        // out a second one being added beside it.
        assertSame(home, tab(controller.get(), HomeFragment.class));
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
        // The rows must be laid out again in the recreated view, not merely kept in the adapter.
        run(() -> {
            RecyclerView list = find(home.viewPager, RecyclerView.class);
            return list != null && list.getChildCount() >= 2;
        });
        assertEquals("Top | India | Sports", texts(home.getView().findViewById(R.id.tabLayout)));
    }

    @Test
    public void theSplashClosesWhenAnErrorAnswerToTheUserInfoComesBeforeItsDelayedTask() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // The user-info call answers with status 500 so the splash takes its error path.
        server.on("POST", "api", "user/areg", r -> ApiServer.Reply.status(500, "busy"));
        Activity splash = open(new Intent(context, EntranceActivity.class));
        // waitFor only idles the looper without moving its clock, so the splash's delayed task has
        // not run yet.
        waitFor(() -> server.last("user/areg") != null);
        Thread.sleep(300); // the answer reaches the main looper well before splashDelay, as on a device
        // The error answer opens the main screen first; next advances the clock, and the start it
        // returns must be MainActivity.
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theMainScreenOpensWhenTheUserInfoAnswerClosesTheSplashBeforeItsDelayedTask() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        server.on("POST", "api", "user/areg", r -> {
            Thread.sleep(2100); // the user-info answer comes after splashDelay by the wall clock
            return ApiServer.Reply.status(500, "busy");
        });
        Activity splash = open(new Intent(context, EntranceActivity.class));
        waitFor(splash::isFinishing); // the answer closes the splash; the looper's clock stands still
        // The splash finished without starting anything; the main screen starts only once next
        // advances the clock to the delayed task.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
    }

    @Test
    public void aCachedLaunchAdShowsWithItsCountdownLogsShowAndClickAndSkipOpensTheMainScreenOnce() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // The first open fetches and caches the launch ads; lastAdR is set once that fetch has
        // finished.
        next(open(new Intent(context, EntranceActivity.class))); // fetches the launch ads
        run(() -> SharedPrefUtil.getLong(context, "lastAdR", 0) > 0);
        assertTrue(new File(Constant.DOWNLOAD_PATH + "ad-launch-1.jpg").exists());
        // The cache time is checked as thirty minutes in milliseconds, 30 × 60000 = 1800000.
        assertEquals(30 * 60000, SharedPrefUtil.getLong(context, "adcachetime", 0));

        Activity splash = open(new Intent(context, EntranceActivity.class));
        TextView skip = splash.findViewById(R.id.skip_text);
        waitFor(() -> "Skip 3".equals(text(skip)));
        skip.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Moving the clock past the countdown shows that the skip left no second MainActivity
        // start behind.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(splash).getNextStartedActivity());
        run(() -> logged("show", "ad-launch-1", "0"));

        splash.findViewById(R.id.main_ad).performClick();
        assertEquals(AdMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> logged("click", "ad-launch-1", "0"));
    }

    @Test
    public void aLaunchAdThatOpensInTheBrowserOpensNoLandingPageToo() throws Exception {
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        // A lastAdR of now with a one-minute cache time keeps the inserted ad within its cache
        // time.
        SharedPrefUtil.saveLong(context, "lastAdR", System.currentTimeMillis());
        SharedPrefUtil.saveLong(context, "adcachetime", 60000);
        // An empty file is enough for the ad's image to count as present on disk.
        File image = new File(Constant.DOWNLOAD_PATH + "ad-web.jpg");
        image.getParentFile().mkdirs();
        image.createNewFile();
        DBhelper.getDaoSession(context).getAdMobBeanItemDao().insert(new AdMobBeanItem(
                null, "ad-web", "1", "launch-0", "[]", "" + Long.MAX_VALUE, "http://ads.example/web", "3", "2"));
        Activity splash = open(new Intent(context, EntranceActivity.class));
        splash.findViewById(R.id.main_ad).performClick();
        // The ad's link leaves as the data of a browser intent; the null after it shows that no
        // landing screen started as well.
        assertEquals("http://ads.example/web", shadowOf(splash).getNextStartedActivity().getDataString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void expiredCachedAdsAreReportedAndClearedAndAnAdWithoutItsImageIsNotShown() throws Exception {
        // The server offers no launch ads, so once the expired ones are cleared the table stays
        // empty.
        StartEndpoints.of(server).launchAds.clear();
        AdMobBeanItemDao ads = DBhelper.getDaoSession(context).getAdMobBeanItemDao();
        ads.insert(new AdMobBeanItem(null, "ad-old", "1", "launch-0", "[]", "" + Long.MAX_VALUE, "", "3", "1"));
        // lastAdR one minute ago with a 30-second cache time (60000 > 30000 ms) makes the cached
        // ads expired.
        SharedPrefUtil.saveLong(context, "lastAdR", System.currentTimeMillis() - 60000);
        SharedPrefUtil.saveLong(context, "adcachetime", 30000);
        SharedPrefUtil.saveBoolean(context, "first_install", false);
        open(new Intent(context, EntranceActivity.class));
        // The expired ad is reported with code 4, and the cache time is replaced by a longer one
        // taken from the refetch.
        run(() -> logged("show", "ad-old", "4") && SharedPrefUtil.getLong(context, "adcachetime", 0) > 30000);
        assertEquals(0, ads.count());

        // Same fields, but no image file exists on disk: the splash shows no ad view and logs code
        // 1 for this ad.
        ads.insert(new AdMobBeanItem(null, "ad-nofile", "1", "launch-0", "[]", "" + Long.MAX_VALUE, "", "3", "1"));
        Activity splash = open(new Intent(context, EntranceActivity.class));
        assertNull(splash.findViewById(R.id.mobview));
        run(() -> logged("show", "ad-nofile", "1"));
    }

    @Test
    public void theApplicationStartsTheKeepAliveService() {
        // Robolectric creates the application before the test, so its service start is already
        // recorded and only read here.
        Intent started = shadowOf((Application) context).getNextStartedService();
        assertEquals(TraceServiceImpl.class.getName(), started.getComponent().getClassName());
        assertTrue(DaemonEnv.sInitialized);
        // Driving the service through create and startCommand must leave its subscription live.
        Robolectric.buildService(TraceServiceImpl.class, started).create().startCommand(0, 1);
        assertFalse(TraceServiceImpl.sSubscription.isUnsubscribed());
    }

    private boolean logged(String kind, String adId, String code) {
        // Streams over a copy so additions to the server's list during the check do not disturb
        // the iteration; the three fields are compared as one string, e.g. show, ad-launch-1 and 0
        // give "showad-launch-10".
        return new ArrayList<>(server.store.news.adLogs).stream().anyMatch(l -> (kind + adId + code).equals(
                l.get("kind").getAsString() + l.get("adId").getAsString() + l.get("code").getAsString()));
    }

    /**
     * The splash once the app has handled the answers it asked for at its start (the uid saved, the
     * channel table built), before the looper's clock is moved to its delayed task: on a device they
     * come well within splashDelay.
     */
    private Activity answered(Activity splash) {
        waitFor(() -> !SharedPrefUtil.getString(context, "uid", "").isEmpty() && events.contains("sync_channel_data"));
        return splash;
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first fragment of the given type that the manager holds, or null when none
        // is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
