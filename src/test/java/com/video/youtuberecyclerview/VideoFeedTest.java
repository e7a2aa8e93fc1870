/*
 * Drives the video tab from VideoTestSupport under Robolectric against the test API server. Each
 * test seeds cached rows or server items, opens the tab, then waits on the adapter of a page's
 * RecyclerView for an expected row count. Taps on the tab strip's children select or reselect a
 * channel, and a scrollBy far past the content reaches the list's end to ask for the next page.
 * Requests are made to fail by pointing http.proxyPort at a port with nothing listening.
 */
package com.video.youtuberecyclerview;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.greenbean.HolgaItem;

import standin.ApiServer;
import standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest extends VideoTestSupport {

    /**
     * Inserts a HolgaItem straight into the database, as if an earlier visit had cached it for
     * channel cid, with an empty JSON array for the image and an empty object for the video info.
     */
    private void cache(String title, String cid, int way, long batch) {
        HolgaItem item = new HolgaItem();
        item.setTitle(title);
        item.setCid(cid);
        item.setWay(way);
        item.setBatch(batch);
        item.setImage("[]");
        item.setVideoInfo("{}");
        DBhelper.getDaoSession(context).getHolgaItemDao().insert(item);
    }

    @Test
    public void channelsOfTheLanguageAsTabsEachAPagedFeedRefreshedOnReselect() {
        // rows that refreshes earlier in this run left; this visit's refreshes get later batches
        Constant.batch = 2;
        // Of these three rows, only the cid 600 row with way 1 may show later: if the 601 row or
        // the way-0 row were appended too, the count would pass 10.
        cache("earlier", "600", 1, 1);
        cache("other channel", "601", 1, 1);
        cache("bottom load", "600", 0, 1);
        VideoFragment tab = videoTab();
        ViewGroup tabs = (ViewGroup) tab.tabLayout.getChildAt(0);
        // Three channels are seeded, but only the two with language "en" become tabs, Trending
        // first and Music second.
        assertEquals(2, tabs.getChildCount());
        assertEquals("Music", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView list = list(tab, 0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        assertEquals("Street food tour in ten minutes", title(list, 0));

        // The holder of the current first row is kept to check where the refresh moves it.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Tapping the tab of the page already shown is a reselect, which refreshes that feed.
        tabs.getChildAt(0).performClick();
        // four newer videos on top, then the "last read" row over the first four
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // Four new rows plus the "last read" row sit above it, so the old first row moves from 0
        // to 5.
        assertEquals(5, first.getAdapterPosition());
        assertEquals("4 new updates for you", ((TextView) tab.getView().findViewById(R.id.notify_view_text)).getText());
        assertEquals("Clay pots on the wheel", title(list, 0));
        assertEquals("600", server.last("video/pulldown").q("cid"));

        // the server has no more: the earlier visit's rows of this channel follow
        list.scrollBy(0, 50000);
        waitFor(() -> server.last("video/pullup") != null && list.getAdapter().getItemCount() == 10
                && list.getAdapter().getItemViewType(9) == 1000);
        // A second scroll lays out row 9, because findViewHolderForAdapterPosition gives null for
        // a row that is not laid out.
        list.scrollBy(0, 50000);
        assertEquals("earlier", title(list, 9));

        // Tapping a tab other than the current one selects its page, which loads its own feed.
        tabs.getChildAt(1).performClick();
        RecyclerView music = list(tab, 1);
        waitFor(() -> music.getAdapter() != null && music.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewWhoseButtonLoadsAgain() throws Exception {
        String port = System.getProperty("http.proxyPort");
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so
        // requests through that proxy port fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        VideoFragment tab = videoTab();
        View error = tab.getView().findViewById(R.id.network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        // The saved port is restored before the retry, so only the first load fails.
        System.setProperty("http.proxyPort", port);
        tab.getView().findViewById(R.id.refresh).performClick();
        RecyclerView list = list(tab, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    /** A newer video of the Trending channel on the server. */
    private void publish(String title) {
        Store.Item item = new Store.Item();
        item.lang = "en";
        item.cid = 600;
        item.uuid = title;
        // deepCopy keeps the two properties set below from changing the item they are copied from.
        item.fields = server.store.item("en-600-1").fields.deepCopy();
        item.fields.addProperty("uuid", title);
        item.fields.addProperty("atime", "2030-01-01 00:00:00");
        server.store.items.add(item);
    }

    @Test
    public void pullDownsAfterTheEarlierRowsWereAppendedKeepEveryRow() {
        Constant.batch = 2;
        cache("earlier", "600", 1, 1);
        VideoFragment tab = videoTab();
        ViewGroup tabs = (ViewGroup) tab.tabLayout.getChildAt(0);
        RecyclerView list = list(tab, 0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        list.scrollBy(0, 50000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // none left on the server: the "last read" row and the earlier row follow
        list.scrollBy(0, 50000);
        // Two pages of four, then the "last read" row and the earlier row: 4 + 4 + 2 = 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        publish("new 1");
        tabs.getChildAt(0).performClick();
        // Each reselect must add exactly the one published video, 10 to 11 and then 11 to 12, so
        // no row already shown is dropped.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        publish("new 2");
        tabs.getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndAFailedPageLetsTheNextOneLoad() throws Exception {
        VideoFragment tab = videoTab();
        RecyclerView list = list(tab, 0);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        int port = server.port();
        // The proxy then points at the stopped server's port, so both the refresh and the next
        // page fail.
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port);
        ((ViewGroup) tab.tabLayout.getChildAt(0)).getChildAt(0).performClick();
        TextView notice = tab.getView().findViewById(R.id.notify_view_text);
        waitFor(() -> notice.getText().toString().equals(context.getString(R.string.nonet)));
        // The failed refresh must leave the four rows as they were.
        assertEquals(4, list.getAdapter().getItemCount());
        list.scrollBy(0, 50000);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The server starts again on the same port, so the proxy settings above reach it.
        server = ApiServer.start(port);
        // Scrolling back a little and then down again makes the list reach its end once more,
        // which asks again for the page that failed.
        list.scrollBy(0, -200);
        list.scrollBy(0, 50000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void aRecreatedScreenShowsTheRowsItsPagesHadLoaded() {
        VideoFragment tab = videoTab();
        ((ViewGroup) tab.tabLayout.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> list(tab, 1).getAdapter() != null && list(tab, 1).getAdapter().getItemCount() == 2);
        hostController.recreate();
        // After recreation, the page fragment is found by the tag a FragmentPagerAdapter gives the
        // fragment at position 1 of that pager.
        RecyclerView music = ((VideoListFragment) tab.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + tab.viewPager.getId() + ":1")).recyclerView;
        waitFor(() -> music.getAdapter() != null && music.getAdapter().getItemCount() == 2);
    }
}
