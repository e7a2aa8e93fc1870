/*
 * Runs one long scenario on the we-media channel list and a channel's page against the test
 * server. The list and its detail pages share the follow state, which is checked on screen, in the
 * app's local table and on the server. clickCard pauses the list, taps a row's card and returns
 * the intent it started. back destroys the detail page and resumes the list, so each detail step
 * is followed by a look at the list's rows. followed asserts that the local table and the server
 * agree before returning the followed ids as text.
 */
package com.ixrovo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixrovo.R;
import com.ixrovo.ui.wemedia.WeMediaActivity;
import com.ixrovo.ui.wemedia.WeMediaDetailActivity;
import com.ixrovo.web.WebActivity;
import com.valvato.DBhelper;
import com.valvato.greenbean.SubChanelBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeMediaTest extends NewsSupport {

    @Test
    public void channelsPageFollowAndOpenTheirArticles() {
        ActivityController<WeMediaActivity> list = Robolectric.buildActivity(WeMediaActivity.class).setup();
        RecyclerView channels = list.get().findViewById(R.id.wemedialist);
        // The first load holds 8 channels; two small scrolls load more, bringing the adapter to
        // 10.
        waitFor(() -> channels.getAdapter().getItemCount() == 8);
        channels.scrollBy(0, 60);
        channels.scrollBy(0, 60);
        waitFor(() -> channels.getAdapter().getItemCount() == 10);
        // Rows scrolled off may have no holder, so the list goes back to the top and waits until
        // row 0 is bound before its buttons are tapped.
        channels.scrollToPosition(0);
        waitFor(() -> row(channels, 0) != null);

        // follow the first channel from the list; a tap on another row while it is pending is dropped
        row(channels, 0).findViewById(R.id.subbutton).performClick();
        // This tap on row 2 comes while row 0's follow is still pending; the checks below show it
        // had no effect.
        row(channels, 2).findViewById(R.id.subbutton).performClick();
        waitFor(() -> visible(row(channels, 0), R.id.unsubbutton));
        // The channel in row 0 has id 2; followed also asserts that the server holds the same
        // list.
        assertEquals("[2]", followed());
        assertTrue(visible(row(channels, 2), R.id.subbutton));

        // the second channel's page: its header and articles; follow it there
        Intent open = clickCard(list, channels, 1);
        ActivityController<WeMediaDetailActivity> detail = Robolectric.buildActivity(WeMediaDetailActivity.class, open).setup();
        RecyclerView articles = detail.get().findViewById(R.id.wemediadetaillist);
        // Two items: the channel's header at position 0 and a single article at position 1.
        waitFor(() -> articles.getAdapter().getItemCount() == 2);
        assertEquals("Farm Watch", text(row(articles, 0), R.id.subname));
        assertEquals("Crops, weather and markets", text(row(articles, 0), R.id.subdescribe));
        assertEquals("Farmers try drip irrigation in dry districts", text(row(articles, 1), R.id.news_title));
        assertEquals("2.3K views", text(row(articles, 1), R.id.news_views));
        // The page's own follow button is found through the activity rather than inside a row.
        detail.get().findViewById(R.id.subbutton).performClick();
        waitFor(() -> visible(detail.get().getWindow().getDecorView(), R.id.unsubbutton));

        // an article opens the article page, which reads it as a we-media one
        row(articles, 1).findViewById(R.id.news_parent).performClick();
        // The fromsub extra set to true is what sends the article page to article/readsubs with
        // the article's tid.
        Intent article = shadowOf(detail.get()).getNextStartedActivity();
        assertTrue(article.getBooleanExtra("fromsub", false));
        Robolectric.buildActivity(WebActivity.class, article).setup();
        waitFor(() -> server.last("article/readsubs") != null);
        assertEquals("en-2-2", server.last("article/readsubs").q("tid"));
        // Returning to the list shows row 1 as followed, though the follow was made on its page.
        back(list, detail);
        assertTrue(visible(row(channels, 1), R.id.unsubbutton));

        // a channel left unchanged keeps its row; unfollow the first from the list
        back(list, Robolectric.buildActivity(WeMediaDetailActivity.class, clickCard(list, channels, 2)).setup());
        assertTrue(visible(row(channels, 2), R.id.subbutton));
        row(channels, 0).findViewById(R.id.unsubbutton).performClick();
        waitFor(() -> visible(row(channels, 0), R.id.subbutton));
        // Row 1's follow, made on its page, remains while row 0's is gone, so only id 3 is left.
        assertEquals("[3]", followed());

        // a follow on a channel page opened elsewhere (a pushed article's channel) before the list opens
        ActivityController<WeMediaDetailActivity> elsewhere = Robolectric.buildActivity(WeMediaDetailActivity.class,
                new Intent(context, WeMediaDetailActivity.class).putExtra("tid", "4").putExtra("isSubscribe", "0")).setup();
        elsewhere.get().findViewById(R.id.subbutton).performClick();
        waitFor(() -> visible(elsewhere.get().getWindow().getDecorView(), R.id.unsubbutton));
        elsewhere.pause().stop().destroy();

        // the follows stick
        RecyclerView again = Robolectric.buildActivity(WeMediaActivity.class).setup().get().findViewById(R.id.wemedialist);
        waitFor(() -> again.getAdapter().getItemCount() == 8 && row(again, 2) != null);
        assertTrue(visible(row(again, 0), R.id.subbutton));
        assertTrue(visible(row(again, 1), R.id.unsubbutton));
        assertTrue(visible(row(again, 2), R.id.unsubbutton));
    }

    /**
     * Pausing first puts the list in the state that the later resume in back brings it out of.
     */
    private Intent clickCard(ActivityController<WeMediaActivity> list, RecyclerView channels, int position) {
        list.pause();
        row(channels, position).findViewById(R.id.card).performClick();
        return shadowOf(list.get()).getNextStartedActivity();
    }

    private static void back(ActivityController<WeMediaActivity> list, ActivityController<WeMediaDetailActivity> detail) {
        // The detail page goes through pause, stop and destroy before the list resumes, matching
        // the order of a back press.
        detail.pause().stop().destroy();
        list.resume();
        waitFor(() -> true);
    }

    /** The channels followed, as the server and the app's table both have them. */
    private String followed() {
        // Local ids come in the order loadAll returns them and are compared with the server's
        // follows for user "temp" in their iteration order, so both content and order must match.
        List<String> local = new ArrayList<>();
        for (SubChanelBean bean : DBhelper.getDaoSession(context).getSubChanelBeanDao().loadAll()) local.add(bean.getSubbid());
        assertEquals(new ArrayList<>(server.store.news.follows.get("temp")), local);
        return local.toString();
    }
}
