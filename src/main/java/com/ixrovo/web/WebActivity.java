/*
 * Shows one article in a WebView, surrounded by the article's channel block with a follow button,
 * a like counter, share buttons, a report link and a list of related articles. onCreate binds the
 * views and wires the WebView, then readIntentExtras either renders the HTML passed in the Intent
 * or fetches it from the server. The WebChromeClient's progress callback binds the channel data
 * and, the first time progress passes 95, loads ads and related articles. Follow state is shared
 * through subscribeState, the local SubChanelBean table and Constant.wemediastate, while likes are
 * stored once per uuid in the LikeState table.
 */
package com.ixrovo.web;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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

import com.lanlevio.common.base.BaseActivity;
import com.lanlevio.common.util.DialogUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.widget.CircleTransform;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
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
import com.ixrovo.R;
import com.ixrovo.ui.report.ReportActivity;
import com.ixrovo.ui.wemedia.WeMediaDetailActivity;
import com.ixrovo.util.AnalyticsHelper;
import com.ixrovo.web.interfaces.Interface2web;
import com.ixrovo.web.util.CssLoader;
import com.ixrovo.web.util.ImageInserter;
import com.ixrovo.web.util.TimeChecker;
import com.ixrovo.web.util.TimeUtils;
import com.ixrovo.web.weight.ScrollView4Web;
import com.ixrovo.widget.SwipeBackListener;
import com.qualerix.dynamicgallerylib.GalleryParent;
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
import retrofit2.Response;

/**
 * 类注释：显示文章的活动
 */

public class WebActivity extends BaseActivity {

