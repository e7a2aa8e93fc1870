package com.ixrovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevio.common.adapter.SusPagerAdapter;
import com.video.youtuberecyclerview.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): the app as its host runs it. The launcher activity the
 * manifest declares starts against the stand-in server; the run follows the app from the splash
 * through the language screen to the main screen and prints what each screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ServerSupport {

    @Test
    public void start() throws Exception {
        java.util.logging.Logger.getLogger("okhttp3.OkHttpClient").setLevel(java.util.logging.Level.WARNING);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        View ad = splash.findViewById(R.id.skip_text);
        System.out.println("== " + splash.getLocalClassName() + ": " + (ad == null ? "launch screen, no launch ad cached" : "launch ad, " + texts(ad)));

        Activity lang = open(next(splash));
        System.out.println("== " + lang.getLocalClassName() + ": " + texts(lang.findViewById(android.R.id.content)));
        lang.findViewById(R.id.rb_en).performClick();
        lang.findViewById(R.id.cb_privacy).performClick();
        lang.findViewById(R.id.tv_start).performClick();

        Activity main = open(next(lang));
        for (Fragment tab : new ArrayList<>(((MainActivity) main).getSupportFragmentManager().getFragments())) {
            if (tab instanceof VideoFragment) main.findViewById(R.id.tab_video).performClick();
            else if (!(tab instanceof HomeFragment)) continue;
            ViewPager pager = tab.getView().findViewById(R.id.viewPager);
            run(() -> rows(pager).size() >= 2);
            System.out.println("== " + main.getLocalClassName() + ", tab " + tab.getClass().getSimpleName()
                    + ": channels " + texts(tab.getView().findViewById(R.id.tabLayout)) + "; first rows " + rows(pager));
        }
    }

    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the activity opens. */
    static Intent next(Activity activity) {
        run(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper, its clock going forward, until the condition holds. */
    static void run(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The titles of the rows the pager's shown page lists; none while the pager has no pages yet. */
    static List<String> rows(ViewPager pager) {
        List<String> rows = new ArrayList<>();
        SusPagerAdapter pages = (SusPagerAdapter) pager.getAdapter();
        if (pages == null || pager.getCurrentItem() >= pages.getCount()) return rows;
        Fragment page = pages.getItem(pager.getCurrentItem());
        RecyclerView list = page.getView() == null ? null : find(page.getView(), RecyclerView.class);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            for (int id : new int[]{R.id.news_title, R.id.youtube_video_title}) {
                TextView title = list.getChildAt(i).findViewById(id);
                if (title != null) rows.add(title.getText().toString());
            }
        }
        return rows;
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown texts of a view and those it holds, joined with " | ". */
    static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String text = child.getVisibility() == View.VISIBLE ? texts(child) : "";
            if (!text.isEmpty()) texts.add(text);
        }
        return String.join(" | ", texts);
    }
}
