/*
 * Drives the comment section of VideoDetailActivity under Robolectric, with
 * Constant.VIDEO_COMMENTS on, against the server's comment store. openWithComments opens the first
 * video, idles, and waits until a uid is saved and the first page of five comments is bound. The
 * tests then scroll, open the input PopupWindow, type and send, and wait for the list and
 * server.store.comments to change. Helpers read a view in a row by adapter position, fetch the
 * latest popup after 100 ms of idling, and check that an empty send opens no dialog. The flag is
 * reset after every test, so other tests run with comments off.
 */
package com.video.youtuberecyclerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.Constant;
import com.valvato.utils.SharedPrefUtil;
import com.video.youtuberecyclerview.comment.CommentReportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoCommentsTest extends VideoTestSupport {
    private ActivityController<VideoDetailActivity> controller;
    private VideoDetailActivity page;
    private RecyclerView list;

    @After
    public void commentsOffAgain() {
        Constant.VIDEO_COMMENTS = false;
    }

    /** The first video's page with comments on, once the user is registered and page 1 is in. */
    private void openWithComments() {
        Constant.VIDEO_COMMENTS = true;
        // controller is kept so that a test can deliver newIntent to the same activity.
        page = (controller = Robolectric.buildActivity(VideoDetailActivity.class, openFirstVideo()).setup()).get();
        list = page.comments_view;
        idle(1000);
        // Waits for both the saved uid and a first page of exactly five rows.
        waitFor(() -> !SharedPrefUtil.getString(context, "uid", "").isEmpty() && list.getAdapter().getItemCount() == 5);
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static View row(RecyclerView list, int row, int id) {
        // The row must be laid out: findViewHolderForAdapterPosition gives null for a position
        // with no bound holder.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int row) {
        return ((TextView) row(list, row, R.id.tv_content)).getText().toString();
    }

    private void scrollToEnd() {
        // Scrolls the outer scroll view to its bottom, at the child's height minus the visible
        // height; the tests follow this with a wait for the next page.
        page.scrollView.scrollTo(0, page.scrollView.getChildAt(0).getMeasuredHeight() - page.scrollView.getMeasuredHeight());
    }

    private static PopupWindow popup() {
        // Lets the popup be shown before the latest one is asked for.
        idle(100);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void send(PopupWindow input, String text) {
        ((EditText) input.getContentView().findViewById(R.id.et_comment_input)).setText(text);
        input.getContentView().findViewById(R.id.iv_send).performClick();
    }

    @Test
    public void theCountAndThePagedListAndOnesOwnCommentPostedThenDeleted() {
        openWithComments();
        // The header shows 9 while only 5 rows load at first: the next page brings the list to 7,
        // and a further scroll shows the no-more footer.
        assertEquals("9", page.tv_comment_count.getText().toString());
        scrollToEnd();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        scrollToEnd();
        waitFor(() -> page.ll_comments_no_more.getVisibility() == View.VISIBLE);

        page.et_comment.performClick();
        PopupWindow input = popup();
        // The text is only spaces; waitFor(() -> true) lets pending work run, and no comments
        // request is recorded.
        send(input, "   ");
        waitFor(() -> true);
        assertNull(server.last("comments"));
        send(input, "Nice one");
        waitFor(() -> list.getAdapter().getItemCount() == 8);
        // The new comment is put at the top of the list.
        assertEquals("Nice one", text(list, 0));
        // Index 9 comes after the nine comments already stored, so it is the one just posted.
        Store.Comment posted = server.store.comments.get(9);

        row(list, 0, R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 7);
        // Confirming the delete removes the comment from both the list and the server.
        assertNull(server.store.comment(posted.cid));
    }

    @Test
    public void repliesToACommentAndToAReplyAllRepliesALikeOnceAndAReport() {
        openWithComments();
        List<Store.Comment> comments = server.store.comments;
        row(list, 0, R.id.tv_reply).performClick();
        send(popup(), "Me too");
        waitFor(() -> comments.size() == 10);
        // the replies open once the app has the answer to the sending; a reply there answers that reply
        waitFor(() -> popup().getContentView().findViewById(R.id.comments_detail_view) != null);
        PopupWindow replies = popup();
        RecyclerView detail = replies.getContentView().findViewById(R.id.comments_detail_view);
        // The replies view holds two items once the new reply is listed.
        waitFor(() -> detail.getAdapter().getItemCount() == 2);
        row(detail, 1, R.id.tv_reply).performClick();
        send(popup(), "Same here");
        waitFor(() -> comments.size() == 11);
        // The reply to a reply targets that reply's cid but keeps c7 as its root.
        assertEquals(comments.get(9).cid, comments.get(10).targetCid);
        assertEquals("c7", comments.get(10).rootCid);
        replies.dismiss();

        row(list, 1, R.id.tv_reply).performClick();
        View allView = popup().getContentView();
        RecyclerView all = allView.findViewById(R.id.comments_detail_view);
        // Five items for three replies.
        waitFor(() -> all.getAdapter().getItemCount() == 5);
        // the hot and the all-replies headers are not counted
        assertEquals("3 Replies", ((TextView) allView.findViewById(R.id.tv_title)).getText().toString());
        // Scrolls so that rows 3 and 4 are bound before they are read.
        all.scrollToPosition(4);
        idle(100);
        // A reply to a reply shows its own text, then "@", the target's name and the target's
        // text.
        assertEquals("Thanks!@Asha : Indore, Sarafa bazaar.", text(all, 3));
        assertEquals("Indore, Sarafa bazaar.", text(all, 4));

        // Two taps on like: only one digg request goes out, the server count becomes 3, and the
        // second tap shows a toast.
        row(list, 1, R.id.tv_like_count).performClick();
        row(list, 1, R.id.tv_like_count).performClick();
        waitFor(() -> server.store.comment("c6").diggs == 3);
        assertEquals("You already liked this", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.all("comments/digg").size());

        row(list, 1, R.id.tv_content).performLongClick();
        ViewGroup menu = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.comment_popup_contianer);
        // The first entry of the long-press menu opens the report screen.
        menu.getChildAt(0).performClick();
        CommentReportActivity report = Robolectric.buildActivity(CommentReportActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_report1)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> server.store.reports.size() == 1);
        assertEquals("c6", server.store.reports.get(0).get("cid"));
        // The report carries the comment's cid, its author's uid, and reason "0" for the first
        // radio button.
        assertEquals("100002", server.store.reports.get(0).get("target_uid"));
        assertEquals("0", server.store.reports.get(0).get("reason"));
    }

    /** Types a text, clears it and taps send: nothing is sent and no dialog waits. */
    private static void sendCleared(PopupWindow input) {
        // Counts the shown dialogs before and after the empty send.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((EditText) input.getContentView().findViewById(R.id.et_comment_input)).setText("x");
        // The text is set to "x" first, so clearing it to "" is a real change before send.
        send(input, "");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void repliesPostedWhereNoneAreLeftAndTheOlderOneDeleted() {
        openWithComments();
        // c6's replies were deleted after the list was loaded
        server.store.comments.removeIf(c -> c.rootCid.equals("c6"));
        row(list, 1, R.id.tv_reply).performClick();
        View replies = popup().getContentView();
        RecyclerView detail = replies.findViewById(R.id.comments_detail_view);
        // Only one item is left in the replies view.
        waitFor(() -> detail.getAdapter().getItemCount() == 1);
        replies.findViewById(R.id.et_comment).performClick();
        PopupWindow input = popup();
        sendCleared(input);
        send(input, "First");
        // The first reply brings the view to 3 items and the second to 4.
        waitFor(() -> detail.getAdapter().getItemCount() == 3);
        replies.findViewById(R.id.et_comment).performClick();
        send(popup(), "Second");
        waitFor(() -> detail.getAdapter().getItemCount() == 4);

        row(detail, 2, R.id.tv_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> detail.getAdapter().getItemCount() == 3);
        // Deleting row 2 leaves "Second" at row 1, so the newer reply is listed first.
        assertEquals("Second", text(detail, 1));
        row(detail, 1, R.id.tv_reply).performClick();
        // Replying to the reply that is left and sending empty text still opens no dialog.
        sendCleared(popup());
    }

    @Test
    public void aVideoOpenedAgainInThePageCountsADeletedCommentOnce() {
        openWithComments();
        // The same intent is delivered again to the live activity, and the test waits for the five
        // rows to load again.
        controller.newIntent(page.getIntent());
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The event is posted once after the second opening, and the count is read at once with no
        // idling.
        EventBus.getInstance().post(new BusEvent("comment_reduce"));
        assertEquals("4", page.tv_comment_count.getText().toString());
    }
}
