/*
 * Shows one article in a WebView, opened from a push notification or a related-article link, with
 * like, share, report, channel-follow and related-article controls around it. onCreate reads the
 * article id, then readIntentExtras either renders content passed in the intent at once or fetches
 * the article through loadArticleDetail. That fetch fills the shared fields (title, time, domain,
 * channel JSON, image lists) that bindSubscribeInfo and renderArticle read, so it sets them before
 * calling those two. renderArticle builds one HTML string from CSS, a title block, the body and
 * image tags and loads it; when page progress first passes 95, the chrome client loads ads and
 * related articles and reveals the action bar. Likes and followed channels are kept on the server
 * through Retrofit calls and in local DAO tables, and the local tables decide what the buttons
 * show.
 */
package com.ixrovo.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.util.DialogUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.HolgaDetail;
import com.valvato.greenbean.HolgaItem;
import com.valvato.greenbean.HolgaItemDao;
import com.valvato.greenbean.HolgaItemRelated;
import com.valvato.greenbean.HolgaResultDetail;
import com.valvato.greenbean.HolgaResultRelated;
import com.valvato.greenbean.LikeState;
import com.valvato.greenbean.LikeStateDao;
import com.valvato.greenbean.SubChanelBean;
import com.valvato.greenbean.SubChanelBeanDao;
import com.valvato.nomalbean.LikeBean;
import com.valvato.nomalbean.LikeNum;
import com.valvato.nomalbean.Share;
import com.valvato.nomalbean.Subfollow;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.solvivo.admob.mkitmoblib.DetailMobView;
import com.ixrovo.MainActivity;
import com.ixrovo.R;
import com.ixrovo.ui.report.ReportActivity;
import com.ixrovo.ui.wemedia.WeMediaDetailActivity;
import com.ixrovo.web.RelatedAdapter;
import com.ixrovo.web.WebActivity;
import com.ixrovo.web.WebActivityOut;
import com.ixrovo.web.interfaces.Interface2web;
import com.ixrovo.web.util.CssLoader;
import com.ixrovo.web.util.ImageInserter;
import com.ixrovo.web.util.TimeChecker;
import com.ixrovo.web.util.TimeUtils;
import com.qualerix.free.offlinemoblib.baiduads.BaiduDetailAdsView;
import com.qualerix.free.offlinemoblib.baiduads.DetailAdsLoader;
import com.lanlevio.common.widget.comment.FloatingTextAnimator;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushActivity extends Activity {

    /**
     * Intent extra checked first for the article id; onCreate falls back to "extra_uuid" when this
     * one holds nothing.
     */
    private static final String EXTRAS_KEY = "extras";
    /**
     * Article id sent with every server call here; loadArticleDetail replaces it with the id from
     * the response, so calls made after that use the server's value.
     */
    private String uuid;
    private String newsStid;
    private String aType;
    /**
     * Read from the "sourceId" extra, 0 when missing, and sent along with aType in report, share,
     * like and related requests.
     */
    private int sourceId;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.report)
    TextView report;
    @BindView(R.id.iv_like)
    ImageView img_like;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ad_view)
    DetailMobView detailMobView;
    @BindView(R.id.facebook)
    ImageView fbShare;
    @BindView(R.id.whatsapp)
    ImageView wpShare;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.lay_like)
    FrameLayout layLike;
    @BindView(R.id.baidunative_ad)
    BaiduDetailAdsView baiduDetailAdsView;


    private RelatedAdapter relatedAdapter;
    private List<HolgaItemRelated> relatedItems;
    private String articleUrl;
    private String title;
    /**
     * Counts progress callbacks above 95; only the first, while it is still 0, triggers
     * loadRelatedArticles.
     */
    private int progressCount = 0;
    private String atime;
    private String domain;
    private String cid;
    private String imageJson;
    private String importImageJson;
    /**
     * Picks the no-picture stylesheet and CssLoader overload in renderArticle; it starts false and
     * nothing in this class sets it to true.
     */
    private boolean noPic = false;
    private List<String> imageUrls;
    private String sid;
    private String subscribeJson;
    @BindView(R.id.subView)
    RelativeLayout subView;
    @BindView(R.id.subHeader)
    ImageView subHeader;
    @BindView(R.id.subName)
    TextView subName;
    @BindView(R.id.subTime)
    TextView subTime;
    @BindView(R.id.following)
    TextView following;
    @BindView(R.id.follow)
    TextView follow;
    private boolean subscribed = false;
    private SubChanelBeanDao subChanelDao;
    private String content;
    private String headHtml;
    private Dialog progressDialog;
    private List<String> imageHeights;
    private List<String> imageWidths;
    private String cssName;
    private String pageHtml;
    /**
     * Nesting depth read from "tasknum" (default 1); each related-article tap passes taskNum + 1,
     * and values above 1 make loadArticleDetail report the read as "readrel".
     */
    private int taskNum;
    private LikeStateDao likeStateDao;
    private HolgaItemDao holgaItemDao;
    private HolgaItem holgaItem;
    private Long itemId;
    /**
     * Local like rows for this uuid; a non-empty list means already liked, and likeArticle appends
     * to it so a second tap on the same screen is refused.
     */
    private List<LikeState> likeStates;
    private Context context;
    /**
     * True means no follow request is in flight; changeSubscription clears it before sending and
     * both callbacks set it back.
     */
    private boolean followBusy = true;
    private String channelName;
    private String channelHeadImage;
    private String channelDescribe;
    private String channelId;
    /**
     * Last known follow state as "1" or "0"; passed to the channel detail screen and updated after
     * a successful follow change.
     */
    private String subscribeFlag;

    private String actionType = "readpush";
    /**
     * Like total as a decimal string; it stays "0" until the server count arrives, and likeArticle
     * parses it to add one.
     */
    private String likeCount = "0";
    private ShareDialog facebookShareDialog;
    private String styleLink;
    /**
     * "1" when the intent's "from" extra is "insidepush", otherwise "0"; forwarded to the server
     * by loadArticleDetail.
     */
    private String fromInsidePush = "0";
    /**
     * Sent with like reports; nothing in this class assigns it, so it holds 0.
     */
    private int likeType;
    private FloatingTextAnimator likeFloater;
    private String formattedTime;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        context = this;

        // One loading dialog shared by both share listeners, shown while the short link is
        // requested.
        progressDialog = DialogUtils.createLoadingDialog(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToHome();
                finish();
            }
        });

        // setupWebView runs before any path that can reach renderArticle, which loads into this
        // configured WebView.
        setupWebView();

        // The article id comes from the "extras" string extra, then from "extra_uuid"; either may
        // be absent.
        Bundle extras = null;

        if (null == extras) {
            uuid = getIntent().getStringExtra(EXTRAS_KEY);
        }

        if (uuid == null) {
            uuid = getIntent().getStringExtra("extra_uuid");
        }

        if (getIntent().getStringExtra("from") != null) {
            if (getIntent().getStringExtra("from").equals("insidepush")) {
                fromInsidePush = "1";
            }
        }

        // With no id the activity goes back home; returnToHome also finishes it.
        if (TextUtils.isEmpty(uuid)) {
            returnToHome();
        }

        // Order: listeners first, then readIntentExtras, which renders at once or starts the
        // article request, then the like count request and the local like state.
        bindActions();
        readIntentExtras();
        loadLikeCount();
        initLikeState();
    }

    private void bindActions() {
        // Report opens ReportActivity with the article id, aType and sourceId, and "fromch" set to
        // false.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PushActivity.this, ReportActivity.class);
                intent.putExtra("fromch", false);
                intent.putExtra("tid", uuid);
                intent.putExtra("atype", aType);
                intent.putExtra("sourceId", sourceId);
                startActivity(intent);
            }
        });


        // Created once and reused by likeArticle for the floating "+1".
        if (likeFloater == null) {
            likeFloater = new FloatingTextAnimator(this);
        }


        fbShare.setOnClickListener(new FacebookShareListener());
        // The share icon for the com.whatsapp package is made visible and wired only when that
        // package is installed; otherwise it keeps its layout visibility and has no listener.
        if (CheckUtils.isAppInstalled(this, "com.whatsapp")) {
            wpShare.setVisibility(View.VISIBLE);
            wpShare.setOnClickListener(new WhatsAppShareListener());
        }
    }

    /**
     * Reads the top running task; when it holds just this one activity, so nothing lies beneath
     * it, MainActivity is started in a fresh cleared task so leaving lands on the main screen. The
     * activity finishes in both cases.
     */
    private void returnToHome() {
        Log.i("reborn", "reborn1");
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.get(0).numActivities == 1) {
            Intent backIntent = new Intent(this, MainActivity.class);
            backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(backIntent);
            Log.i("reborn", "reborn2");
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        // JavaScript is on because the built page ends with a script that sets body line height,
        // and page scripts reach JsBridge through the global name javascriptInterface.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webView.addJavascriptInterface(new JsBridge(PushActivity.this), "javascriptInterface");
        //程序接收window.open事件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //程序接收多窗口事件
        webSettings.setSupportMultipleWindows(true);

        // Link clicks go to UrlOverrideWebViewClient and load progress to ProgressChromeClient.
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Requests a short share link with way "2", then sends the title and link as plain text to the
     * com.whatsapp package.
     */
    private class WhatsAppShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtils.show(progressDialog);
            // The dialog shown above is dismissed in both callbacks below.
            Retrofits
                    .getShareService(context)
                    .share(Constant.APP_NAME, Constant.PUB_CHANEL, Constant.APP_VER, Constant.DID, "2", uuid)
                    .enqueue(new Callback<Share>() {
                        @Override
                        public void onResponse(Call<Share> call, Response<Share> response) {
                            DialogUtils.dismiss(progressDialog);
                            // A null body ends with only the dialog dismissed: nothing is shared
                            // and no record is sent.
                            if (response.body() != null) {
                                String id = response.body().id;
                                // An empty id falls back to the long link: SHARE_URL_LONG, then
                                // way, uuid, DID, APP_NAME, PUB_CHANEL and APP_VER joined by
                                // slashes, as SHARE_URL_LONG + "2/" + uuid + "/" + DID and so on;
                                // a non-empty id is used as the link itself.
                                String shareUrl = (TextUtils.isEmpty(id)) ? Constant.SHARE_URL_LONG + "2/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER : id;
                                Intent share = new Intent();
                                share.setPackage("com.whatsapp");
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_TEXT, title + "\n" + shareUrl);
                                share.setType("text/plain");
                                startActivity(share);
                                // The share is recorded right after the send intent starts,
                                // whether or not the user completes it.
                                sendShareRecord(uuid, "2", LangUtils.getLang(context));
                            }
                        }

                        @Override
                        public void onFailure(Call<Share> call, Throwable t) {
                            DialogUtils.dismiss(progressDialog);
                            // On network failure the long link is used, so the share still goes
                            // out.
                            String shareUrl = Constant.SHARE_URL_LONG + "2/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;
                            Intent share = new Intent();
                            share.setPackage("com.whatsapp");
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, title + "\n" + shareUrl);
                            share.setType("text/plain");
                            startActivity(share);
                            sendShareRecord(uuid, "2", LangUtils.getLang(context));
                        }
                    });
        }
    }

    /**
     * Same flow as the other listener with way "1", showing a Facebook ShareDialog with the link
     * and title.
     */
    private class FacebookShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtils.show(progressDialog);
            Retrofits
                    .getShareService(context)
                    .share(Constant.APP_NAME, Constant.PUB_CHANEL, Constant.APP_VER, Constant.DID, "1", uuid)
                    .enqueue(new Callback<Share>() {
                        @Override
                        public void onResponse(Call<Share> call, Response<Share> response) {
                            DialogUtils.dismiss(progressDialog);
                            if (response.body() != null) {
                                String id = response.body().id;
                                String shareUrl = (TextUtils.isEmpty(id)) ? Constant.SHARE_URL_LONG + "1/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER : id;
                                // When the dialog cannot show link content nothing is shared and
                                // no record is sent.
                                if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    ShareLinkContent shareContent = new ShareLinkContent.Builder()
                                            .setContentUrl(Uri.parse(shareUrl)).setContentTitle(title).build();
                                    facebookShareDialog = new ShareDialog(PushActivity.this);
                                    facebookShareDialog.show(shareContent);
                                    sendShareRecord(uuid, "1", LangUtils.getLang(context));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Share> call, Throwable t) {
                            DialogUtils.dismiss(progressDialog);
                            String shareUrl = Constant.SHARE_URL_LONG + "1/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent shareContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(shareUrl)).setContentTitle(title).build();
                                facebookShareDialog = new ShareDialog(PushActivity.this);
                                facebookShareDialog.show(shareContent);
                                sendShareRecord(uuid, "1", LangUtils.getLang(context));
                            }
                        }
                    });
        }
    }

    /**
     * Reports a share of tid by way ("1" or "2" here) and language, plus aType and sourceId; both
     * callbacks are empty, so the result and any failure are ignored.
     */
    private void sendShareRecord(String tid, String way, String lang) {
        Retrofits
                .getService(context)
                .getShare(tid, way, lang, aType, sourceId)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
    }

    /**
     * Pulls type, source, depth and any passed body from the intent, then picks the render path: a
     * missing or empty "extra_content" means the article must be fetched, otherwise it is rendered
     * at once.
     */
    private void readIntentExtras() {
        aType = getIntent().getStringExtra("atype");
        sourceId = getIntent().getIntExtra("sourceId", 0);
        if (TextUtils.isEmpty(aType)) {
            // A missing or empty atype becomes "0" so requests always carry a value.
            aType = "0";
        }
        taskNum = getIntent().getIntExtra("tasknum", 1);
        // Asset name given to CssLoader in renderArticle when noPic is false.
        cssName = "holga.css";

        content = getIntent().getStringExtra("extra_content");

        newsStid = getIntent().getStringExtra("newsstid");

        if (content == null || content.length() == 0) {
            loadArticleDetail();
        } else {
            renderArticle();
        }

    }


    private void loadRelatedArticles() {
        // Starts the detail ad load into the two ad views before the related list is set up.
        DetailAdsLoader detailAdsLoader = new DetailAdsLoader();
        detailAdsLoader.loadDetailAd(context, detailMobView, null, baiduDetailAdsView);

        // The adapter wraps relatedItems itself, so results appear through addAll on this list
        // plus notifyDataSetChanged.
        relatedItems = new ArrayList<>();
        relatedAdapter = new RelatedAdapter(context, relatedItems);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setMinimumHeight(200);
        recyclerView.setAdapter(relatedAdapter);

        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);
        relatedAdapter.setClickListener(createRelatedClickListener());

        Retrofits.getService(this.getApplicationContext())
                .getHolgadataRelated("article", uuid, LangUtils.getLang(context), "0", sourceId)
                .enqueue(new Callback<HolgaResultRelated>() {
                    @Override
                    public void onResponse(Call<HolgaResultRelated> call, Response<HolgaResultRelated> response) {
                        if (response.body() != null) {
                            // A page object whose string form is "[]" marks an empty result;
                            // anything else is appended to the list.
                            if (!response.body().page.toString().equals("[]")) {
                                relatedItems.addAll(response.body().page.holgaItemsRlated);
                                // showImage must be exactly "1" to switch the adapter to image
                                // rows; otherwise it keeps its default.
                                if (!TextUtils.isEmpty(response.body().showImage) && response.body().showImage.equals("1")) {
                                    relatedAdapter.setShowImage(true);
                                }
                                relatedAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    // Failures are ignored and the list stays empty.
                    @Override
                    public void onFailure(Call<HolgaResultRelated> call, Throwable t) {

                    }
                });
    }

    /**
     * A tap on a related row's R.id.linear_related opens WebActivity with that item's fields; any
     * other tapped view opens this app's Google Play page.
     */
    private Interface2web createRelatedClickListener() {
        return new Interface2web() {
            @Override
            public void onClick(View v, @Nullable HolgaItemRelated data, int pos) {
                switch (v.getId()) {
                    case R.id.linear_related:
                        // The item is taken from relatedItems by pos, not from the data argument.
                        HolgaItemRelated currentItem = relatedItems.get(pos);
                        Intent intent = new Intent(context, WebActivity.class);
                        intent.putExtra("extra_id", currentItem.getId());
                        intent.putExtra("extra_title", currentItem.getTitle());
                        intent.putExtra("extra_url", currentItem.getUrl());
                        intent.putExtra("extra_atime", currentItem.getAtime());
                        intent.putExtra("extra_content", currentItem.getTcontent());
                        intent.putExtra("extra_uuid", currentItem.getUuid());
                        intent.putExtra("extra_domain", currentItem.getDomain());
                        intent.putExtra("extra_topicActCount", currentItem.getTaCount());
                        intent.putExtra("extra_cid", currentItem.getCid());
                        intent.putExtra("extra_image", currentItem.getImage());
                        intent.putExtra("extra_subjson", currentItem.getSubscribeJson());
                        intent.putExtra("extra_sid", currentItem.getSid());
                        intent.putExtra("importImage", currentItem.getImportImage());
                        intent.putExtra("newsstid", currentItem.getStrategyId());
                        intent.putExtra("atype", currentItem.getAtype());
                        intent.putExtra("sourceId", currentItem.getSourceId());
                        intent.putExtra("nopic", noPic);
                        // Depth grows by one per hop, so the next screen knows it was reached
                        // through related links.
                        intent.putExtra("tasknum", taskNum + 1);
                        if (taskNum > 2) {
                        }
                        startActivity(intent);
                        break;
                    default:
                        Log.i("xxx", getPackageName() + "xxx");
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;

                }
            }
        };
    }

    /**
     * Fetches the article by uuid and copies the first detail of the response into the shared
     * fields, including formattedTime and imageUrls, before bindSubscribeInfo and renderArticle
     * read them. A null body or empty detail list sends the user home, as does a failure.
     */
    private void loadArticleDetail() {
        // Beyond the first screen the read is reported as "readrel" instead of "readpush".
        if (taskNum > 1) {
            actionType = "readrel";
        }
        Retrofits.getService(this.getApplicationContext()).getHolgaArticle(actionType, uuid, 0, LangUtils.getLang(context), "0", newsStid, fromInsidePush, sourceId).enqueue(new Callback<HolgaResultDetail>() {
            @Override
            public void onResponse(Call<HolgaResultDetail> call, Response<HolgaResultDetail> response) {
                if (response.body() != null && response.body().page.holgaDetails.size() != 0) {
                    HolgaDetail details = response.body().page.holgaDetails.get(0);
                    Log.i("pushpush", details.getTitle());
                    articleUrl = details.getUrl();
                    title = details.getTitle();
                    atime = details.getAtime();

                    // Pattern gives day, abbreviated English month, three spaces and 24-hour time;
                    // Locale.ENGLISH keeps month names the same whatever the device language.
                    SimpleDateFormat format = new SimpleDateFormat("dd-MMM   HH:mm", Locale.ENGLISH);
                    // A failed parse leaves formattedTime unchanged, null on first load, and the
                    // channel header shows that value.
                    try {
                        formattedTime = format.format(TimeUtils.parseTime(atime));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // uuid is replaced with the server's value; related loading and likes made
                    // later use it.
                    uuid = details.getUuid();
                    domain = details.getDomain();
                    cid = details.getCid();
                    sid = details.getSid();
                    subscribeJson = details.getSubscribeJson();
                    content = details.getTcontent();
                    imageJson = details.getImage();
                    importImageJson = details.getImportImage();
                    // imageJson is a JSON array whose entries become strings in order; index i
                    // here pairs with the i-th import-image entry in renderArticle. A parse error
                    // leaves imageUrls unchanged.
                    try {
                        JSONArray jsonArray = new JSONArray(imageJson);
                        imageUrls = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                imageUrls.add(jsonArray.get(i).toString());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // bindSubscribeInfo needs subscribeJson and formattedTime set above;
                    // renderArticle needs the remaining fields.
                    bindSubscribeInfo();

                    renderArticle();
                } else {
                    returnToHome();
                }
            }

            @Override
            public void onFailure(Call<HolgaResultDetail> call, Throwable t) {
                returnToHome();
                finish();
            }
        });
    }

    /**
     * Builds the whole page in one string and loads it into webView; it reads content, title,
     * atime, articleUrl, domain, sid, importImageJson and imageUrls, so these must be set first.
     */
    private void renderArticle() {
        // styleLink starts as a link tag to an asset stylesheet and is replaced below by the
        // wrapped header block.
        if (noPic) {
            styleLink = "<link rel=\"stylesheet\" href=\"file:///android_asset/holgaNopic.css\" type=\"text/css\">";
        } else {
            styleLink = "<link rel=\"stylesheet\" href=\"file:///android_asset/holga.css\" type=\"text/css\">";
        }

        // foot closes the header, adds the article body, and ends with the script that sets line
        // height to 1.5.
        String foot = "</header>" + content + "</body><script>document.body.style.lineHeight=1.5</script></html>";
        // Inserting at 0 into an empty StringBuffer yields just the inner text: doctype, opening
        // html and head, CSS inlined in a style tag, charset and a fixed, non-zoomable viewport.
        // Only the CssLoader call differs between branches.
        if (noPic) {
            headHtml = new StringBuffer()
                    .insert(0,
                            new StringBuffer("<!DOCTYPE html>")
                                    .append("<html>")
                                    .append("<head>")
                                    .append("<style type='text/css'>" + CssLoader.load(PushActivity.this) + "</style>")
                                    .append("<meta charset=\"UTF-8\">")
                                    .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">")
                    ).toString();
        } else {
            headHtml = new StringBuffer()
                    .insert(0,
                            new StringBuffer("<!DOCTYPE html>")
                                    .append("<html>")
                                    .append("<head>")
                                    .append("<style type='text/css'>" + CssLoader.load(PushActivity.this, cssName) + "</style>")
                                    .append("<meta charset=\"UTF-8\">")
                                    .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">")
                    ).toString();
        }

        // Articles from a subscribed channel show their source in the header view instead of the page
        if (TextUtils.isEmpty(sid) || sid.equals("0")) {
            styleLink = buildHtmlWithInfo(context, styleLink, title, atime, articleUrl, domain);
        } else {
            styleLink = buildHtmlWrapper(styleLink, title, atime, articleUrl, domain);
        }

        // Final order: head, then the title block, then the style link inside div content with its
        // closing tags, then foot with the body and script.
        pageHtml =
                new StringBuilder(headHtml)
                        .append(styleLink)
                        .append(foot).toString();

        // importImageJson is an array of objects with keys w, h and url; the three lists built
        // here stay index-aligned with imageUrls for ImageInserter.
        try {
            JSONArray jsonArray = new JSONArray(importImageJson);
            imageHeights = new ArrayList<>();
            imageWidths = new ArrayList<>();
            List<Integer> flags = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                imageWidths.add(object.getString("w"));
                imageHeights.add(object.getString("h"));
                String imageUrl = object.getString("url");
                // The last four characters of url set the flag: "a.gif" gives ".gif" and flag 1,
                // "a.jpg" gives ".jpg" and flag 0. A url shorter than four characters throws and,
                // like a JSON error, lands in the catch below.
                String gifCheck = imageUrl.substring(imageUrl.length() - 4, imageUrl.length());
                if (gifCheck.contains("gif")) {
                    flags.add(1);
                } else {
                    flags.add(0);
                }
            }

            pageHtml = ImageInserter.insert(pageHtml, imageUrls, imageHeights, imageWidths, flags);
        } catch (Exception e) {
            // Any failure keeps pageHtml without inserted images, and the page is still loaded.
            e.printStackTrace();
        }
        // articleUrl is passed as the history URL; the data is declared text/html in UTF-8.
        webView.loadDataWithBaseURL("" + pageHtml, "" + pageHtml, "text/html", "utf-8", articleUrl);
    }

    /**
     * Wraps htmlStr in div content followed by closing tags for content, container, body and html,
     * then puts in front the end of head, opening body, container, the title div and an info div.
     * The domain span appears only when domain is non-null, the time span only when
     * TimeChecker.normalize(time) is non-null, with text from TimeUtils.format.
     */
    private static String buildHtmlWithInfo(Context context, String htmlStr, String title, String time, String clickUrl, String domain) {

        StringBuffer stringBuffer = new StringBuffer(htmlStr);
        stringBuffer.insert(0, "<div class=\"content\">");
        stringBuffer.append("</div></div></body></html>");

        StringBuilder stringBuilder = new StringBuilder("</head><body><div class=\"container\"><div class=\"title\">")
                .append(title).append("</div><div class=\"info\">")
                .append(domain == null ? "" : "<span  class=\"domain\">" + domain + "</span>")
                .append(TimeChecker.normalize(time) == null ? "" : "<span class=\"post_time\" >" + TimeUtils.format(time) + "</span >")
                .append("</div>");
        stringBuffer.insert(0, stringBuilder.toString());
        return stringBuffer.toString();
    }

    /**
     * Same wrapping as buildHtmlWithInfo, but the prefix ends right after the title text, with no
     * info div, domain or time; the channel header view carries those for channel articles.
     */
    private static String buildHtmlWrapper(String htmlStr, String title, String time, String clickUrl, String domain) {

        StringBuffer stringBuffer = new StringBuffer(htmlStr);

        stringBuffer.insert(0, "<div class=\"content\">");

        stringBuffer.append("</div></div></body></html>");

        StringBuilder stringBuilder = new StringBuilder("</head><body><div class=\"container\"><div class=\"title\">")
                .append(title);
        stringBuffer.insert(0, stringBuilder.toString());

        return stringBuffer.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is taken on key down and consumed, so the default back handling does not also run;
        // every other key goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    returnToHome();
                    finish();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsBridge {

        Context context;
        boolean enabled = true;
        private List<String> imageList = new ArrayList<>();
        private List<Integer> flagList = new ArrayList<>();

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showtoast() {

        }

        @JavascriptInterface
        public void openImage(String index, String urls) {

        }
    }

    /**
     * Progress can pass 95 several times for one page, so progressCount guards the one-time work
     * while the delayed reveal below runs each time.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress > 95) {
                if (progressCount == 0) {
                    loadRelatedArticles();
                    String mUuid = SharedPrefUtil.getString(context, "uuid", "0");
                    if (mUuid.equals(uuid) && mUuid.equals("0")) {
                    }
                }

                progressCount++;
                // Shows report, like icon, count and share bar half a second after the page is
                // nearly done; repeated runs just set VISIBLE again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        report.setVisibility(View.VISIBLE);
                        img_like.setVisibility(View.VISIBLE);
                        tv_like_count.setVisibility(View.VISIBLE);
                        share.setVisibility(View.VISIBLE);
                    }
                }, 500);
            }
        }
    }

    /**
     * Returns true for every URL so the WebView does not load it itself; each link instead opens
     * in WebActivityOut with the URL under "SourceUrl".
     */
    private class UrlOverrideWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(PushActivity.this, WebActivityOut.class);
            intent.putExtra("SourceUrl", url);
            startActivityForResult(intent, 0);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // Tell the user of the certificate error; the only answer cancels the load
            AlertDialog.Builder builder = new AlertDialog.Builder(PushActivity.this);
            builder.setMessage("Ssl  Error");
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();

        }
    }

    /**
     * Parses subscribeJson for name, headimage, describe, id and isSubscribe; bad JSON or a
     * missing key throws JSONException, caught below, which skips the rest of the method.
     */
    private void bindSubscribeInfo() {
        JSONObject obj;
        try {
            obj = new JSONObject(subscribeJson);
            channelName = obj.getString("name");
            channelHeadImage = obj.getString("headimage");
            channelDescribe = obj.getString("describe");
            channelId = obj.getString("id");
            subscribeFlag = obj.getString("isSubscribe");
            // Only articles with a channel sid, neither empty nor "0", show the header; this is
            // the same sid test that picks buildHtmlWrapper in renderArticle.
            if (!(sid.equals("") || sid.equals("0"))) {
                subView.setVisibility(View.VISIBLE);
                // Keeps everything before the last dot and adds ".webp", so "img/h1.png" becomes
                // "img/h1.webp".
                String head = channelHeadImage.substring(0, channelHeadImage.lastIndexOf("."));
                String headUrl = head + ".webp";
                // Loaded with the application context, cropped to a circle, at high priority, with
                // the fetched source data cached on disk.
                Glide.with(this.getApplicationContext())
                        .load(headUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleTransform(context)).priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(subHeader);

                subHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,WeMediaDetailActivity.class);
                        intent.putExtra("topic",channelName);
                        intent.putExtra("head",channelHeadImage);
                        intent.putExtra("describe",channelDescribe);
                        intent.putExtra("tid",channelId);
                        intent.putExtra("isSubscribe",subscribeFlag);
                        context.startActivity(intent);
                    }
                });

                subName.setText(obj.getString("name"));
                subTime.setText(formattedTime);

                // Following is true when the server says "1" or a local row with this channel id
                // exists, so a local follow wins over the server flag.
                subscribed = obj.getString("isSubscribe").equals("1");
                subChanelDao = DBhelper.getDaoSession(getApplication()).getSubChanelBeanDao();
                if (subChanelDao.queryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(obj.getString("id"))).list().size() > 0) {
                    subscribed = true;
                }

                updateFollowButtons(subscribed);

                // follow subscribes and following unsubscribes; updateFollowButtons keeps only one
                // of them clickable at a time.
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSubscription(true);
                    }
                });
                following.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeSubscription(false);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the analytics page and session opened in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PushActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Constant.wemediastate, a static field, sets the buttons when it is 1 or 0; other values
     * leave them as they are. This runs on every resume, including the first, before any article
     * response arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Constant.wemediastate == 1) {
            updateFollowButtons(true);
        } else if (Constant.wemediastate == 0) {
            updateFollowButtons(false);
        }
        MobclickAgent.onPageStart("PushActivity");
        MobclickAgent.onResume(this);
    }

    /**
     * Sends "sub" or "unsub" for channelId. subChanelDao is assigned in bindSubscribeInfo before
     * the listeners that call this are attached, so it is set whenever this runs.
     */
    private void changeSubscription(final boolean subscribe) {
        // Taps while a request is in flight are ignored.
        if (followBusy) {
            followBusy = false;
            String doString = subscribe ? "sub" : "unsub";
            Retrofits.getService(this.getApplicationContext())
                    .getFollow(doString, channelId, LangUtils.getLang(context))
                    .enqueue(new Callback<Subfollow>() {
                        @Override
                        public void onResponse(Call<Subfollow> call, Response<Subfollow> response) {

                            // Only status "1" changes the buttons, the flag and the local table;
                            // another status or a null body changes nothing, but followBusy is
                            // still reset.
                            if (response.body() != null && response.body().getStatus().equals("1")) {
                                updateFollowButtons(subscribe);
                                if (subscribe) {
                                    subscribeFlag = "1";
                                    SubChanelBean subChanelBean = new SubChanelBean();
                                    subChanelBean.setSubbid(channelId);
                                    subChanelDao.insertOrReplace(subChanelBean);
                                } else {
                                    subscribeFlag = "0";
                                    // All local rows with this channel id are deleted in one
                                    // transaction.
                                    subChanelDao.deleteInTx(subChanelDao.queryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(channelId)).list());
                                }
                            }
                            followBusy = true;
                        }

                        @Override
                        public void onFailure(Call<Subfollow> call, Throwable t) {
                            ToastUtils.show(context, getResources().getString(R.string.nonet));
                            followBusy = true;
                        }
                    });
        }
    }

    /**
     * Shows exactly one of follow and following and makes only that one clickable; INVISIBLE keeps
     * the hidden view's layout space, so the header does not shift.
     */
    private void updateFollowButtons(boolean state) {
        if (state) {
            following.setVisibility(View.VISIBLE);
            following.setClickable(true);

            follow.setVisibility(View.INVISIBLE);
            follow.setClickable(false);
        } else {
            follow.setVisibility(View.VISIBLE);
            follow.setClickable(true);

            following.setVisibility(View.INVISIBLE);
            following.setClickable(false);
        }
    }

    /**
     * Fetches the like total and shows it after seven spaces, the same prefix used wherever the
     * count is set. A failure leaves likeCount and the text unchanged.
     */
    private void loadLikeCount() {
        Retrofits.getService(this.getApplicationContext())
                .getLike(uuid, LangUtils.getLang(context), aType, sourceId)
                .enqueue(new Callback<LikeNum>() {
                    @Override
                    public void onResponse(Call<LikeNum> call, Response<LikeNum> response) {
                        if (response.body() != null) {
                            likeCount = response.body().getLike() + "";
                            String text = "       " + likeCount;
                            tv_like_count.setText(text);
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeNum> call, Throwable t) {

                    }
                });
    }

    /**
     * Runs in onCreate right after the count request starts, so it usually shows likeCount "0" and
     * the count response overwrites the text later.
     */
    private void initLikeState() {
        holgaItemDao = DBhelper.getDaoSession(getApplicationContext()).getHolgaItemDao();
        // When load finds nothing, a new unsaved item with isLike false is used; likeArticle saves
        // it.
        holgaItem = holgaItemDao.load(itemId);

        if (holgaItem == null) {
            holgaItem = new HolgaItem();
            holgaItem.setIsLike(false);
        }

        likeStateDao = DBhelper.getDaoSession(getApplicationContext()).getLikeStateDao();
        likeStates = likeStateDao.queryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).list();
        // Any local LikeState row for this uuid marks the article liked: selected icon and a
        // main-colored count on a red shape; otherwise the plain icon in grey.
        if (likeStates != null && likeStates.size() != 0) {
            img_like.setImageResource(R.mipmap.like_selected);
            String text = "       " + likeCount;
            tv_like_count.setText(text);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
        } else {
            img_like.setImageResource(R.mipmap.like);
            String text = "       " + likeCount;
            tv_like_count.setText(text);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.gray));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_grey));
        }

        // The whole like area, not just the icon, takes the tap.
        layLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeArticle(uuid);
            }
        });
    }

    /**
     * Refuses a second like with a toast; otherwise updates icon and count at once, stores the
     * like locally, and then tells the server, whose answer is ignored.
     */
    private void likeArticle(String uuid) {
        if (likeStates != null && likeStates.size() != 0) {
            ToastUtils.show(context, getResources().getString(R.string.already_liked));
        } else {
            img_like.setImageDrawable(getResources().getDrawable(R.mipmap.like_selected));
            holgaItem.setIsLike(true);
            holgaItemDao.save(holgaItem);
            likeFloater.setText("+1", Color.parseColor("#fd3535"), 20);
            likeFloater.show(img_like);
            // likeCount "12" becomes "13"; it must hold a plain integer string or Integer.valueOf
            // throws.
            likeCount = Integer.valueOf(likeCount) + 1 + "";
            String text = "       " + likeCount;
            tv_like_count.setText(text);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
            ToastUtils.show(context, getResources().getString(R.string.increase_related));
            // Both the local table and the in-memory list change, so the next tap here and the
            // next visit both see the like.
            LikeState likeState = new LikeState(uuid);
            likeStateDao.insert(likeState);
            likeStates.add(likeState);
            // this.uuid is the field; the listener passes the same value as the parameter. cancel
            // "0" and tb "1" go to the server as given.
            sendLikeInfo(this.uuid, "0", "1");
        }
    }

    /**
     * Fire-and-forget like report with likeType, language and sourceId; both callbacks are empty.
     */
    private void sendLikeInfo(String uuid, String cancel, String tb) {
        Retrofits.getService(this.getApplicationContext()).getLikeInfo(uuid, cancel, tb, likeType, LangUtils.getLang(context), sourceId).enqueue(new Callback<LikeBean>() {
            @Override
            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
            }

            @Override
            public void onFailure(Call<LikeBean> call, Throwable t) {

            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
