/*
 * Hosts the video tab in a plain FragmentActivity after seeding three channels in the database.
 * Helpers reach a page's RecyclerView and a row's title. openFirstVideo taps the first Trending
 * video and returns the Intent it started.
 */
package com.video.youtuberecyclerview;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ixrovo.ServerSupport;
import com.lanlevio.common.adapter.SusPagerAdapter;
import com.valvato.DBhelper;
import com.valvato.greenbean.ChannelItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** The video tab as MainActivity hosts it, and the intents its rows start. */
abstract class VideoTestSupport extends ServerSupport {
    FragmentActivity host;
    /**
     * Kept so a test can recreate the host activity.
     */
    ActivityController<FragmentActivity> hostController;
    RecyclerView feed;

    VideoFragment videoTab() {
        // Each row is cid, language and name; the "hi" row reuses cid 600, so only its language
        // sets it apart from Trending.
        String[][] rows = {{"600", "en", "Trending"}, {"601", "en", "Music"}, {"600", "hi", "Hindi"}};
        for (int i = 0; i < rows.length; i++) {
            DBhelper.getDaoSession(context).getChannelItemDao()
                    .insert(new ChannelItem(null, rows[i][0], 2, i % 2, rows[i][1], 2, rows[i][2], false));
        }
        // setup() takes the activity through create, start and resume before the tab is added.
        host = (hostController = Robolectric.buildActivity(FragmentActivity.class).setup()).get();
        VideoFragment tab = new VideoFragment();
        // commitNow makes the tab's view exist when videoTab returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    static RecyclerView list(VideoFragment tab, int page) {
        return ((VideoListFragment) ((SusPagerAdapter) tab.viewPager.getAdapter()).getItem(page)).recyclerView;
    }

    /**
     * The row must be laid out, or findViewHolderForAdapterPosition gives null and this throws a
     * NullPointerException.
     */
    static String title(RecyclerView list, int row) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.youtube_video_title)).getText().toString();
    }

    /** Taps the first video of the Trending feed: the intent of the video page it opens. */
    Intent openFirstVideo() {
        RecyclerView list = feed = list(videoTab(), 0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_parent).performClick();
        // Robolectric gives the next Intent the host started, or null if none was started.
        return shadowOf(host).getNextStartedActivity();
    }
}