    /**
     * Always this activity; kept so anonymous listeners and callbacks can pass a Context without
     * writing WebActivity.this.
     */
    private Context activityContext;
    /**
     * Request type for loadArticleDetail, which replaces it with "readsubs" for articles opened
     * from subscriptions and then with "readrel" when taskNum > 1, so "readrel" wins when both
     * hold.
     */
    private String readType = "readch";
    /**
     * uuid identifies the article in every server call here (fetch, like, related, share, report)
     * and in the LikeState lookup; domain is only shown in the full article header.
     */
    private String domain, uuid;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.share)
    LinearLayout share;
    @BindView(R.id.banner)
    FrameLayout banner;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.network_error)
    LinearLayout network_error;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.defaultView)
    ImageView defaultView;
    @BindView(R.id.report)
    TextView report;
    /**
     * Its scroll listener, set in setupViews, swaps the toolbar between an empty title and the
     * channel name and icon, depending on whether subView is on screen.
     */
    @BindView(R.id.scrollView)
    ScrollView4Web scrollView;
    @BindView(R.id.subHeader)
    ImageView subHeader;
    @BindView(R.id.subName)
    TextView subName;
    @BindView(R.id.subTime)
    TextView subTime;
    /**
     * follow and following are mutually exclusive: updateFollowState shows one and makes the other
     * invisible and unclickable.
     */
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.subView)
    RelativeLayout subView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.following)
    TextView following;
    @BindView(R.id.facebook)
    ImageView fbShare;
    @BindView(R.id.whatsapp)
    ImageView wpShare;
    /**
     * Both ad views are handed to DetailAdsLoader in loadRelatedArticles, which runs once per
     * activity.
     */
    @BindView(R.id.baidunative_ad)
    BaiduDetailAdsView baiduDetailAdsView;
    @BindView(R.id.ad_view)
    DetailMobView detailMobView;
    @BindView(R.id.iv_like)
    ImageView img_like;
    @BindView(R.id.lay_like)
    FrameLayout layLike;
    /**
     * Its text is always set as seven spaces followed by likeCount.
     */
    @BindView(R.id.tv_like_count)
    TextView tv_like_count;

    /**
     * Loading dialog shown while a share link is requested and dismissed in both the success and
     * failure callbacks.
     */
    private Dialog mDialog;
    /**
     * Assigned only inside bindChannelInfo's channel branch, the same block that attaches the
     * follow listeners, so it is set before those buttons can start requestFollow.
     */
    private SubChanelBeanDao subChanelDao;

    private RelatedAdapter relatedAdapter;

    /**
     * subId "" or "0" means the article has no channel. likeCount is a decimal string that starts
     * at "0", is overwritten from the Intent and the server, and is incremented through
     * Integer.valueOf.
     */
    private String subId, subscribeJson, likeCount = "0";
    private boolean subscribed = false;
    /**
     * True when opened from the subscriptions list. It skips channel binding, switches readType,
     * picks the full header builder and keeps Constant.wemediastate alive in onDestroy.
     */
    private boolean fromSub = false;
    private String headHtml;
    private String html;
    /**
     * Article address, used as the history URL in loadDataWithBaseURL.
     */
    private String url;
    private String articleTitle; //article's title
    private String cssFileName;
    /**
     * Starts as a stylesheet link tag, then renderArticle replaces it with the header builder's
     * output, so afterwards it holds the opening body markup rather than just a link.
     */
    private String cssLink;
    /**
     * Raw time string from the Intent, parsed by TimeUtils for formattedTime and for the header's
     * time span.
     */
    private String publishTime;
    private String strategyId;
    private String articleType;
    private int sourceId;
    /**
     * Depth in a chain of related articles: 1 (the default) when opened from elsewhere, and each
     * related click passes taskNum + 1.
     */
    private int taskNum;
    private String channelId;
    /**
     * Stays null when extra_cid is absent, and is forced to 0 for subscription articles in
     * loadArticleDetail.
     */
    private Integer categoryNum;
    private String categoryId;
    /**
     * Parallel lists for ImageInserter: URLs come from extra_image, while widths and heights come
     * from importImage in renderArticle.
     */
    private List<String> imageUrls;
    private List<String> imageHeights;
    private List<String> imageWidths;
    /**
     * Backing list shared with relatedAdapter; the click listener reads items from it by adapter
     * position.
     */
    private List<HolgaItemRelated> relatedItems;
    private ShareDialog facebookShareDialog;

    /**
     * subscribeState is "1" or "0", kept in step by updateFollowState and passed to the channel
     * detail screen.
     */
    private String subscribeState, fansNumber;
    /**
     * Allows only one follow or unfollow request in flight; both network callbacks set it back to
     * true.
     */
    private boolean followRequestReady = true;

    //视图绑定数据 Data for view binding
    private String channelName, channelDescription, channelHeadImage;
    /**
     * Stays null when publishTime cannot be parsed.
     */
    private String formattedTime;
    /**
     * Article body HTML; when it is empty, the body is fetched from the server instead of rendered
     * at once.
     */
    private String content;

    /*点赞模块 like module */
    private FloatingTextAnimator likeAnimator;
    /**
     * Key for loading the HolgaItem row; 0 when extra_id is missing.
     */
    private Long itemId;
    private boolean noPic = false; //如果为true,将获取到的文章修改为无图模式

    private HolgaItem holgaItem;
    //点过赞的新闻信息
    //liked news information
    private HolgaItemDao holgaItemDao;
    /**
     * Rows for this uuid. A non-empty list means the article is already liked, and performLike
     * appends to it so a second tap only shows a toast.
     */
    private List<LikeState> likeStates;
    private LikeStateDao likeStateDao;

    /**
     * The order of steps matters. Views must be bound first, setupWebView must run before
     * readIntentExtras because it may render straight into the WebView, and readIntentExtras must
     * run before loadLikeCount and setupLikeButton, which read uuid, articleType, itemId and
     * likeCount.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        activityContext = this;
        mDialog = DialogUtils.createLoadingDialog(WebActivity.this);
        // Registration is paired with the removal in finish. Related-article clicks call
        // ActivityStack.trim once the chain gets deep.
        ActivityStack.getInstance().add(this);
        setupViews();
        setupSwipeBack();
        setupWebView();
        readIntentExtras();
        loadLikeCount();
        setupLikeButton();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(activityContext, "top_btn_back");
                finish();
            }
        });

    }

    private void setupSwipeBack() {
        // Swipe gestures are detected on the WebView itself, because it covers most of the screen.
        webView.setOnTouchListener(new SwipeBackListener(this) {
            @Override
            public void onSwipeBack() {
                AnalyticsHelper.onEvent(activityContext, "swip_back");
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AnalyticsHelper.onEvent(activityContext, "back_press_back");
        // The default back handling ends in finish, so the exit animation and stack removal still
        // apply.
        super.onBackPressed();
    }

    private void setupViews() {

        // Animated placeholder that stays until the first WebView progress callback hides it.
        Glide.with(activityContext).load(R.raw.rozbuzz).into(defaultView);

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent reportIntent = new Intent(WebActivity.this, ReportActivity.class);
                // fromch is true only for the first article in a chain (taskNum <= 1), and false
                // for articles reached through related links.
                if (taskNum > 1)
                    reportIntent.putExtra("fromch", false);
                else
                    reportIntent.putExtra("fromch", true);
                reportIntent.putExtra("atype", articleType);
                reportIntent.putExtra("sourceId", sourceId);
                reportIntent.putExtra("tid", uuid);
                startActivity(reportIntent);

            }
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Rect r = new Rect();
                // The channel block counts as fully visible when its visible rectangle matches its
                // full size; then the toolbar title is cleared and the icon hidden. When it is
                // completely off screen, the channel name and icon move into the toolbar. A partly
                // visible block leaves the toolbar unchanged.
                if (subView.getGlobalVisibleRect(r) && subView.getHeight() == r.height()
                        && subView.getWidth() == r.width()) {
                    title.setText("");
                    header.setVisibility(View.GONE);
                } else if (!subView.getGlobalVisibleRect(r)) {
                    if (!TextUtils.isEmpty(channelName)) {
                        title.setText(channelName);
                    } else {
                        title.setText("");
                    }
                    if (!TextUtils.isEmpty(channelHeadImage)) {
                        header.setVisibility(View.VISIBLE);
                    } else {
                        header.setVisibility(View.GONE);
                    }
                }

            }
        });
        fbShare.setOnClickListener(new FacebookShareListener());
        // The WhatsApp button is shown and wired only when that app is installed at the time this
        // runs.
        if (CheckUtils.isAppInstalled(this, "com.whatsapp")) {
            wpShare.setVisibility(View.VISIBLE);
            wpShare.setOnClickListener(new WhatsAppShareListener());
        }
        // Created once and reused for every like animation.
        if (likeAnimator == null) {
            likeAnimator = new FloatingTextAnimator(this);
        }
    }

    /* 绑定频道数据 bind channel datas */

    private void bindChannelInfo() {
        JSONObject objSub;
        try {
            objSub = new JSONObject(subscribeJson);
            channelName = objSub.getString("name");
            channelHeadImage = objSub.getString("headimage");
            channelDescription = objSub.getString("describe");
            channelId = objSub.getString("id");
            subscribeState = objSub.getString("isSubscribe");
            fansNumber = objSub.getString("fansNumber");

            // No channel ("" or "0") leaves subView hidden and skips everything below.
            if (!subId.equals("") && !subId.equals("0")) {
                subView.setVisibility(View.VISIBLE);
                // Swaps the extension after the last dot for ".webp", so "h/a.jpg" becomes
                // "h/a.webp". The toolbar header keeps the original URL.
                String webpHeadImageUrl = channelHeadImage.substring(0, channelHeadImage.lastIndexOf(".")) + ".webp" ;
                Glide.with(getApplicationContext())
                        .load(webpHeadImageUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleTransform(activityContext))
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(subHeader);

                Glide.with(getApplicationContext())
                        .load(channelHeadImage)
                        .apply(RequestOptions.bitmapTransform(new CircleTransform(activityContext))
                                .priority(Priority.HIGH)
                                .diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(header);

                // Both the block avatar and the toolbar icon open the same channel detail screen
                // with the same extras.
                subHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activityContext, WeMediaDetailActivity.class);
                        intent.putExtra("topic", channelName);
                        intent.putExtra("head", channelHeadImage);
                        intent.putExtra("describe", channelDescription);
                        intent.putExtra("tid", channelId);
                        intent.putExtra("isSubscribe", subscribeState);
                        intent.putExtra("fansNumber", fansNumber);
                        activityContext.startActivity(intent);
                    }
                });

                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activityContext, WeMediaDetailActivity.class);
                        intent.putExtra("topic", channelName);
                        intent.putExtra("head", channelHeadImage);
                        intent.putExtra("describe", channelDescription);
                        intent.putExtra("tid", channelId);
                        intent.putExtra("isSubscribe", subscribeState);
                        intent.putExtra("fansNumber", fansNumber);
                        activityContext.startActivity(intent);
                    }
                });

                subName.setText(objSub.getString("name"));
                subTime.setText(formattedTime);
                // The server flag is read first, then a matching row in the local SubChanelBean
                // table forces true. A channel followed locally therefore shows as followed even
                // when the server says "0".
                subscribed = objSub.getString("isSubscribe").equals("1");

                subChanelDao = DBhelper.getDaoSession(getApplicationContext()).getSubChanelBeanDao();

                List<SubChanelBean> subscriptions = subChanelDao.queryBuilder().where(SubChanelBeanDao.Properties.Subbid.eq(objSub.getString("id"))).list();
                if (subscriptions.size() > 0)
                    subscribed = true;

                updateFollowState(subscribed);
                follow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestFollow(true);
                    }
                });
                following.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestFollow(false);
                    }
                });
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Runs only when no other follow request is pending. On success (status "1") it updates the
     * buttons and the local table, inserting or replacing the row on follow and deleting every row
     * with this channel id on unfollow. Any other status leaves the UI unchanged, and a failure
     * shows a no-network toast.
     */
    private void requestFollow(final boolean subscribe) {
        if (followRequestReady) {
            followRequestReady = false;
            final String action = subscribe ? "sub" : "unsub";
            Retrofits.getService(getApplicationContext())
                    .getFollow(action, channelId, LangUtils.getLang(activityContext))
                    .enqueue(new retrofit2.Callback<Subfollow>() {
                        @Override
                        public void onResponse(Call<Subfollow> call, Response<Subfollow> response) {
                            if (response.body() != null && response.body().getStatus().equals("1")) {
                                updateFollowState(subscribe);
                                if (subscribe) {
                                    SubChanelBean bean = new SubChanelBean();
                                    bean.setSubbid(channelId);
                                    subChanelDao.insertOrReplace(bean);
                                    subscribeState = "1";
                                } else {
                                    subChanelDao.deleteInTx(subChanelDao.queryBuilder()
                                            .where(SubChanelBeanDao.Properties.Subbid.eq(channelId))
                                            .list());
                                    subscribeState = "0";
                                }
                            }
                            followRequestReady = true;
                        }

                        @Override
                        public void onFailure(Call<Subfollow> call, Throwable t) {
                            ToastUtils.show(activityContext, getResources().getString(R.string.nonet));
                            followRequestReady = true;
                        }
                    });
        }
    }

    /**
     * INVISIBLE, unlike GONE, keeps the hidden button's space in the layout. subscribeState is
     * updated here too, so every caller keeps it in step with the buttons.
     */
    private void updateFollowState(boolean subscribed) {
        if (subscribed) {
            following.setVisibility(View.VISIBLE);
            following.setClickable(true);

            follow.setVisibility(View.INVISIBLE);
            follow.setClickable(false);
            subscribeState = "1";
        } else {
            follow.setVisibility(View.VISIBLE);
            follow.setClickable(true);

            following.setVisibility(View.INVISIBLE);
            following.setClickable(false);
            subscribeState = "0";
        }
    }

    private void onPageLoaded() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking started here is ended in onPause.
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);
        Log.i("isSub", subscribeState + "");
        // Constant.wemediastate is shared across screens: 1 forces the following state, 0 forces
        // the follow state, and any other value (such as the -1 set in onDestroy) leaves the
        // buttons as they are.
        if (Constant.wemediastate == 1) {
            updateFollowState(true);
        } else if (Constant.wemediastate == 0) {
            updateFollowState(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WebActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Reset to -1 so the next article screen's onResume ignores it until it is set again.
        // Subscription articles leave it as it is.
        if (!fromSub) {
            Constant.wemediastate = -1;
        }
        super.onDestroy();
    }

    @SuppressLint({"SetJavaScriptEnabled","AddJavascriptInterface"})
    private void setupWebView() {
        // JavaScript is enabled so the page's scripts can run and call JsBridge.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        //add js interface
        webView.addJavascriptInterface(new JsBridge(this), "javascriptInterface");
        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
    }

    private void readIntentExtras() {
        url = getIntent().getStringExtra("extra_url");
        articleTitle = getIntent().getStringExtra("extra_title");
        publishTime = getIntent().getStringExtra("extra_atime");
        fromSub = getIntent().getBooleanExtra("fromsub", false);
        strategyId = getIntent().getStringExtra("newsstid");
        articleType = getIntent().getStringExtra("atype");
        sourceId = getIntent().getIntExtra("sourceId", 0);
        // Defaults: taskNum 1 means not reached through a related link, and itemId 0 is used when
        // extra_id is absent.
        taskNum = getIntent().getIntExtra("tasknum", 1);
        itemId = getIntent().getLongExtra("extra_id", 0);

        if (articleType == null || articleType.isEmpty()) {
            // Missing or empty types fall back to "0", which is sent in every request that takes
            // articleType.
            articleType = "0";
        }

        // Formats as day, English month abbreviation, three spaces, then 24-hour hour and minutes.
        // On a parse failure the exception is logged and formattedTime stays null.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM   HH:mm", Locale.ENGLISH);
        long milliTime;
        try {
            milliTime = TimeUtils.parseTime(publishTime);
            formattedTime = sdf.format(milliTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uuid = getIntent().getStringExtra("extra_uuid");
        domain = getIntent().getStringExtra("extra_domain");
        categoryId = getIntent().getStringExtra("extra_cid");
        subId = getIntent().getStringExtra("extra_sid");
        subscribeJson = getIntent().getStringExtra("extra_subjson");
        try {
            // likeCount comes from the "likeCount" key of extra_topicActCount. A missing or
            // invalid value keeps the initial "0".
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("extra_topicActCount"));
            likeCount = jsonObject.getString("likeCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (categoryId != null) {
            categoryNum = Integer.valueOf(categoryId);
        }
        cssFileName = "holga.css";
        JSONArray jsonArray;
        // The render-or-fetch choice sits inside this try, so it runs only when extra_image parses
        // as a JSON array.
        try {
            jsonArray = new JSONArray(getIntent().getStringExtra("extra_image"));
            imageUrls = new ArrayList<>();
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    imageUrls.add(jsonArray.get(i).toString());
                }
            }
            content = getIntent().getStringExtra("extra_content");
            // An empty body triggers a server fetch; otherwise the HTML from the Intent is
            // rendered at once.
            if (content.length() == 0) {
                loadArticleDetail();
            } else {
                renderArticle();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadRelatedArticles() {

        // Loads the detail ad into the two ad views; it runs together with the related list, once
        // per activity.
        new DetailAdsLoader().loadDetailAd(activityContext, detailMobView, null, baiduDetailAdsView);

        // A new list and adapter are built here, and the click listener reads this same list by
        // position.
        relatedItems = new ArrayList<>();
        relatedAdapter = new RelatedAdapter(activityContext, relatedItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setMinimumHeight(200);
        recyclerView.setAdapter(relatedAdapter);
        // With nested scrolling off, the list scrolls with the outer scroll view instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        relatedAdapter.setClickListener(createRelatedClickListener());
        Retrofits.getService(getApplicationContext())
                .getHolgadataRelated("article",
                        uuid, LangUtils.getLang(activityContext),
                        articleType, sourceId)
                .enqueue(new retrofit2.Callback<HolgaResultRelated>() {
                    @Override
                    public void onResponse(Call<HolgaResultRelated> call, Response<HolgaResultRelated> response) {
                        // Items are added only when the body exists and the page does not print as
                        // "[]". The showImage flag "1" switches the adapter to show images.
                        // Failures are ignored and leave the list empty.
                        if (response.body() != null && !response.body().page.toString().equals("[]")) {
                            relatedItems.addAll(response.body().page.holgaItemsRlated);
                            if (!TextUtils.isEmpty(response.body().showImage) && response.body().showImage.equals("1"))
                                relatedAdapter.setShowImage(true);
                            relatedAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<HolgaResultRelated> call, Throwable t) {
                    }
                });
    }

    private Interface2web createRelatedClickListener() {
        return new Interface2web() {
            @Override
            public void onClick(View view, @Nullable HolgaItemRelated item, int pos) {
                // Any view id other than linear_related opens this package's store page through
                // ACTION_VIEW.
                switch (view.getId()) {
                    default:
                        String packageName = getPackageName();
                        Log.i("xxx", packageName + "xxx");
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }
                        break;
                    case R.id.linear_related:
                        // Copies every field of the related item into a new WebActivity and passes
                        // taskNum + 1. Example: 1 opens 2, 2 opens 3, and from 3
                        // ActivityStack.trim is called before opening 4.
                        HolgaItemRelated relatedItem = relatedItems.get(pos);
                        Intent intent = new Intent(activityContext, WebActivity.class);
                        intent.putExtra("extra_id", relatedItem.getId());
                        intent.putExtra("extra_title", relatedItem.getTitle());
                        intent.putExtra("extra_url", relatedItem.getUrl());
                        intent.putExtra("extra_atime", relatedItem.getAtime());
                        intent.putExtra("extra_content", relatedItem.getTcontent());
                        intent.putExtra("extra_uuid", relatedItem.getUuid());
                        intent.putExtra("extra_domain", relatedItem.getDomain());
                        intent.putExtra("extra_topicActCount", relatedItem.getTaCount());
                        intent.putExtra("extra_cid", relatedItem.getCid());
                        intent.putExtra("extra_image", relatedItem.getImage());
                        intent.putExtra("extra_subjson", relatedItem.getSubscribeJson());
                        intent.putExtra("extra_sid", relatedItem.getSid());
                        intent.putExtra("importImage", relatedItem.getImportImage());
                        intent.putExtra("newsstid", relatedItem.getStrategyId());
                        intent.putExtra("atype", relatedItem.getAtype());
                        intent.putExtra("sourceId", relatedItem.getSourceId());
                        intent.putExtra("nopic", noPic);
                        intent.putExtra("tasknum", taskNum + 1);
                        if (taskNum > 2) {
                            ActivityStack.getInstance().trim();
                        }
                        startActivity(intent);
                        break;
                }
            }
        };
    }

    /**
     * Sends the article's uuid, readType, category, language, type, strategy id and source id.
     * Example: fromSub with taskNum 2 sets categoryNum to 0 and ends with readType "readrel". The
     * JSON array is only logged.
     */
    private void loadArticleDetail() {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        final JSONArray jsonArray = new JSONArray(uuids);
        Log.i("muuid", uuid + "///" + jsonArray.toString());
        if (fromSub) {
            categoryNum = 0;
            readType = "readsubs";
        }
        if (taskNum > 1) {
            readType = "readrel";
        }
        Retrofits.getService(getApplicationContext())
                .getHolgaArticle(readType, uuid, categoryNum, LangUtils.getLang(activityContext), articleType, strategyId, "1000", sourceId)
                .enqueue(new retrofit2.Callback<HolgaResultDetail>() {
                    @Override
                    public void onResponse(Call<HolgaResultDetail> call, Response<HolgaResultDetail> response) {
                        // A null body or an empty detail list is treated like a network failure:
                        // the placeholder is hidden and the error view shown, and its refresh
                        // button calls this method again.
                        if (response.body() == null || response.body().page.holgaDetails.size() == 0) {
                            defaultView.setVisibility(View.GONE);
                            network_error.setVisibility(View.VISIBLE);
                            refresh.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadArticleDetail();
                                }
                            });
                        } else {
                            network_error.setVisibility(View.GONE);
                            HolgaResultDetail result = response.body();
                            // Only the first detail's content is used, and it goes through the
                            // same renderArticle path as Intent content.
                            content = result.page.holgaDetails.get(0).getTcontent();
                            renderArticle();
                        }
                    }

                    @Override
                    public void onFailure(Call<HolgaResultDetail> call, Throwable t) {
                        defaultView.setVisibility(View.GONE);
                        network_error.setVisibility(View.VISIBLE);
                        refresh.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadArticleDetail();
                            }
                        });
                    }
                });
    }

    /**
     * Builds the full document as headHtml, then the header builder's output, then tail, in that
     * order, and loads it into the WebView. headHtml holds the doctype, inline CSS from CssLoader,
     * charset and a fixed-scale viewport, and tail holds the article body and a script setting
     * line height to 1.5.
     */
    private void renderArticle() {
        if (noPic) {
            cssLink = "<link rel=\"stylesheet\" href=\"file:///android_asset/holgaNopic.css\" type=\"text/css\">";
        } else {
            cssLink = "<link rel=\"stylesheet\" href=\"file:///android_asset/holga.css\" type=\"text/css\">";
        }
        String tail = "</header>" + content + "</body><script>document.body.style.lineHeight=1.5</script></html>";
        if (noPic) {
            headHtml = new StringBuffer()
                    .insert(0, new StringBuffer("<!DOCTYPE html>")
                            .append("<html>")
                            .append("<head>")
                            .append("<style type='text/css'>" + CssLoader.load(this) + "</style>")
                            .append("<meta charset=\"UTF-8\">")
                            .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">"))
                    .toString();
        } else {
            headHtml = new StringBuffer()
                    .insert(0, new StringBuffer("<!DOCTYPE html>")
                            .append("<html>")
                            .append("<head>")
                            .append("<style type='text/css'>" + CssLoader.load(this, cssFileName) + "</style>")
                            .append("<meta charset=\"UTF-8\">")
                            .append("<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\">"))
                    .toString();
        }
        // Articles with no channel, or opened from subscriptions, get the full header with domain
        // and time. Others get only the title, because the channel block shows the channel name
        // and formatted time.
        if (subId.equals("") || subId.equals("0") || fromSub) {
            cssLink = buildArticleHtml(activityContext, cssLink, articleTitle, publishTime, url, domain);
        } else {
            cssLink = buildContentHtml(cssLink, articleTitle, publishTime, url, domain);
        }
        html = new StringBuilder(headHtml).append(cssLink).append(tail).toString();
        try {
            // importImage is an array of objects with w, h and url. A URL counts as a GIF when its
            // last four characters contain "gif": "x.gif" gives 1, "x.png" gives 0. Any exception,
            // including a missing importImage or a URL shorter than four characters, skips image
            // insertion, but the page is still loaded.
            JSONArray jsonSizeArray = new JSONArray(getIntent().getStringExtra("importImage"));
            imageHeights = new ArrayList<>();
            imageWidths = new ArrayList<>();
            List<Integer> isGifs = new ArrayList<>();
            for (int i = 0; i < jsonSizeArray.length(); i++) {
                JSONObject obj = (JSONObject) jsonSizeArray.get(i);
                imageWidths.add(obj.getString("w"));
                imageHeights.add(obj.getString("h"));
                String url = obj.getString("url");
                String suffix = url.substring(url.length() - 4, url.length());
                if (suffix.contains("gif")) {
                    isGifs.add(1);
                } else {
                    isGifs.add(0);
                }
            }
            html = ImageInserter.insert(html, imageUrls, imageHeights, imageWidths, isGifs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The article url is passed as the history URL, with MIME type text/html and UTF-8
        // encoding.
        webView.loadDataWithBaseURL("" + html, "" + html, "text/html", "utf-8", url);
    }

    /**
     * Wraps the given markup in content and container divs and puts the title and info block in
     * front. The title is HTML-escaped after String.valueOf, so "A & B" becomes "A &amp; B" and
     * null becomes "null". The domain span appears only when domain is not null, and the time span
     * only when TimeChecker.normalize returns a value.
     */
    private static String buildArticleHtml(Context context, String html, String title, String publishTime
            , String source, String domain) {
        StringBuffer buffer = new StringBuffer(html);
        buffer.insert(0, "<div class=\"content\">");
        buffer.append("</div></div></body></html>");
        String titleHtml = new StringBuilder("</head><body><div class=\"container\"><div class=\"title\">")
                .append(TextUtils.htmlEncode(String.valueOf(title)))
                .append("</div><div class=\"info\">")
                .append(domain == null ? "" :
                        "<span  class=\"domain\">" + TextUtils.htmlEncode(domain) + "</span>")
                .append(TimeChecker.normalize(publishTime) == null ? "" :
                        "<span class=\"post_time\" >" + TimeUtils.format(publishTime) + "</span >")
                .append("</div>").toString();
        buffer.insert(0, titleHtml);
        return buffer.toString();
    }

    /**
     * Same wrapping as buildArticleHtml but with only the escaped title in front: no info block,
     * and the title div is not closed here.
     */
    private static String buildContentHtml(String html, String title, String publishTime,
                                           String source, String domain) {
        StringBuffer buffer = new StringBuffer(html);
        buffer.insert(0, "<div class=\"content\">");
        buffer.append("</div></div></body></html>");
        buffer.insert(0, "</head><body><div class=\"container\"><div class=\"title\">"
                + TextUtils.htmlEncode(String.valueOf(title)));
        return buffer.toString();
    }

    /**
     * 获取点赞数量
     */

    private void loadLikeCount() {
        // On success the server count replaces likeCount and the label. On failure the Intent's
        // count stays in place.
        Retrofits.getService(getApplicationContext())
                .getLike(uuid,
                        LangUtils.getLang(activityContext), articleType,
                        sourceId)
                .enqueue(new retrofit2.Callback<LikeNum>() {
                    @Override
                    public void onResponse(Call<LikeNum> call, Response<LikeNum> response) {
                        if (response.body() != null) {
                            likeCount = response.body().getLike() + "";
                            tv_like_count.setText("       " + likeCount);
                        }
                    }

                    @Override
                    public void onFailure(Call<LikeNum> call, Throwable t) {
                    }
                });
    }

    /**
     * 赞按钮
     */
    private void setupLikeButton() {
        // The HolgaItem row is loaded by itemId, or a new unsaved item with isLike false is
        // created. The liked look itself depends only on LikeState rows for this uuid.
        holgaItemDao = DBhelper.getDaoSession(getApplicationContext()).getHolgaItemDao();
        holgaItem = holgaItemDao.load(itemId);

        if (holgaItem == null) {
            holgaItem = new HolgaItem();
            holgaItem.setIsLike(false);
        }
        likeStateDao = DBhelper.getDaoSession(getApplicationContext()).getLikeStateDao();
        likeStates = likeStateDao.queryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).list();
        if (likeStates == null || likeStates.size() == 0) {
            img_like.setImageResource(R.mipmap.like);
            tv_like_count.setText("       " + likeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext, R.color.gray));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,
                    R.drawable.shape_rounded_grey));
        } else {
            img_like.setImageResource(R.mipmap.like_selected);
            tv_like_count.setText("       " + likeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,
                    R.drawable.shape_rounded_red));
        }
        layLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performLike(uuid);
            }
        });
    }

    /**
     * 提交赞信息
     */

    private void performLike(String uuid) {
        // A like is allowed once per uuid, since any LikeState row blocks it with a toast.
        if (likeStates != null && likeStates.size() != 0) {
            ToastUtils.show(activityContext, getResources().getString(R.string.already_liked));
        } else {
            //商品是否点过赞的状态
            //whether the product has been praised
            img_like.setImageDrawable(getResources().getDrawable(R.mipmap.like_selected));
            holgaItem.setIsLike(true);
            // Saves the item with isLike true.
            holgaItemDao.save(holgaItem);

            //播放动画
            likeAnimator.setText("+1", Color.parseColor("#fd3535"), 20);
            likeAnimator.show(img_like);

            // Increments the string count, so "12" becomes "13".
            likeCount = Integer.valueOf(likeCount) + 1 + "";
            tv_like_count.setText("       " + likeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,
                    R.drawable.shape_rounded_red));

            ToastUtils.show(activityContext, getResources().getString(R.string.increase_related));

            LikeState likeState = new LikeState(uuid);
            // The row is stored in the database and also appended to the in-memory list, so the
            // next tap in this activity hits the already-liked branch without a new query.
            likeStateDao.insert(likeState);
            likeStates.add(likeState);
            // Operation "1" is sent with the article's type, category and source.
            sendLikeInfo(uuid, articleType, "1");
        }
    }

    /**
     * 发送赞信息
     */

    private void sendLikeInfo(String pid, String contentType, String operation) {
        // Nothing is done with the response, so the local like stays even if the request fails.
        Retrofits.getService(getApplicationContext())
                .getLikeInfo(pid,
                        contentType,
                        operation,
                        categoryNum, LangUtils.getLang(activityContext), sourceId)
                .enqueue(new retrofit2.Callback<LikeBean>() {
                    @Override
                    public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                    }

                    @Override
                    public void onFailure(Call<LikeBean> call, Throwable t) {
                    }
                });
    }

    /**
     * Requests a short link with share type "1". The returned id is used as the URL; when the id
     * is empty, or the request fails, a long URL is built from Constant values under the "1/"
     * path. The dialog opens, and the share is reported, only if ShareDialog can show link
     * content. A null body shares nothing.
     */
    private class FacebookShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtils.show(mDialog);
            Retrofits.getShareService(activityContext).share(Constant.APP_NAME, Constant.PUB_CHANEL,
                    Constant.APP_VER, Constant.DID, "1", uuid
            ).enqueue(new retrofit2.Callback<Share>() {
                @Override
                public void onResponse(Call<Share> call, Response<Share> response) {
                    DialogUtils.dismiss(mDialog);
                    if (response.body() != null) {
                        String shortenurl = response.body().id;
                        if (TextUtils.isEmpty(shortenurl)) {
                            shortenurl = Constant.SHARE_URL_LONG + "1/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;
                        }
                        if (ShareDialog.canShow(ShareLinkContent.class)) {
                            ShareLinkContent content = new ShareLinkContent.Builder()
                                    .setContentUrl(Uri.parse(shortenurl))
                                    .setContentTitle(articleTitle)
                                    .build();
                            facebookShareDialog = new ShareDialog(WebActivity.this);
                            facebookShareDialog.show(content);
                            reportShare(uuid, "1", LangUtils.getLang(activityContext));
                        }

                    }
                }

                @Override
                public void onFailure(Call<Share> call, Throwable t) {
                    DialogUtils.dismiss(mDialog);
                    String url = Constant.SHARE_URL_LONG + "1/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent content = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url))
                                .setContentTitle(articleTitle)
                                .build();
                        facebookShareDialog = new ShareDialog(WebActivity.this);
                        facebookShareDialog.show(content);
                        reportShare(uuid, "1", LangUtils.getLang(activityContext));
                    }
                }
            });
        }
    }

    /**
     * Same flow as the Facebook share but with share type "2". The link goes straight to the
     * com.whatsapp package as a plain-text ACTION_SEND of the title, a newline and the URL, and
     * the share is reported right after startActivity.
     */
    private class WhatsAppShareListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DialogUtils.show(mDialog);
            Retrofits.getShareService(activityContext).share(Constant.APP_NAME, Constant.PUB_CHANEL,
                    Constant.APP_VER, Constant.DID, "2", uuid
            ).enqueue(new retrofit2.Callback<Share>() {
                @Override
                public void onResponse(Call<Share> call, Response<Share> response) {
                    DialogUtils.dismiss(mDialog);
                    if (response.body() != null) {
                        String shortenurl = response.body().id;
                        if (TextUtils.isEmpty(shortenurl)) {
                            shortenurl = Constant.SHARE_URL_LONG + "2/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, articleTitle + "\n" + shortenurl);
                        shareIntent.setType("text/plain");
                        startActivity(shareIntent);
                        reportShare(uuid, "2", LangUtils.getLang(activityContext));
                    }
                }

                @Override
                public void onFailure(Call<Share> call, Throwable t) {
                    DialogUtils.dismiss(mDialog);
                    String url = Constant.SHARE_URL_LONG + "2/" + uuid + "/" + Constant.DID + "/" + Constant.APP_NAME + "/" + Constant.PUB_CHANEL + "/" + Constant.APP_VER;

                    Intent shareIntent = new Intent();
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, articleTitle + "\n" + url);
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);
                    reportShare(uuid, "2", LangUtils.getLang(activityContext));
                }
            });
        }
    }

    /**
     * Every exit path comes through here (back button, swipe and system back), so the slide-out
     * animation and the stack removal happen on each one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_exit);
        ActivityStack.getInstance().remove(this);
    }

    /**
     * Reports the share to the server with the article type and source. Both callbacks ignore the
     * result.
     */
    private void reportShare(String id, String type, String lg) {
        Retrofits.getService(activityContext).getShare(id, type, lg, articleType, sourceId).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * Every link followed inside the article opens WebActivityOut with the link's URL. Returning
     * true keeps the article WebView from navigating.
     */
    private class LinkWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = new Intent(WebActivity.this, WebActivityOut.class);
            intent.putExtra("SourceUrl", url);
            startActivityForResult(intent, 0);
            return true;
        }

        /**
         * The dialog's only button cancels the request that hit the SSL error.
         */
        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
            builder.setMessage("Ssl  Error");
            builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Each progress update hides the placeholder and rebinds channel data unless fromSub. Above
     * 95, related content loads only on the first such update, and each such update posts a 500 ms
     * delayed reveal of the report, like and share controls on the main thread.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            defaultView.setVisibility(View.GONE);
            if (!fromSub) {
                bindChannelInfo();
            }
            if (newProgress > 95) {
                if (pageLoadCount == 0) {
                    onPageLoaded();
                    loadRelatedArticles();
                    // The uuid is then saved under the "uuid" key in shared preferences as the
                    // last article read.
                    String lastUuid = SharedPrefUtil.getString(activityContext, "uuid", "0");
                    if (lastUuid.equals(uuid) && lastUuid.equals("0")) {
                    }
                    SharedPrefUtil.saveString(activityContext, "uuid", uuid);
                }
                pageLoadCount++;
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
     * Counts progress updates above 95 and is never reset, so the related list and ads load at
     * most once per activity, even if the page reloads.
     */
    private int pageLoadCount = 0;

    public class JsBridge {
        Context context;
        private List<String> urlList = new ArrayList<String>();
        private List<Integer> flagList = new ArrayList<>();
        boolean enabled = true;

        @JavascriptInterface
        public void showtoast() {
        }

        @JavascriptInterface
        public void openImage(String position, String src) {
            Log.i("ssss", position + "zzz" + src.substring(1, src.length()));
            Log.i("sssaall", imageUrls.toString());
            Intent i = new Intent(WebActivity.this, GalleryParent.class);
            i.putExtra("pos", position);
            i.putStringArrayListExtra("imgdata", (ArrayList) imageUrls);
            startActivity(i);
        }

        public JsBridge(Context context) {
            this.context = context;
        }
    }
}
