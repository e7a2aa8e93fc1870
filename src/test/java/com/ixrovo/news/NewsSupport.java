package com.ixrovo.news;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.ixrovo.ui.main.HomeListFragment;
import com.valvato.Constant;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The "Top" channel's feed as HomeFragment makes it, and what its rows open. */
abstract class NewsSupport extends ServerSupport {
    FragmentActivity host;
    HomeListFragment feed;
    RecyclerView list;

    /** A follow change of an earlier test's channel page is no news to this one. */
    @Before
    public void noFollowChange() {
        Constant.wemediastate = -1;
    }

    /** Opens the feed (HomeFragment's arguments for its current tab). */
    void startFeed() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        feed = HomeListFragment.newInstance(1, "en", 0, true);
        feed.setPageTitle("Top");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        list = feed.getView().findViewById(R.id.recyclerview);
    }

    /** Opens the feed and waits for its first rows. */
    void openFeed() {
        startFeed();
        waitFor(() -> list.getAdapter().getItemCount() == 4 && row(list, 0) != null);
    }

    /** Taps a feed row: the intent of the page it opens. */
    Intent tapRow(int position) {
        row(list, position).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Confirms the open dislike popup. */
    static void confirmPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
    }

    /** waitFor, letting the clock run too, so that frames are drawn (Glide sizes its image views on a draw). */
    static void waitDrawn(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static boolean visible(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
