package com.ixrovo.news;

import static com.ixrovo.news.WeMediaTest.row;
import static com.ixrovo.news.WeMediaTest.text;
import static com.ixrovo.news.WeMediaTest.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.Manifest;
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

import com.ixrovo.R;
import com.ixrovo.ServerSupport;
import com.ixrovo.ui.report.ReportActivity;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.qualerix.dynamicgallerylib.GalleryParent;
import com.valvato.Constant;
import com.ixrovo.web.WebActivity;
import com.solvivo.admob.mkitmoblib.AdMainActivity;
import com.valvato.Retrofits;
import com.valvato.greenbean.HolgaItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ServerSupport {

    /** The intent a feed row opens, for the channel's n-th article. */
    Intent fromFeed(int n) throws Exception {
        List<HolgaItem> items = Retrofits.getService(context).getHolgadata("p=1080", "article", "autorefresh", 1, "1", "0", "1").execute().body().page.holgaItems;
        HolgaItem item = items.get(n);
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getTitle());
        intent.putExtra("extra_url", item.getUrl());
        intent.putExtra("extra_atime", item.getAtime());
        intent.putExtra("extra_content", item.getTcontent());
        intent.putExtra("extra_uuid", item.getUuid());
        intent.putExtra("extra_domain", item.getDomain());
        intent.putExtra("extra_topicActCount", item.getTaCount());
        intent.putExtra("extra_cid", item.getCid());
        intent.putExtra("extra_image", item.getImage());
        intent.putExtra("extra_subjson", item.getSubscribeJson());
        intent.putExtra("extra_sid", item.getSid());
        intent.putExtra("importImage", item.getImportImage());
        intent.putExtra("newsstid", item.getStrategyId());
        intent.putExtra("atype", item.getAtype());
        intent.putExtra("sourceId", item.getSourceId());
        return intent;
    }

    static WebActivity loaded(Intent intent) {
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return page;
    }

    @Test
    public void anArticleIsBuiltWithItsChannelLikesSharesFollowsAndRelated() throws Exception {
        shadowOf(context.getPackageManager()).installPackage(whatsapp());
        Intent article = fromFeed(1);
        WebActivity page = loaded(article);
        View root = page.getWindow().getDecorView();
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertEquals("en-1-2", server.last("article/readch").q("tid"));
        assertTrue(html.contains(".title {") && html.contains("Forty electric buses"));
        assertTrue(html.contains("src=\"http://api.service.example/img/en-1-2b.png\""));
        assertEquals("Metro Desk", text(root, R.id.subName));

        // like: the count goes up and the server counts it
        page.findViewById(R.id.lay_like).performClick();
        assertEquals("7", text(root, R.id.tv_like_count).trim());
        waitFor(() -> server.store.item("en-1-2").likes == 7);

        // shares go out with the short link
        page.findViewById(R.id.facebook).performClick();
        waitFor(() -> server.all("article/share").size() == 1);
        String link = server.store.news.shortLinks.keySet().iterator().next();
        assertTrue(Uri.decode(shadowOf(page).getNextStartedActivity().getDataString()).endsWith(link));
        page.findViewById(R.id.whatsapp).performClick();
        waitFor(() -> server.all("article/share").size() == 2);
        Intent whatsapp = shadowOf(page).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("http://api.portal.example/s/"));

        page.findViewById(R.id.follow).performClick();
        waitFor(() -> visible(root, R.id.following));

        // the detail ad, a link, and a related article
        waitFor(() -> visible(root, R.id.ad_view) && server.store.news.adLogs.size() == 1);
        assertEquals("Fresh groceries in an hour", text(root, R.id.detail_ad_title));
        page.findViewById(R.id.ad_view).performClick();
        assertEquals(AdMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://metro.example/more");
        assertEquals("http://metro.example/more", shadowOf(page).getNextStartedActivity().getStringExtra("SourceUrl"));
        RecyclerView related = page.findViewById(R.id.recyclerView);
        waitFor(() -> row(related, 0) != null);
        row(related, 0).performClick();
        View next = loaded(shadowOf(page).getNextStartedActivity()).getWindow().getDecorView();
        assertEquals("en-1-1", server.last("article/readrel").q("tid"));
        // the next detail ad is the DU one
        waitFor(() -> next.findViewById(R.id.native_ad_unit) != null && visible(next, R.id.native_ad_unit));
        assertEquals("Sponsored", text(next, R.id.native_ad_title));

        // on a new visit the like and the follow stuck
        WebActivity again = loaded(article);
        View root2 = again.getWindow().getDecorView();
        assertEquals(R.mipmap.like_selected, shadowOf(((ImageView) again.findViewById(R.id.iv_like)).getDrawable()).getCreatedFromResId());
        again.findViewById(R.id.lay_like).performClick();
        assertEquals("7", text(root2, R.id.tv_like_count).trim());
        assertTrue(visible(root2, R.id.following));
        again.findViewById(R.id.following).performClick();
        waitFor(() -> visible(root2, R.id.follow) && server.store.news.follows.get("temp").isEmpty());
    }

    @Test
    public void anImageOfTheArticleOpensTheGalleryThatSwipesAndSaves() throws Exception {
        WebActivity page = loaded(fromFeed(1));
        WebView web = page.findViewById(R.id.webView);
        ((WebActivity.JsBridge) shadowOf(web).getJavascriptInterface("javascriptInterface")).openImage("1", "[]");
        GalleryParent gallery = Robolectric.buildActivity(GalleryParent.class, shadowOf(page).getNextStartedActivity()).setup().get();
        View root = gallery.getWindow().getDecorView();
        assertEquals("2/3", text(root, com.qualerix.dynamicgallerylib.R.id.text));
        ((ViewPager) gallery.findViewById(com.qualerix.dynamicgallerylib.R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(root, com.qualerix.dynamicgallerylib.R.id.text));

        shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery.findViewById(com.qualerix.dynamicgallerylib.R.id.save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), Constant.APP_NAME + "/Image");
        waitFor(() -> folder.list() != null && folder.list().length == 1);
        assertEquals("Saved to the gallery", ShadowToast.getTextOfLatestToast());
        // the still image is saved from its "-480" size
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("-480.png")));
    }

    @Test
    public void aReportSendsTheChosenReason() throws Exception {
        List<String> events = new ArrayList<>();
        EventBus.getInstance().toObservable(BusEvent.class).subscribe(e -> events.add(e.getType()));
        WebActivity page = loaded(fromFeed(1));
        page.findViewById(R.id.report).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((RadioButton) report.findViewById(R.id.rb_report3)).setChecked(true);
        report.findViewById(R.id.tv_submit).performClick();
        waitFor(report::isFinishing);
        assertEquals("en-1-2", server.last("article/report").q("tid"));
        assertEquals("2", server.last("article/report").q("val"));
        assertEquals("[report]", events.toString());
    }

    private static PackageInfo whatsapp() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        return info;
    }
}
