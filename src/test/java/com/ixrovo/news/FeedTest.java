/*
 * Exercises the channel feed fragment against the test API server: the first load, pull-up paging,
 * pull-down refresh, the cached rows that end the list, dislikes, the ad card and a view that is
 * made again. Tests drive the list by scrolling, by clicks, by the swipe listener reached through
 * reflection, and by tab_refresh1 events on the common EventBus. They read view types from the
 * adapter and rows from the fragment's private items list. Clearing the store's served record
 * before a later pull-down lets that pull-down bring rows again. Proxy system properties stand for
 * a lost network and are put back afterwards.
 */
package com.ixrovo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.R;
import com.ixrovo.ui.main.HomeListFragment;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.greenbean.HolgaItem;
import com.valvato.greenbean.HolgaItemDao;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.solvivo.admob.mkitmoblib.AdMainActivity;
import standin.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends NewsSupport {

    @Test
    public void theFeedLoadsRefreshesLoadsMoreAndEndsWithTheCache() throws Exception {
        // The cached row must be in the database before the feed opens.
        cacheEarlierRow();
        openFeed();
        int[] types = new int[4];
        // Reads the view types of the four rows of the first load.
        for (int i = 0; i < 4; i++) types[i] = list.getAdapter().getItemViewType(i);
        // one picture, three pictures, the ad card, no picture
        assertEquals("[1, 3, 3002, 0]", Arrays.toString(types));
        assertEquals("Monsoon reaches the coast a week early", text(row(list, 0), R.id.news_title));

        // A long scroll reaches the end of the list and loads the next page; a count of eight
        // means the server's second batch of four arrived.
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // Row 4, the first of the added batch, has view type 1000.
        assertEquals(1000, list.getAdapter().getItemViewType(4));

        swipeDown();
        // two new rows on top, then the "last read" row
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("School term to start a week later", item(1).getTitle());
        // The notice counts only the rows that the pull-down added, here 2.
        assertEquals("2 new updates for you", text(feed.getView(), R.id.notify_view_text));
        list.scrollToPosition(0);
        waitFor(() -> row(list, 2) != null);
        // The last-read row, view type 101, sits right after the two new rows.
        assertEquals(101, list.getAdapter().getItemViewType(2));
        row(list, 2).findViewById(R.id.lastreaditem).performClick();
        // Clicking the last-read row asks for another pull-down, so it is the second pulldown
        // request that is awaited.
        waitFor(() -> server.all("article/pulldown").size() == 2);

        // the server has no more: the cached row follows
        list.scrollBy(0, 50000);
        // The single cached row makes 12, and it is the list's last item.
        waitFor(() -> list.getAdapter().getItemCount() == 12 && "earlier".equals(item(11).getTitle()));
    }

    @Test
    public void aFailedFirstLoadShowsTheErrorViewWhoseButtonLoadsAgain() {
        String port = System.getProperty("http.proxyPort");
        // With the proxy on port 1, the first load cannot connect and the error view shows.
        System.setProperty("http.proxyPort", "1");
        startFeed();
        View error = feed.getView().findViewById(R.id.network_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        System.setProperty("http.proxyPort", port);
        // The port is back, so the error view's refresh button loads the four rows and hides the
        // error view.
        feed.getView().findViewById(R.id.refresh).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aDislikedRowIsConfirmedSentAndGone() {
        openFeed();
        row(list, 0).findViewById(R.id.dislike_btn).performClick();
        confirmPopup();
        // The row leaves the list before the request is checked, so the removal does not wait on
        // the server.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("en-1-2", item(0).getUuid());
        waitFor(() -> server.last("article/dislike") != null);
        // The request names the disliked row, en-1-1, not the row that moved into its place.
        assertEquals("en-1-1", server.last("article/dislike").q("tid"));
        // The disliked row is deleted from the local database as well.
        assertEquals(0, DBhelper.getDaoSession(context).getHolgaItemDao().queryBuilder()
                .where(HolgaItemDao.Properties.Uuid.eq("en-1-1")).count());
    }

    @Test
    public void theAdCardOpensItsLandingPageAndClosesAndIsLogged() {
        openFeed();
        list.scrollToPosition(2);
        // Scrolling to index 2 binds the ad card, and its first log reaches the server once it is
        // drawn.
        waitDrawn(() -> row(list, 2) != null && !server.store.news.adLogs.isEmpty());
        View ad = row(list, 2);
        assertEquals("Learn to cook in thirty days", text(ad, R.id.main_text));
        ad.findViewById(R.id.ad_parent).performClick();
        // Tapping the card starts an activity whose adurl extra is the ad's landing page.
        assertEquals("http://ads.example/kitchen", shadowOf(host).getNextStartedActivity().getStringExtra("adurl"));
        ad.findViewById(R.id.ad_opt).performClick();
        // The options button opens AdMainActivity.
        assertEquals(AdMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        ad.findViewById(R.id.ad_close).performClick();
        confirmPopup();
        // Closing the card and confirming leaves the three news rows.
        assertEquals(3, list.getAdapter().getItemCount());
        // the logs are sent at once, so they may arrive in any order (a redrawn card is shown again)
        Set<String> logs = new TreeSet<>();
        // The set is rebuilt on each poll from kind plus code; TreeSet sorts and drops the repeats
        // that a redrawn card logs, so four entries means show, click, op and dislike each
        // arrived, all with code 0.
        waitFor(() -> {
            logs.clear();
            for (JsonObject log : server.store.news.adLogs) logs.add(log.get("kind").getAsString() + log.get("code").getAsString());
            return logs.size() == 4;
        });
        assertEquals("[click0, dislike0, op0, show0]", logs.toString());
    }

    @Test
    public void closingTheAdCardAfterARowAboveIsGoneRemovesTheCardOnly() {
        openFeed();
        // The last row's id is kept now because the two removals below shift every index.
        String last = item(3).getUuid();
        row(list, 0).findViewById(R.id.dislike_btn).performClick();
        confirmPopup();
        // With row 0 gone, the ad card moves from index 2 to 1.
        waitDrawn(() -> row(list, 1) != null);
        row(list, 1).findViewById(R.id.ad_close).performClick();
        confirmPopup();
        assertEquals(2, list.getAdapter().getItemCount());
        // Only the ad card went: the two rows left are en-1-2 and the recorded last row.
        assertEquals(Arrays.asList("en-1-2", last), Arrays.asList(item(0).getUuid(), item(1).getUuid()));
    }

    @Test
    public void anAdCardWithoutCoversIsShownAndLoggedAsAFailedImage() {
        // Empties the covers list of the first feed ad that the server hands out.
        server.store.news.feedAds.get(0).add("covers", new JsonArray());
        openFeed();
        list.scrollToPosition(2);
        waitDrawn(() -> row(list, 2) != null && !server.store.news.adLogs.isEmpty());
        assertEquals("Learn to cook in thirty days", text(row(list, 2), R.id.main_text));
        // The card still shows, but its show log carries code 3 where a card with covers logs code
        // 0.
        assertEquals("show3", server.store.news.adLogs.get(0).get("kind").getAsString()
                + server.store.news.adLogs.get(0).get("code").getAsString());
    }

    @Test
    public void aPullDownShowsItsRowsOnTopAndARowBelowIsDislikedAsItself() {
        openFeed();
        // Posting tab_refresh1 starts a pull-down on this feed, as the wait for nine rows shows.
        EventBus.getInstance().post(new BusEvent("tab_refresh1"));
        // four new rows and the divider above the rows on screen
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // Four new rows and the divider push the first of the original rows to index 5.
        list.scrollToPosition(5);
        waitDrawn(() -> row(list, 5) != null);
        assertEquals("Monsoon reaches the coast a week early", text(row(list, 5), R.id.news_title));
        row(list, 5).findViewById(R.id.dislike_btn).performClick();
        confirmPopup();
        waitFor(() -> server.last("article/dislike") != null);
        // The dislike names the row's own id, en-1-1, although it now sits at another index.
        assertEquals("en-1-1", server.last("article/dislike").q("tid"));
    }

    @Test
    public void aPullDownReturnsTheListToTheTopWhereItsRowsAre() throws Exception {
        openFeed();
        swipeDown();
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // Waits until no layout is pending, so the first visible position reflects the list after
        // the refresh.
        waitDrawn(() -> !list.isLayoutRequested());
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void aPullDownOnAListMadeAgainKeepsItsRows() {
        openFeed();
        EventBus.getInstance().post(new BusEvent("tab_refresh1"));
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // the page's view is made again, with a new list of the channel's first rows
        server.store.news.served.clear();
        makeViewAgain();
        server.store.news.served.clear();
        EventBus.getInstance().post(new BusEvent("tab_refresh1"));
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // In the rebuilt list, index 4, right after the four new rows, carries otheritem 1.
        assertEquals(Integer.valueOf(1), item(4).getOtheritem());
    }

    @Test
    public void laterPullDownsAfterTheCacheDropOnlyTheOldDivider() {
        cacheEarlierRow();
        openFeed();
        // the server's rows, then the cache after a divider
        for (int count : new int[]{8, 10, 12}) {
            // Each long scroll adds rows: 4 to 8 from the server, then 10 and 12.
            list.scrollBy(0, 50000);
            waitFor(() -> list.getAdapter().getItemCount() == count);
        }
        // each pull-down brings four rows, with a divider that replaces the last one; a new row
        // above the divider goes in between
        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.refreshlayout);
        // A pull-down is finished when the refresh indicator stops, so the counts below are read
        // only after that.
        Runnable pullDown = () -> {
            server.store.news.served.clear();
            EventBus.getInstance().post(new BusEvent("tab_refresh1"));
            waitFor(() -> !refresh.isRefreshing());
        };
        pullDown.run();
        // The first pull-down brings four rows and its divider replaces the old one: 12 + 4 = 16.
        assertEquals(16, list.getAdapter().getItemCount());
        // The dislike event takes out the row at position 0, leaving 15; the next pull-down then
        // gives 15 + 4 = 19.
        EventBus.getInstance().post(new BusEvent("dislike", 0));
        pullDown.run();
        assertEquals(19, list.getAdapter().getItemCount());
        // After two pull-downs of four rows and their divider, the first of the original rows is
        // at index 8.
        assertEquals("Monsoon reaches the coast a week early", item(8).getTitle());
        assertEquals("earlier", item(18).getTitle());
    }

    @Test
    public void anItemWithoutATimeShowsItsDate() {
        openFeed();
        // With no time on the item, the redrawn row falls back to a day-month date.
        item(0).setRTime(null);
        list.getAdapter().notifyItemChanged(0);
        waitDrawn(() -> row(list, 0) != null);
        assertEquals("01-Jun", text(row(list, 0), R.id.news_time));
    }

    @Test
    public void aFailedPullUpOrPullDownKeepsTheRowsAndTheListLoadsOn() throws Exception {
        openFeed();
        // no network: the server is gone and the proxy's port is closed
        server.stop();
        // Port 0 gets a free port, which is closed when the try block ends, so the proxy now
        // points at a port where nothing listens.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", "" + closed.getLocalPort());
        }
        // the pull-up's loading row comes and goes
        list.scrollBy(0, 5000);
        // The pull-up's loading row raises the count to 5, then the failure takes it back to 4.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        EventBus.getInstance().post(new BusEvent("tab_refresh1"));
        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.refreshlayout);
        waitFor(() -> !refresh.isRefreshing());
        // The failed pull-down also leaves the four rows.
        assertEquals(4, list.getAdapter().getItemCount());
        // A new server goes into the shared field; the next pull-up loads four more rows.
        server = ApiServer.start();
        list.scrollBy(0, 5000);
        waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void aPageWhoseViewIsMadeAgainLoadsAgain() {
        // Builds its own host and fragment, channel 1 in en, rather than using the shared setup,
        // then checks that a view made again loads its rows too.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        feed = HomeListFragment.newInstance(1, "en", 0, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView first = feed.getView().findViewById(R.id.recyclerview);
        waitFor(() -> first.getAdapter().getItemCount() == 4);
        makeViewAgain();
    }

    /** Pulls the list down, as the swipe gesture does. */
    private void swipeDown() throws ReflectiveOperationException {
        SwipeRefreshLayout refresh = feed.getView().findViewById(R.id.refreshlayout);
        // Calls the refresh listener that SwipeRefreshLayout keeps in a private field, skipping
        // the gesture; the indicator is not turned on this way.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /** Makes the page's view again (its fragment kept) and waits for the new list's four rows. */
    private void makeViewAgain() {
        // Detaching with commitNow drops the fragment's view and attaching makes a new one, while
        // the fragment instance stays.
        host.getSupportFragmentManager().beginTransaction().detach(feed).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(feed).commitNow();
        // The old list belongs to the view that was dropped, so the shared field is pointed at the
        // new list.
        list = feed.getView().findViewById(R.id.recyclerview);
        // The adapter can still be null right after attach, so it is tested before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    /**
     * A row of this channel that a refresh earlier in this run left in the cache; this visit's
     * refreshes get later batches.
     */
    private void cacheEarlierRow() {
        // The row's cid 1 matches the channel that the feed opens, and its image is an empty JSON
        // list.
        Constant.batch = 1;
        HolgaItem earlier = new HolgaItem();
        earlier.setTitle("earlier");
        earlier.setCid("1");
        earlier.setWay(1);
        earlier.setImage("[]");
        earlier.setAtype("0");
        earlier.setRTime("");
        // Goes straight into the database, so the feed only meets this row when it reads the
        // cache.
        DBhelper.getDaoSession(context).getHolgaItemDao().insert(earlier);
    }

    private HolgaItem item(int position) {
        try {
            // Reads the fragment's private items list by reflection; the tests take its positions
            // to be the adapter's positions.
            Field items = feed.getClass().getDeclaredField("items");
            items.setAccessible(true);
            return (HolgaItem) ((List<?>) items.get(feed)).get(position);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field turns into an AssertionError, so the test fails rather
            // than passing on a checked exception.
            throw new AssertionError(e);
        }
    }
}
