/*
 * Exercises the like, play, related-video and report flows of VideoDetailActivity under
 * Robolectric. player reads the text that the player fragment's view shows, and likes reads the
 * like counter. Each test opens the first feed video with openFirstVideo, changes server state
 * through server.store or server.on, and waits for the page or the server to reach the expected
 * state.
 */
package com.video.youtuberecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.ApiServer;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends VideoTestSupport {

    private static String player(VideoDetailActivity page) {
        // The fragment's view is read as a TextView: "" before play and "playing <id>" after.
        return ((TextView) page.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView()).getText().toString();
    }

    private static String likes(VideoDetailActivity page) {
        return page.tv_like_count.getText().toString().trim();
    }

    @Test
    public void aLikeCountsOnceAndStaysWhenTheVideoIsOpenedAgain() {
        // another user's like comes in after the feed is read: the page's count from the server is not the row's
        Store.Item video = server.store.item("en-600-1");
        // The count is one lower while the feed is read and is raised again before the page opens,
        // so the intent carries the old count while the page must show the server's 2200.
        video.likes--;
        Intent intent = openFirstVideo();
        video.likes++;
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitFor(() -> likes(page).equals("2200"));
        page.layLike.performClick();
        // One tap raises the server count to 2201, and the page shows it.
        waitFor(() -> server.store.item("en-600-1").likes == 2201);
        assertEquals("2201", likes(page));

        // opened again without the count the row had
        intent.removeExtra("extra_topicActCount");
        // The second page must load 2201 from the server and treat the video as liked: the tap
        // only shows a toast, and article/like stays at one call.
        VideoDetailActivity again = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        waitFor(() -> likes(again).equals("2201"));
        again.layLike.performClick();
        waitFor(() -> true);
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.all("article/like").size());
    }

    @Test
    public void playWaitsForConsentOnMobileDataAndIsReportedAndARelatedVideoPlaysInThePage() {
        ActivityController<VideoDetailActivity> controller =
                Robolectric.buildActivity(VideoDetailActivity.class, openFirstVideo()).setup();
        VideoDetailActivity page = controller.get();
        // The player stays empty until the consent dialog is confirmed.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("", player(page));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> server.last("video/play") != null);
        assertEquals("playing aB3dE5fG7hJ", player(page));
        // After play is confirmed, the server's read count goes up by one.
        assertEquals(1530001, server.store.item("en-600-1").reads);

        // With Wi-Fi active, the related list is expected to fill with ten rows.
        shadowOf((ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        waitFor(() -> page.rc_relative_view.getAdapter().getItemCount() == 10);
        // a row bound again to the video no one has watched yet shows no count
        RecyclerView.ViewHolder row = page.rc_relative_view.findViewHolderForAdapterPosition(0);
        // Binds the holder of row 0 to position 9 to read how that item is shown.
        page.rc_relative_view.getAdapter().onBindViewHolder(row, 9);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tv_views)).getText().toString());
        page.rc_relative_view.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The started intent is delivered to this same activity, so the related video plays in
        // this page and video/playrel is recorded.
        controller.newIntent(shadowOf(page).getNextStartedActivity());
        waitFor(() -> server.last("video/playrel") != null);
        assertEquals("How a kite is made", page.tv_title.getText().toString());
        assertEquals("playing Kq2Wm8Zr4Tx", player(page));
    }

    @Test
    public void aReportSendsTheChosenReasonAndWithoutOneNothing() {
        VideoDetailActivity page = Robolectric.buildActivity(VideoDetailActivity.class, openFirstVideo()).setup().get();
        page.tv_report.performClick();
        VideoReportActivity report = Robolectric.buildActivity(VideoReportActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        // A submit with no reason chosen shows a toast and sends nothing.
        report.mSubmit.performClick();
        waitFor(() -> true);
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        assertTrue(server.all("article/report").isEmpty());

        ((RadioButton) report.findViewById(R.id.rb_report2)).setChecked(true);
        report.mSubmit.performClick();
        waitFor(report::isFinishing);
        // The second radio button sends val "1" for this video's tid.
        assertEquals("en-600-1 1", server.store.reports.get(0).get("tid") + " " + server.store.reports.get(0).get("val"));
        // the feed it was opened from drops it at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms, the first row of the feed is the next video.
        assertEquals("How a kite is made", title(feed, 0));

        // a report the server rejects says so and keeps the screen
        server.on("GET", "api", "article/report", r -> ApiServer.Reply.status(500, "busy"));
        page.tv_report.performClick();
        VideoReportActivity rejected = Robolectric.buildActivity(VideoReportActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) rejected.findViewById(R.id.rb_report2)).setChecked(true);
        rejected.mSubmit.performClick();
        // Waits for the try_again toast; the report screen stays open.
        waitFor(() -> rejected.getString(R.string.try_again).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(rejected.isFinishing());
    }
}
