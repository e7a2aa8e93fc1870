/*
 * Opens the pages that a push notification leads to, PushActivity for an article and
 * PushVideoActivity for a video, with the intents a notification would carry. Each test then
 * drives the page's buttons and checks requests and stored state on the test server. aloneInTask
 * makes the activity manager report a task of one activity, which is the case where the back key
 * starts MainActivity. commentsOffAgain puts back the static Constant.VIDEO_COMMENTS flag that the
 * video test turns on. The local text helper trims, because counts are compared as bare numbers.
 */
package com.ixrovo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.gson.JsonObject;
import com.ixrovo.MainActivity;
import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.ixrovo.ui.report.ReportActivity;
import com.ixrovo.web.WebActivity;
import com.valvato.Constant;
import com.video.youtuberecyclerview.VideoReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PushPagesTest extends ServerSupport {

    @After
    public void commentsOffAgain() {
        // Constant.VIDEO_COMMENTS is static, so without this reset the comments switch would carry
        // into later tests run in the same process.
        Constant.VIDEO_COMMENTS = false;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    /** The page is the only activity of its task (opened from a notification). */
    private void aloneInTask() {
        // Only numActivities is set; a single task with one activity is the case the page's back
        // handling checks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.numActivities = 1;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void thePushedArticleIsLikedSharedFollowedReportedAndLeadsOnAndBackHome() {
        // Article en-1-2 arrives from GCM with atype "0", the type used for articles here.
        Intent intent = new Intent(context, PushActivity.class).putExtra("extras", "en-1-2").putExtra("from", "GCM").putExtra("atype", "0");
        PushActivity page = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        WebView web = page.findViewById(R.id.webView);
        // The article body is loaded as data with a base URL, so the check reads what
        // loadDataWithBaseURL last received.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Forty electric buses"));
        assertEquals("Metro Desk", text(root, R.id.subName));
        // Reporting progress 100 completes the load, and moving the clock 600 ms lets work timed
        // after the load run before the buttons are used.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // Waiting on the count itself means the like below starts from 6 and should end at 7.
        waitFor(() -> text(root, R.id.tv_like_count).equals("6")); // the page's like count is in
        page.layLike.performClick();
        // The server's stored count is the proof of the request; the screen must then show the
        // same 7.
        waitFor(() -> server.store.item("en-1-2").likes == 7);
        assertEquals("7", text(root, R.id.tv_like_count));
        page.fbShare.performClick();
        waitFor(() -> server.all("article/share").size() == 1);
        // Following adds channel "2" to user "temp" on the server and switches to the following
        // button.
        page.follow.performClick();
        waitFor(() -> page.following.getVisibility() == View.VISIBLE);
        assertTrue(server.store.news.follows.get("temp").contains("2"));
        // an unfollow that fails with an error reply leaves the button working
        server.on("GET", "api", "subscribe/unsub", r -> ApiServer.Reply.status(500, "busy"));
        // Each pass taps unfollow again until the server has seen at least two unsub requests,
        // which a button left stuck after the first error could not send.
        waitFor(() -> {
            page.following.performClick();
            return server.all("subscribe/unsub").size() >= 2;
        });

        RecyclerView related = page.recyclerView;
        waitFor(() -> related.findViewHolderForAdapterPosition(0) != null);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // Class name and uuid are joined into one string so that a single assert checks both the
        // target and the related article en-1-1.
        assertEquals(WebActivity.class.getName() + " en-1-1", next.getComponent().getClassName() + " " + next.getStringExtra("extra_uuid"));


        // The report page is built from the intent the report button started; the third option is
        // sent as val "2" for tid en-1-2.
        page.report.performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_report3)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> !server.store.reports.isEmpty());
        assertEquals("en-1-2 2", server.store.reports.get(0).get("tid") + " " + server.store.reports.get(0).get("val"));

        // With the page alone in its task, back must open MainActivity and finish the page.
        aloneInTask();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void anArticleHandedOverWithItsContentShowsIt() {
        // The content extra is loaded with no request, so it is checked right after setup with no
        // wait.
        Intent intent = new Intent(context, PushActivity.class).putExtra("extras", "en-1-2").putExtra("extra_content", "<p>Handed over</p>");
        PushActivity page = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Handed over"));
        // a certificate error can only cancel the load
        assertEquals("cancel", answerCertificateError(web));
    }

    @Test
    public void aVideoWithoutStatisticsOrVideoInfoOpensAndBackLeavesFullscreenFirst() {
        // Only the uuid and channel are given, with no statistics or videoInfo extras.
        Intent intent = new Intent(context, PushVideoActivity.class).putExtra("extra_uuid", "en-600-1").putExtra("extra_cid", "600");
        PushVideoActivity page = Robolectric.buildActivity(PushVideoActivity.class, intent).setup().get();
        // The player is set on a later pass, so the private field is read by reflection until it
        // is filled.
        waitFor(() -> ReflectionHelpers.getField(page, "player") != null);
        ((YouTubePlayer) ReflectionHelpers.getField(page, "player")).setFullscreen(true);
        aloneInTask();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With the player in fullscreen, the first back only leaves fullscreen and the page stays;
        // the second finishes it.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(page.isFinishing());
        page.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePushedVideoPlaysAfterConsentWithRelatedVideosLikesReportAndComments() {
        // Comments are on so that comments_view fills; the @After method turns them off again.
        Constant.VIDEO_COMMENTS = true;
        // Title, videoInfo and the count extra are copied from the server's stored item, so the
        // page starts with everything the push would carry.
        JsonObject v = server.store.item("en-600-1").json();
        Intent intent = new Intent(context, PushVideoActivity.class).putExtra("extra_uuid", "en-600-1")
                .putExtra("extra_title", v.get("title").getAsString()).putExtra("extra_cid", "600").putExtra("atype", "1")
                .putExtra("videoInfo", v.get("videoInfo").getAsString()).putExtra("extra_topicActCount", v.get("taCount").getAsString());
        PushVideoActivity page = Robolectric.buildActivity(PushVideoActivity.class, intent).setup().get();
        // Playback waits for the consent dialog; confirming it leads to the video/play request.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> server.last("video/play") != null);
        // The player fragment's view here is a TextView that reports the id it is playing.
        assertEquals("playing aB3dE5fG7hJ", ((TextView) page.getFragmentManager().findFragmentById(R.id.youtube_fragment).getView()).getText().toString());
        // Both lists load: 10 related videos and 5 comments.
        waitFor(() -> page.rc_relative_view.getAdapter().getItemCount() == 10 && page.comments_view.getAdapter().getItemCount() == 5);

        page.layLike.performClick();
        // Liking raises the stored count from 2200 to 2201, and the screen shows the same figure.
        waitFor(() -> server.store.item("en-600-1").likes == 2201);
        assertEquals("2201", page.tv_like_count.getText().toString().trim());
        page.tv_report.performClick();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoReportActivity.class.getName(), report.getComponent().getClassName());
        // The report intent targets VideoReportActivity and passes the video's uuid as tid.
        assertEquals("en-600-1", report.getStringExtra("tid"));
    }
}
