/*
 * Drives the article page under Robolectric against the test API server. Each test opens the feed,
 * taps a row to get the article intent, and starts the page through loaded, which waits for the
 * page's HTML, reports full progress and idles the main looper. The tests then click the page's
 * views. They check what the screen shows and which requests the server recorded, read through
 * server.last, server.all and the server's store. The inherited fields server, list, host and
 * context are shared across each test's steps, and every test opens the feed before it taps a row.
 */
package com.ixrovo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrovo.R;
import com.ixrovo.ui.report.ReportActivity;
import com.ixrovo.web.WebActivity;
import com.qualerix.dynamicgallerylib.GalleryParent;
import com.qualerix.dynamicgallerylib.event.BusEvent;
import com.qualerix.dynamicgallerylib.event.RxBus;
import com.valvato.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends NewsSupport {

    /** Starts the article page and lets its web view finish loading. */
    static WebActivity loaded(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // lookups below run.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // The HTML reaches loadDataWithBaseURL some time after setup, so this polls until the
        // shadow has recorded that call; the shadow runs no real load.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // With no real load, progress never advances by itself, so 100 is reported to the page's
        // chrome client by hand.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // Advances the main looper 600 ms so that work posted with a delay after the progress
        // callback has run before the caller looks at the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    @Test
    public void anArticleIsBuiltWithItsChannelLikesSharesFollowsAdAndRelated() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installs a package under that name so the page has an app to send the share to; the send
        // intent below must name the same package.
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        openFeed();
        // Row 1 is the feed's second item, whose id en-1-2 is the tid that the read request must
        // carry.
        Intent article = tapRow(1);
        WebActivity page = loaded(article);
        View root = page.getWindow().getDecorView();
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertEquals("en-1-2", server.last("article/readch").q("tid"));
        // The page's HTML carries its own stylesheet, seen through the .title rule, along with the
        // article's text.
        assertTrue(html.contains(".title {") && html.contains("Forty electric buses"));
        assertTrue(html.contains("src=\"http://api.service.example/img/en-1-2b.png\""));
        assertEquals("Metro Desk", text(root, R.id.subName));

        // A like shows a +1 popup and moves the count from 6 to 7 on screen straight away; the
        // wait below then checks that the server's stored likes reached 7 as well.
        page.findViewById(R.id.lay_like).performClick();
        assertEquals("+1", ((TextView) shadowOf(host.getApplication()).getLatestPopupWindow().getContentView()).getText());
        assertEquals("7", text(root, R.id.tv_like_count).trim());
        waitFor(() -> server.store.item("en-1-2").likes == 7);

        // shares go out with the short link
        page.findViewById(R.id.facebook).performClick();
        // Each share is recorded by the server, so after one click exactly one short link is
        // stored, and the iterator's first key is the link that this share made.
        waitFor(() -> server.all("article/share").size() == 1);
        String link = server.store.news.shortLinks.keySet().iterator().next();
        // The started intent's data is URI-encoded, so it is decoded before its end is compared
        // with the link.
        assertTrue(Uri.decode(shadowOf(page).getNextStartedActivity().getDataString()).endsWith(link));
        page.findViewById(R.id.whatsapp).performClick();
        waitFor(() -> server.all("article/share").size() == 2);
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text sent is a line, a newline and then the short link, so the part after the first
        // newline must be a stored key; with two links stored by now, containsKey is used rather
        // than equality.
        assertTrue(server.store.news.shortLinks.containsKey(text.substring(text.indexOf('\n') + 1)));

        page.findViewById(R.id.follow).performClick();
        // Following swaps the follow button for the following one.
        waitFor(() -> visible(root, R.id.following));

        // the detail ad, a link, and a related article (which gets the other detail ad, the DU one)
        waitDrawn(() -> visible(root, R.id.ad_view) && server.store.news.adLogs.stream()
                .anyMatch(log -> log.get("adId").getAsString().equals("ad-detail-1")));
        // This is the detail ad's title; the wait above holds until the ad view is shown and the
        // server has logged ad-detail-1.
        assertEquals("Fresh groceries in an hour", text(root, R.id.detail_ad_title));
        WebView web = page.findViewById(R.id.webView);
        // A link tapped inside the page is not loaded in place: the web view client's override
        // starts another activity that carries the URL in its SourceUrl extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://metro.example/more");
        assertEquals("http://metro.example/more", shadowOf(page).getNextStartedActivity().getStringExtra("SourceUrl"));
        RecyclerView related = page.findViewById(R.id.recyclerView);
        waitFor(() -> row(related, 0) != null);
        row(related, 0).performClick();
        // The related row opens another article page, which loaded waits on in the same way.
        View next = loaded(shadowOf(page).getNextStartedActivity()).getWindow().getDecorView();
        assertEquals("en-1-1", server.last("article/readrel").q("tid"));
        // findViewById returns null until the native ad layout is in the page, so the null test
        // comes before the visibility test.
        waitFor(() -> next.findViewById(R.id.native_ad_unit) != null && visible(next, R.id.native_ad_unit));
        assertEquals("Sponsored", text(next, R.id.native_ad_title));

        // on a new visit the like and the follow stuck
        WebActivity again = loaded(article);
        // The same intent makes a new activity, so the like icon and the follow state here can
        // only come from what was stored, not from the first page's views.
        View root2 = again.getWindow().getDecorView();
        assertEquals(R.mipmap.like_selected, shadowOf(((ImageView) again.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        // The row's count was 6; once the server's 7 replaces it, the click below must leave 7, so
        // liking an already-liked article adds nothing.
        waitFor(() -> !text(root2, R.id.tv_like_count).trim().equals("6")); // the server's count replaced the row's
        again.findViewById(R.id.lay_like).performClick();
        assertEquals("7", text(root2, R.id.tv_like_count).trim());
        assertTrue(visible(root2, R.id.following));
        again.findViewById(R.id.following).performClick();
        // Unfollowing brings the follow button back and empties the follows stored under temp.
        waitFor(() -> visible(root2, R.id.follow) && server.store.news.follows.get("temp").isEmpty());
    }

    @Test
    public void anImageOfTheArticleOpensTheGalleryThatSwipesAndSaves() {
        openFeed();
        WebActivity page = loaded(tapRow(1));
        WebView web = page.findViewById(R.id.webView);
        ((WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("javascriptInterface")).openImage("1", "[]");
        // The gallery is built from the intent that the bridge call started; the call asked for
        // image 1 with an empty JSON list as its second argument.
        ActivityController<GalleryParent> shown = Robolectric.buildActivity(GalleryParent.class, shadowOf(page).getNextStartedActivity()).setup();
        GalleryParent gallery = shown.get();
        View root = gallery.getWindow().getDecorView();
        // The counter is one-based: image 1 of three shows 2/3, and paging to item 2 shows 3/3.
        assertEquals("2/3", text(root, com.qualerix.dynamicgallerylib.R.id.text));
        ((ViewPager) gallery.findViewById(com.qualerix.dynamicgallerylib.R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(root, com.qualerix.dynamicgallerylib.R.id.text));

        // Saving writes to external storage, so the write permission is granted before the save
        // button is pressed.
        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(com.qualerix.dynamicgallerylib.R.id.save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), Constant.APP_NAME + "/Image");
        // Exactly one file must appear in the app's Image folder under external storage.
        waitFor(() -> folder.list() != null && folder.list().length == 1);
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // the still image is saved from its "-480" size
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("-480.png")));

        // a closed gallery no longer listens on the gallery bus
        shown.pause().stop().destroy();
        // Destroying through the controller does not mark the activity as finishing, so
        // isFinishing turns true only if the bus event still reached the gallery and finished it.
        RxBus.getInstance().post(new BusEvent("finish"));
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void aReportSendsTheChosenReasonAndTheFeedDropsTheRow() {
        openFeed();
        WebActivity page = loaded(tapRow(1));
        page.findViewById(R.id.report).performClick();
        // The report button starts ReportActivity, which is built here from the started intent.
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_report3)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        // The report screen finishes once its request has succeeded.
        waitFor(report::isFinishing);
        assertEquals("en-1-2", server.last("article/report").q("tid"));
        // Checking rb_report3 is what makes the request's val 2.
        assertEquals("2", server.last("article/report").q("val"));
        // The feed had four rows and loses the reported one.
        assertEquals(3, list.getAdapter().getItemCount());
        // the ad card moved up into the row
        assertEquals(3002, list.getAdapter().getItemViewType(1));
    }

    @Test
    public void aCertificateErrorOfThePageCanOnlyCancelItsLoad() {
        openFeed();
        WebView web = loaded(tapRow(1)).findViewById(R.id.webView);
        // answerCertificateError returns how the page's error handler answered, and cancel must be
        // the answer.
        assertEquals("cancel", answerCertificateError(web));
    }

    @Test
    public void anErrorAnswerOfTheAdServerHidesThePagesAdViews() {
        // Every detail ad fetch now gets a 500 reply.
        server.on("POST", "api", "ad/fetch/detail", r -> ApiServer.Reply.status(500, "busy"));
        openFeed();
        View root = loaded(tapRow(1)).getWindow().getDecorView();
        // The native ad view is awaited first; by then the ad view must be hidden too.
        waitFor(() -> !visible(root, R.id.baidunative_ad));
        assertFalse(visible(root, R.id.ad_view));
    }

    @Test
    public void aReportTheServerRejectsOrThatCannotBeSentSaysSoAndKeepsTheScreenAndTheRow() {
        // Each report request now gets a 500 reply, which is the first failure.
        server.on("GET", "api", "article/report", r -> ApiServer.Reply.status(500, "busy"));
        openFeed();
        WebActivity page = loaded(tapRow(1));
        page.findViewById(R.id.report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_report3)).setChecked(true);
        // The toast count is taken before the submits, so each failure must add exactly one toast.
        int toasts = ShadowToast.shownToastCount();
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        assertEquals(report.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        String port = System.getProperty("http.proxyPort");
        // Pointing the proxy at port 1 makes the next request fail to connect, which is the second
        // failure: no reply at all.
        System.setProperty("http.proxyPort", "1");
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        // The earlier port is put back so later requests reach the server again.
        System.setProperty("http.proxyPort", port);
        assertEquals(report.getString(R.string.try_again), ShadowToast.getTextOfLatestToast());
        assertFalse(report.isFinishing());
        // Both failures leave the feed with all four rows.
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
