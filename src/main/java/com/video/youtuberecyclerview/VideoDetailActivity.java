/*
 * Shows one video with its YouTube player and thumbnail, a list of related videos, a like control,
 * and a paged comment list with a popup input for posting new comments. onCreate, and onNewIntent
 * when a related video reuses the activity, run the same setup sequence. readIntentExtras must run
 * first, because every later step reads the topicId, videoId, actionType and sourceId it fills in.
 * Network results arrive through Retrofit callbacks that update shared fields such as comments,
 * nextPage, likeCount and commentCount. Bus events from the comment adapter then adjust the same
 * list and counters, and the subscription ends in onDestroy.
 */
package com.video.youtuberecyclerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.util.DialogUtils;
import com.lanlevio.common.util.LocaleUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.widget.comment.FloatingTextAnimator;
import com.lanlevio.common.widget.comment.PreImeEditText;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.CommentCount;
import com.valvato.greenbean.CommentInfo;
import com.valvato.greenbean.CommentList;
import com.valvato.greenbean.CommentListResult;
import com.valvato.greenbean.CommentParam;
import com.valvato.greenbean.CommentResult;
import com.valvato.greenbean.HolgaItem;
import com.valvato.greenbean.HolgaItemDao;
import com.valvato.greenbean.HolgaItemRelated;
import com.valvato.greenbean.HolgaResultRelated;
import com.valvato.greenbean.LikeState;
import com.valvato.greenbean.LikeStateDao;
import com.valvato.greenbean.User;
import com.valvato.nomalbean.LikeBean;
import com.valvato.nomalbean.LikeNum;
import com.valvato.nomalbean.UserComment;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.NetWorkChoice;
import com.valvato.utils.SharedPrefUtil;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.video.youtuberecyclerview.comment.CommentListAdapter;
import com.video.youtuberecyclerview.dialog.ConfirmDialog;
import com.video.youtuberecyclerview.interfaces.Interface2web;
import com.video.youtuberecyclerview.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 视频详情界面
 */

public class VideoDetailActivity extends FragmentActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate; none of them may be touched before that call,
     * and the setup methods that follow all rely on them.
     */
    @BindView(R.id.rl_video) RelativeLayout rl_video;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_back) ImageView iv_back;
    @BindView(R.id.tv_duration) TextView tv_duration;
    @BindView(R.id.play) ImageView play;
    @BindView(R.id.iv_like) ImageView img_like;
    @BindView(R.id.lay_like) FrameLayout layLike;
    @BindView(R.id.tv_report) TextView tv_report;
    @BindView(R.id.tv_like_count) TextView tv_like_count;
    @BindView(R.id.layout_root) LinearLayout layout_root;
    @BindView(R.id.rc_relative_view) RecyclerView rc_relative_view;
    @BindView(R.id.et_comment) EditText et_comment;
    @BindView(R.id.lay_comment_post) RelativeLayout lay_comment_post;
    @BindView(R.id.comments_view) RecyclerView comments_view;
    @BindView(R.id.tv_comment_count) TextView tv_comment_count;
    @BindView(R.id.ll_comments) LinearLayout ll_comments;
    @BindView(R.id.ll_comments_title) LinearLayout ll_comments_title;
    @BindView(R.id.view_title_divide) View view_title_divide;
    @BindView(R.id.ll_comments_empty) LinearLayout ll_comments_empty;
    @BindView(R.id.ll_comments_no_more) LinearLayout ll_comments_no_more;
    @BindView(R.id.scrollView) NestedScrollView scrollView;

    /**
     * Holds the activity itself so that anonymous listeners and callbacks can pass a Context
     * without writing VideoDetailActivity.this.
     */
    private Context activityContext;
    /**
     * Set only in onInitializationSuccess, so it stays null until the player has initialized;
     * every use outside that callback either checks for null or runs after a user action on the
     * loaded player.
     */
    private YouTubePlayer youTubePlayer;
    private YouTubeThumbnailView thumbnailView;
    /**
     * Created again on each initThumbnail call and cleared in onDestroy.
     */
    private ThumbnailInitListener thumbnailListener = null;
    private YouTubePlayer.OnInitializedListener initListener;
    /**
     * Tracks the player's fullscreen state through its OnFullscreenListener, so onBackPressed can
     * leave fullscreen instead of finishing the activity.
     */
    private boolean fullscreen = false;
    /**
     * Stored on a successful initialization so onActivityResult can initialize the player again
     * with the same listener.
     */
    private YouTubePlayer.Provider playerProvider;
    /**
     * videoId and duration come from the "videoInfo" JSON extra; they stay empty when that extra
     * fails to parse.
     */
    private String videoId = "";
    private String duration = "";
    /**
     * Local database key of the item, used by setupLikeState to load its HolgaItem row; it falls
     * back to 0 when the extra is missing.
     */
    private Long itemId;
    private int sourceId;
    private String readChannelType = "readch";
    private LikeStateDao likeStateDao;
    private HolgaItemDao holgaItemDao;
    private HolgaItem holgaItem;
    private List<LikeState> likeStates;
    /**
     * Kept as a string because it is shown directly and comes from JSON; doLike parses it to add
     * one.
     */
    private String likeCount = "0";

    private FloatingTextAnimator commentHelper;
    private List<HolgaItemRelated> relatedItems;
    /**
     * Backing list shared with commentAdapter; it is appended to by loadComments, prepended to by
     * postComment, and edited in place by comment_update bus events.
     */
    private List<CommentList> comments;
    private VideoRelatedAdapter relatedAdapter;
    private CommentListAdapter commentAdapter;

    /**
     * Number of comments held in the loaded list, not a server total; it is reset from
     * comments.size() after each page or post and decremented by comment_reduce events.
     */
    private int commentCount;
    private String strategyId;
    /**
     * Playback start position taken from the intent; a non-zero value means resuming, which skips
     * the Wi-Fi prompt and the play report.
     */
    private int currentTime;
    /**
     * Guards the scroll listener so that only one page request runs at a time; it is set before
     * loadComments and cleared in both of its callbacks.
     */
    private boolean loadingMore = false;
    /**
     * Page to request next; -1 means the server returned an empty page, and no further loads
     * happen after that.
     */
    private int nextPage;

    private Dialog loadingDialog;
    private Subscription busSubscription; // Bus事件订阅者

    private PreImeEditText commentInput;
    private ImageView sendButton;
    private PopupWindow inputPopup;
    /**
     * draftComment and draftCursor keep unsent input and caret position between openings of the
     * input popup; actionType is overwritten by readIntentExtras.
     */
    private String draftComment, topicId, actionType = "0";
    private int draftCursor;
    private String contentId;
    /**
     * taskNum counts how many related-video hops led here, starting at 1; contentNumber is
     * contentId parsed to an int for the like report.
     */
    private int contentNumber, taskNum;
    private LinearLayoutManager commentLayoutManager;
    /**
     * commentsExpanded toggles what the comment-count label scrolls to: the comments block or back
     * to the title.
     */
    private boolean commentsExpanded, fromSubscription = false; // 是否从订阅进入

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the activity's resources resolve with the "en" locale,
        // whatever the device language.
        super.attachBaseContext(LocaleUtils.wrap(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this); //  绑定Butterknife
        activityContext = this; // 初始化上下文

        // readIntentExtras must precede the loaders below, because they read topicId, videoId and
        // actionType from it. createPlayerListener must precede initYoutubePlayer, since the
        // listener it builds is passed to initialize.
        checkYoutubeInstalled(); // 检查是否安装 youtube
        readIntentExtras(); // 读取传入的参数
        ensureCommentHelper(); // 初始化commentHelper

        loadRelated(); // 加载相关视频列表
        initThumbnail(); // 初始化缩略图
        createPlayerListener(); // 创建player监听器
        initYoutubePlayer(); // 加载播放器
        bindCommentInput(); // 绑定输入评论事件

        loadLikeCount(); // 加载点赞数
        setupLikeState(); // 设置点赞状态

        // The comment feature is a build-time switch; when off, the post bar is hidden and neither
        // the comment list nor the bus subscription is set up.
        if (Constant.VIDEO_COMMENTS) {
            lay_comment_post.setVisibility(View.VISIBLE);
            setupComments(); // 设置评论列表
            subscribeBus(); // 订阅Bus事件
        } else {
            lay_comment_post.setVisibility(View.GONE);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDetailActivity.this.finish();
            }
        });
        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoDetailActivity.this, VideoReportActivity.class);
                // A taskNum above 1 means this screen was opened from a related video, so the
                // report screen receives fromch=false; a first-level open sends true.
                if(taskNum > 1){
                    intent.putExtra("fromch",false);
                }else {
                    intent.putExtra("fromch",true);
                }
                intent.putExtra("atype", actionType);
                intent.putExtra("sourceId", sourceId);
                intent.putExtra("tid", topicId);
                startActivity(intent);
            }
        });

        // When the cached profile lacks a nickname or avatar, a refresh is scheduled 500 ms later.
        // The delay keeps the request out of the startup burst, and posted comments need those
        // fields.
        if(SharedPrefUtil.getString(activityContext, "nickname", "").isEmpty() || SharedPrefUtil.getString(activityContext, "avatar", "").isEmpty()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchUserInfo();
                }
            }, 500);
        }

        // Created last; it is only shown from SendClickListener, which needs a user tap, so it
        // exists by then.
        loadingDialog = DialogUtils.createLoadingDialog(activityContext);
    }

    /**
     * Builds a fresh comment list and adapter, so calling it again from onNewIntent drops the
     * previous video's comments. It then wires infinite scrolling and fires the first page and
     * count requests.
     */
    private void setupComments() {
        comments = new ArrayList<>();
        comments.clear();
        // Nested scrolling is off because the list sits inside the NestedScrollView; paging is
        // driven by the outer view's scroll position instead.
        comments_view.setNestedScrollingEnabled(false);
        comments_view.setFocusable(false);
        ll_comments_no_more.setVisibility(View.GONE);
        commentLayoutManager = new LinearLayoutManager(this);
        comments_view.setLayoutManager(commentLayoutManager);
        commentAdapter = new CommentListAdapter(activityContext, comments, topicId, rl_video, layout_root, actionType, sourceId);
        comments_view.setAdapter(commentAdapter);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // True only when the scroll view sits exactly at its lowest point, i.e. scrollY
                // equals content height minus viewport height. For example, content of 3000 px in
                // a 1200 px view triggers at scrollY 1800.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (!loadingMore && nextPage != -1) {
                        loadingMore = true;
                        // For example, with nextPage 3 this requests page 3 and leaves nextPage at
                        // 4. A successful response then overwrites it with the server's "np"
                        // value.
                        loadComments(nextPage++); // 必须先load再自增1,增1是为了下次load做准备.
                    }
                }
            }
        });

        // 加载评论列表
        loadComments(1);
        // 加载评论总数
        loadCommentCount();
        // Each tap, after a 200 ms delay, alternates between scrolling to the comments block and
        // back to the title. The delay gives pending layout a chance to settle before offsets are
        // measured.
        tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!commentsExpanded) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(scrollView, ll_comments);
                            commentsExpanded = true;
                        }
                    }, 200);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(scrollView, tv_title);
                            commentsExpanded = false;
                        }
                    }, 200);
                }

            }
        });
    }

    /**
     * 加载评论列表
     * @param page
     */
    private void loadComments(int page) {

        // The page number is sent as a string; the language, action type and source id accompany
        // every request, as in the other calls in this class.
        Retrofits.getService(activityContext).getCommentList(topicId, "" + page,
                LangUtils.getLang(activityContext), actionType, sourceId)
                .enqueue(new retrofit2.Callback<CommentListResult>() {
                    @Override
                    public void onResponse(Call<CommentListResult> call, Response<CommentListResult> response) {
                        // The comments section becomes visible on any response, and the branches
                        // below decide which of its inner views show.
                        ll_comments.setVisibility(View.VISIBLE);
                        if (response.body() != null && response.body().comments != null && response.body().comments.size() != 0) {
                            ll_comments_empty.setVisibility(View.GONE);
                            ll_comments_title.setVisibility(View.VISIBLE);
                            view_title_divide.setVisibility(View.VISIBLE);
                            comments_view.setVisibility(View.VISIBLE);
                            // The new rows are announced as a range starting after the old end.
                            // For example, 10 existing plus 10 new notifies positions 10 to 19
                            // without rebinding the first ten.
                            int oldCnt = comments.size();
                            List<CommentList> comm = response.body().comments;
                            comments.addAll(comm);
                            commentAdapter.notifyItemRangeInserted(oldCnt, comm.size());

                            commentCount = comments.size();
                            // The server supplies the next page in "np"; if it is not numeric,
                            // nextPage keeps the value already advanced by the scroll listener.
                            try {
                                nextPage = Integer.parseInt(response.body().np);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // An empty or missing page ends paging. The message depends on
                            // history: "no more" if earlier pages loaded rows, otherwise the empty
                            // placeholder replaces the title, divider and list.
                            nextPage = -1;
                            if(comments != null && comments.size() > 0){
                                ll_comments_no_more.setVisibility(View.VISIBLE);
                            }else {
                                ll_comments_empty.setVisibility(View.VISIBLE);
                                ll_comments_title.setVisibility(View.GONE);
                                view_title_divide.setVisibility(View.GONE);
                                comments_view.setVisibility(View.GONE);
                                ll_comments_no_more.setVisibility(View.GONE);
                            }
                        }
                        loadingMore = false;
                    }

                    @Override
                    public void onFailure(Call<CommentListResult> call, Throwable t) {
                        // On failure only the guard is cleared; nextPage was already advanced by
                        // the scroll listener, so the next bottom scroll asks for the following
                        // page.
                        loadingMore = false;
                    }
                });
    }

    /**
     * 加载评论总数
     */
    private void loadCommentCount(){
        // Only replaces the label when the server returns a non-empty count other than "0"; in
        // every other case, including failure, the label keeps its existing text.
        Retrofits.getService(this).getCommentCount(topicId, actionType, sourceId)
                .enqueue(new retrofit2.Callback<CommentCount>() {
                    @Override
                    public void onResponse(Call<CommentCount> call, Response<CommentCount> response) {
                        if (response.body() != null && !TextUtils.isEmpty(response.body().comm_count)) {
                            if(!response.body().comm_count.equals("0")) {
                                tv_comment_count.setText(response.body().comm_count);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentCount> call, Throwable t) {

                    }
                });
    }

    /**
     * 绑定输入评论事件
     */
    private void bindCommentInput() {
        // 点击输入评论框,显示评论输入布局
        et_comment.setOnClickListener(new CommentInputClickListener());
    }

    /**
     * Reuses this instance for a new video by running the same setup as onCreate. The related list
     * stays hidden until loadRelated gets a non-empty result, and the old player is released
     * before a new one is initialized.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        rc_relative_view.setVisibility(View.GONE);
        setIntent(intent);

        if (youTubePlayer != null){
            youTubePlayer.release();
        }

        checkYoutubeInstalled(); // 检查是否安装 youtube
        readIntentExtras(); // 读取传入的参数
        ensureCommentHelper(); // 初始化commentHelper

        loadRelated(); // 加载相关视频列表
        initThumbnail(); // 初始化缩略图
        createPlayerListener(); // 创建player监听器
        initYoutubePlayer(); // 加载播放器
        bindCommentInput(); // 绑定输入评论事件

        loadLikeCount(); // 加载点赞数
        setupLikeState(); // 设置点赞状态

        if (Constant.VIDEO_COMMENTS) {
            lay_comment_post.setVisibility(View.VISIBLE);
            setupComments(); // 设置评论列表
            subscribeBus(); // 订阅Bus事件
        } else {
            lay_comment_post.setVisibility(View.GONE);
        }
    }

    /**
     * 读取传入的参数
     */
    private void readIntentExtras() {
        // Reads every parameter for the current intent, so onNewIntent must call setIntent first.
        // Missing string extras come back as null, which replaces earlier values such as the "0"
        // default of actionType.
        itemId = getIntent().getLongExtra("extra_id", 0L);
        topicId = getIntent().getStringExtra("extra_uuid");
        contentId = getIntent().getStringExtra("extra_cid");
        fromSubscription = getIntent().getBooleanExtra("fromsub", false);
        currentTime = getIntent().getIntExtra("videoCurrentTime", 0);
        // contentId is optional; when present it must be numeric, because Integer.valueOf is not
        // guarded here.
        if (contentId != null) {
            contentNumber = Integer.valueOf(contentId);
        }
        strategyId = getIntent().getStringExtra("newsstid");

        actionType = getIntent().getStringExtra("atype");
        sourceId = getIntent().getIntExtra("sourceId", 0);
        taskNum = getIntent().getIntExtra("tasknum", 1);
        try {
            // The like count is embedded as JSON under "likeCount"; without this extra, likeCount
            // keeps whatever it already held.
            String topicActCount = getIntent().getStringExtra("extra_topicActCount");
            if (topicActCount != null) {
                likeCount = new JSONObject(topicActCount).getString("likeCount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The "videoInfo" extra holds duration and videoId as JSON; only a JSONException is
            // caught, leaving videoId and duration at earlier values and the duration label unset.
            JSONObject videoInfo = new JSONObject(getIntent().getStringExtra("videoInfo"));
            duration = videoInfo.getString("duration");
            videoId = videoInfo.getString("videoId");
            tv_duration.setText(TimeFormatter.formatDuration(Integer.parseInt(duration)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        tv_title.setText(getIntent().getStringExtra("extra_title"));
    }

    /**
     * Lazily created once and then reused across onNewIntent, since the like animation needs only
     * one helper.
     */
    private void ensureCommentHelper() {
        if (commentHelper == null) {
            commentHelper = new FloatingTextAnimator(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 re-initializes the player through the provider stored by the last
        // successful initialization, with the same listener.
        if (requestCode == 1) {
            // 重新初始化播放器
            playerProvider.initialize(activityContext.getString(R.string.YOUTUBE_DEVELOPER_KEY), initListener);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released and the bus subscription ended here, so that no callback outlives
        // the activity.
        if (youTubePlayer != null){
            youTubePlayer.release();
        }
        thumbnailListener = null;
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Umeng analytics page tracking; onPageStart/onResume here pair with onPageEnd/onPause in
        // onPause.
        MobclickAgent.onPageStart("VideoDetailActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Pausing can throw when the player is no longer usable; in that case the activity
        // finishes instead of staying on a broken player.
        try {
            if (youTubePlayer != null) {
                youTubePlayer.pause();
            }
        } catch (java.lang.Exception e) {
            finish();
        }

        super.onPause();

        MobclickAgent.onPageEnd("VideoDetailActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * 检查是否安装 youtube
     */
    private void checkYoutubeInstalled(){
        // A null launch intent means the YouTube app is absent; the user is only warned, and setup
        // continues regardless.
        Intent launchIntent = getPackageManager().
                getLaunchIntentForPackage("com.google.android.youtube");
        if(launchIntent == null){
            ToastUtils.show(this, getResources().getString(R.string.init_youtube));
        }
    }

    /**
     * 初始化缩略图
     */
    private void initThumbnail() {
        // The view is tagged with the current videoId, and the listener loads that id once the
        // thumbnail loader is ready.
        thumbnailListener = new ThumbnailInitListener();
        thumbnailView = (YouTubeThumbnailView) findViewById(R.id.thumb);
        thumbnailView.setTag(videoId);
        thumbnailView.initialize(activityContext.getString(R.string.YOUTUBE_DEVELOPER_KEY), thumbnailListener);
    }

    /**
     * 加载播放器
     */
    private void initYoutubePlayer() {
        // The player fragment is looked up in the layout by id, so it must be declared in
        // activity_video_detail; initListener must already exist.
        YouTubePlayerFragment playerFragment =
                (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        playerFragment.initialize(activityContext.getString(R.string.YOUTUBE_DEVELOPER_KEY), initListener);
    }

    /**
     * 创建player监听器
     */
    private void createPlayerListener() {
        // On success this stores the player and provider, tracks fullscreen changes, reports plays
        // and errors, and decides whether to load the video straight away or ask first on a
        // non-Wi-Fi network.
        initListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                                boolean wasRestored) {
                if (player != null) {
                    YouTubePlayerFragment playerFrag =
                            (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
                    playerProvider = playerFrag;
                    youTubePlayer = player;
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean isFullscreen) {
                            fullscreen = isFullscreen;
                        }
                    });
                    player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onLoaded(String s) {

                        }

                        @Override
                        public void onAdStarted() {

                        }

                        @Override
                        public void onVideoStarted() {
                            // A play is reported only for a fresh start (currentTime 0), not when
                            // resuming at a passed position; a missing contentId is reported as
                            // "0".
                            if (currentTime == 0) {
                                if (contentId == null){
                                    contentId = "0";
                                }
                                reportPlay(contentId);
                            }
                        }

                        @Override
                        public void onVideoEnded() {

                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                            // Errors are reported through the same play call with a negated id;
                            // for example, contentId "42" is sent as "-42", or "0" when absent.
                            String num = contentId == null ? "0" : "-" + contentId;
                            reportPlay(num);
                        }
                    });
                    //A boolean value that you can use to check whether the player is restoring from an existing state might be useful if you are switching between portrait and landscape in your app
                    //then you will not want to setup your player again.
                    if (!wasRestored) {
                        // Skipped when the player restores its own state, in which case only the
                        // thumbnail overlay is hidden.
                        if (NetWorkChoice.isNetworkAvailable(activityContext)) {
                            int check = NetWorkChoice.getWifi(getApplicationContext());

                            // A getWifi result of 0 is treated as not on Wi-Fi. The prompt appears
                            // only for a fresh start, so a resumed position always loads directly.
                            if (check == 0 && currentTime == 0) {
                                // 非 wifi 网络时先询问是否继续播放
                                player.pause();
                                showWifiDialog();
                            } else {
                                // The thumbnail, play icon and duration overlay the player, so
                                // they are hidden before loading.
                                thumbnailView.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                tv_duration.setVisibility(View.GONE);

                                // Start buffering
                                if (currentTime != 0) {
                                    // Resumes at currentTime, the position handed over in the
                                    // intent extra, instead of starting from zero.
                                    player.loadVideo(videoId, currentTime);
                                } else {
                                    player.loadVideo(videoId);
                                }
                            }
                        } else {
                            ToastUtils.show(activityContext, R.string.no_network_connection);
                        }
                    } else {

                        thumbnailView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // Initialization failure is shown to the user and reported with the same
                // negated-id convention as playback errors.
                ToastUtils.show(activityContext, R.string.video_unavailable);
                String num = contentId == null ? "0" : "-" + contentId;
                reportPlay(num);
            }
        };
    }

    /**
     * 显示wifi连接Dialog
     */
    private void showWifiDialog(){
        // Continue loads the video from the start and hides the overlays. Stop keeps the thumbnail
        // and turns the play icon into a button that loads the video on tap, using youTubePlayer,
        // which was set before this dialog was built.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(R.string.wifi_is_not_connect);
        dialog.setConfirmButton(getString(R.string.continue_video), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbnailView.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                tv_duration.setVisibility(View.GONE);
                youTubePlayer.loadVideo(videoId);
                dialog.dismiss();
            }
        });
        dialog.setCancelButton(getString(R.string.stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.VISIBLE);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        thumbnailView.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        tv_duration.setVisibility(View.GONE);
                        youTubePlayer.loadVideo(videoId);
                    }
                });
                dialog.dismiss();
            }
        });
    }

    /**
     * 加载相关视频列表
     */
    private void loadRelated(){
        // Each call starts with a fresh list and adapter, so results from a previous video never
        // mix in. The list stays hidden until results arrive.
        relatedItems = new ArrayList<>();
        rc_relative_view.setNestedScrollingEnabled(false);
        rc_relative_view.setLayoutManager(new LinearLayoutManager(this));
        relatedAdapter = new VideoRelatedAdapter(activityContext, relatedItems);
        rc_relative_view.setAdapter(relatedAdapter);
        relatedAdapter.notifyDataSetChanged();

        relatedAdapter.setOnItemClickListener(createRelatedClickListener());

        Retrofits.getService(getApplicationContext()).getHolgadataRelated(
                "video",
                topicId ,
                LangUtils.getLang(activityContext),
                actionType, sourceId
        ).enqueue(new retrofit2.Callback<HolgaResultRelated>() {
            @Override
            public void onResponse(Call<HolgaResultRelated> call, Response<HolgaResultRelated> response) {
                if(response.body() != null){
                    // The page object is treated as empty when its string form is "[]"; only a
                    // non-empty page is added and the list shown.
                    if (!response.body().page.toString().equals("[]")){
                        relatedItems.addAll(response.body().page.holgaItemsRlated);
                        rc_relative_view.setVisibility(View.VISIBLE);
                        relatedAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<HolgaResultRelated> call, Throwable t) {

            }
        });
    }

    /**
     * 相关视频点击回调
     * @return 点击回调监听器
     */
    private Interface2web createRelatedClickListener() {
        // Opens the tapped related video in this same activity class, forwarding its fields as
        // extras. The item is read from relatedItems by position, not from the callback's item
        // argument.
        return new Interface2web() {
            @Override
            public void onClick(View view, @Nullable HolgaItemRelated holgaItem, int position) {
                // The current comments block is hidden at once, before the new video's data
                // replaces it.
                ll_comments.setVisibility(View.GONE);

                HolgaItemRelated relatedItem =  relatedItems.get(position);

                Intent intent = new Intent(activityContext, VideoDetailActivity.class);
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
                // Increments the hop count, so the next screen reports plays as "playrel" and
                // opens the report screen with fromch=false.
                intent.putExtra("tasknum", taskNum + 1);
                intent.putExtra("videoInfo", relatedItem.getVideoInfo());

                startActivity(intent);
            }
        };
    }

    /**
     * 加载点赞总数
     */
    private void loadLikeCount(){
        // Replaces likeCount with the server value, e.g. 12 becomes "12". The text is padded with
        // seven spaces, the same padding used wherever this label is set.
        Retrofits.getService(getApplicationContext()).getLike(topicId, LangUtils.getLang(activityContext), actionType, sourceId).enqueue(new retrofit2.Callback<LikeNum>() {
            @Override
            public void onResponse(Call<LikeNum> call, Response<LikeNum> response) {
                if (response.body() != null) {
                    likeCount = response.body().getLike() + "";
                    String count = "       " + likeCount;
                    tv_like_count.setText(count);
                }
            }

            @Override
            public void onFailure(Call<LikeNum> call, Throwable t) {

            }
        });
    }

    /**
     * 设置点赞状态
     */
    private void setupLikeState(){
        // 设置喜欢按钮状态
        holgaItemDao =  DBhelper.getDaoSession(getApplicationContext()).getHolgaItemDao();
        // A missing row gives a new, not-liked HolgaItem, so doLike can still set and save the
        // flag.
        holgaItem = holgaItemDao.load(itemId);
        if (holgaItem == null) {
            holgaItem = new HolgaItem();
            holgaItem.setIsLike(false);
        }

        likeStateDao =  DBhelper.getDaoSession(getApplicationContext()).getLikeStateDao();
        // Any LikeState row with this topic's uuid counts as liked. The list is kept in memory so
        // doLike can check it without another query.
        likeStates = likeStateDao.queryBuilder().where(LikeStateDao.Properties.Uuid.eq(topicId)).list();

        // 设置点赞状态
        if (likeStates != null && likeStates.size() != 0){
            img_like.setImageResource(R.mipmap.like_selected);
            String count = "       " + likeCount;
            tv_like_count.setText(count);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext,R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,R.drawable.shape_rounded_red));
        }else {
            img_like.setImageResource(R.mipmap.like);
            String count = "       " + likeCount;
            tv_like_count.setText(count);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext,R.color.gray));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,R.drawable.shape_rounded_grey));
        }

        // 点赞
        layLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLike(topicId);
            }
        });
    }

    /**
     * 点赞
     * @param uuid topicId
     */
    private void doLike(String uuid){
        // One like per topic: if a LikeState row exists, the user only sees a notice and nothing
        // is counted.
        if (likeStates != null && likeStates.size() !=0){
            ToastUtils.show(activityContext, getResources().getString(R.string.already_liked));
        }else {
            // The UI is updated, and the like saved and reported, without waiting for the server.
            // The "+1" animation floats over the like icon.
            img_like.setImageDrawable(getResources().getDrawable(R.mipmap.like_selected));
            holgaItem.setIsLike(true);
            holgaItemDao.save(holgaItem);
            commentHelper.setText("+1", Color.parseColor("#fd3535"), 20);
            commentHelper.show(img_like);
            // likeCount must be numeric here; for example, "12" becomes "13" and is shown with the
            // same seven-space padding.
            int count = Integer.valueOf(likeCount);
            likeCount = "" + (count + 1); //自增1
            String count_string = "       " + likeCount;
            tv_like_count.setText(count_string);
            tv_like_count.setTextColor(ContextCompat.getColor(activityContext,R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(activityContext,R.drawable.shape_rounded_red));

            ToastUtils.show(activityContext,
                    getResources().getString(R.string.increase_related));

            // 保存到数据库
            LikeState likeState = new LikeState(uuid);
            // The row is stored in the database and added to the in-memory list, so a second tap
            // in this screen hits the already-liked branch.
            likeStateDao.insert(likeState);
            likeStates.add(likeState);

            // 上报点赞
            reportLike(topicId, actionType, "1");
        }
    }

    /**
     * 上报点赞
     * @param topicId topicId
     * @param type type
     * @param action action
     */
    private void reportLike(String topicId, String type, String action){
        // Fire-and-forget: both callbacks are empty, so neither success nor failure changes local
        // state. The topicId parameter shadows the field of the same name.
        Retrofits.getService(getApplicationContext()).getLikeInfo(topicId, type, action,
                contentNumber, LangUtils.getLang(activityContext), sourceId)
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
     * 上报视频播放
     * @param contentId contentId
     */
    private void reportPlay(String contentId) {
        // "play" marks the first-level video and "playrel" one reached through related items
        // (taskNum above 1). The contentId parameter carries "0", an id, or a negated id for
        // errors.
        String ty = "play";
        if (taskNum > 1)
            ty = "playrel";
        // Both callbacks are empty, so a failed report is dropped silently.
        Retrofits.getService(getApplicationContext()).playVideo(ty, "1", topicId, LangUtils.getLang(activityContext), contentId, strategyId)
                .enqueue(new retrofit2.Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    /**
     * 缩略图加载监听器
     */
    private final class ThumbnailInitListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener,
            YouTubeThumbnailView.OnInitializedListener {

        @Override
        public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader loader) {
            // Registers itself for load results and asks for the videoId field's current value, so
            // it follows whichever video initThumbnail was last called for.
            loader.setOnThumbnailLoadedListener(this);
            loader.setVideo(videoId);
        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView thumbView, YouTubeInitializationResult result) {
        }

    }

    @Override
    public void onBackPressed() {
        // If we are in fullscreen mode, exit fullscreen
        if (youTubePlayer != null && fullscreen) {
            youTubePlayer.setFullscreen(false);
            scrollView.fullScroll(View.FOCUS_UP);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void finish(){
        // Every finish, including the one from Back, uses no enter animation and slide_exit for
        // the leaving screen.
        super.finish();
        overridePendingTransition(0, R.anim.slide_exit);
    }

    /**
     * EditText显示事件监听器
     */
    private class CommentInputClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A new input layout and popup are built on each tap. The text watcher is attached
            // before any draft is restored, so restoring the text also sets the send button state.
            final View inputView = getLayoutInflater().inflate(R.layout.layout_comment_input, null);
            commentInput = (PreImeEditText) inputView.findViewById(R.id.et_comment_input);
            sendButton = (ImageView) inputView.findViewById(R.id.iv_send);
            commentInput.addTextChangedListener(textWatcher);
            // 用于已经输入内容后再次点击输入框,使草稿回填
            if (draftComment != null && !draftComment.isEmpty()) {
                commentInput.setText(draftComment);
                commentInput.setSelection(draftCursor);
            }
            // 用于在input输入框内点击返回按钮,保存当前输入内容
            commentInput.setBackListener(new PreImeEditText.BackListener() {
                @Override
                public void back() {
                    draftComment = commentInput.getText().toString();
                    draftCursor = commentInput.getSelectionStart();
                    inputPopup.dismiss();
                }
            });
            // 输入法处于活动状态时切换软键盘
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Full width, content height. Focusable so the EditText gets key input,
            // outside-touchable so taps elsewhere can dismiss it, and ADJUST_RESIZE so the popup
            // sits above the keyboard.
            inputPopup = new PopupWindow(inputView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inputPopup.setOutsideTouchable(true);
            inputPopup.setFocusable(true);
            inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);

            // 延迟50毫秒之后显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    inputPopup.showAtLocation(inputView, Gravity.BOTTOM, 0, 0);
                }
            }, 50);
        }
    }

    /**
     * 发送点击事件
     */
    private class SendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Input is trimmed first, and blank text is ignored. This keeps a stale listener from
            // a previous non-empty state from sending empty comments.
            String content = commentInput.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                loadingDialog.show();

                // The author comes from the cached profile that fetchUserInfo refreshes. Any
                // missing key is sent as an empty string.
                UserComment user = new UserComment();
                user.uid = SharedPrefUtil.getString(activityContext, "uid", "");
                user.uname = SharedPrefUtil.getString(activityContext, "nickname", "");
                user.name = SharedPrefUtil.getString(activityContext, "nickname", "");
                user.avatar = SharedPrefUtil.getString(activityContext, "avatar", "");

                // Empty uid, cid and root_cid mean no target comment.
                CommentInfo target = new CommentInfo();
                target.uid = "";
                target.cid = "";
                target.root_cid = "";

                // Client metadata (OS flag, app version, network, app name, channel, temp id)
                // travels with the comment body, then the whole object is serialized by Gson into
                // one JSON string.
                CommentParam postComment = new CommentParam();

                postComment.mos = "1";
                postComment.mver = Constant.APP_VER;
                postComment.net = NetWorkChoice.getNet(activityContext);
                postComment.appname = Constant.APP_NAME;
                postComment.dcid = Constant.PUB_CHANEL;
                postComment.tempid = CheckUtils.getTempId(activityContext);

                postComment.tid = topicId;
                postComment.content = content;
                postComment.user = user;
                postComment.target = target;
                postComment.lang = LangUtils.getLang(activityContext);
                postComment.did = Constant.DID;
                postComment.uid = user.uid;
                postComment.pid = CheckUtils.getPID(activityContext);
                postComment.atype = actionType;
                postComment.sourceId = sourceId;
                Gson gson = new Gson();
                String jsonBody = gson.toJson(postComment);

                postComment(jsonBody, content, user);
            }
        }
    }

    /**
     * 发布评论
     */
    private void postComment(String requestParam, final String content, final UserComment user){
        // Send is disabled until a callback runs, so a second tap cannot post the same text twice;
        // both callbacks enable it again.
        sendButton.setEnabled(false);
        Retrofits.getService(activityContext).postComment(requestParam)
                .enqueue(new retrofit2.Callback<CommentResult>() {
                    @Override
                    public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                        loadingDialog.dismiss();
                        if (response.body() != null) {
                            // Only a non-empty cid counts as success; a body without one just
                            // clears the loading state.
                            if (!TextUtils.isEmpty(response.body().cid)) {
                                // 关闭评论输入框
                                if (inputPopup != null && inputPopup.isShowing()) {
                                    inputPopup.dismiss();
                                }
                                // 提示成功
                                ToastUtils.show(VideoDetailActivity.this, getString(R.string.comment_sent));

                                // 写入新评论到列表中
                                ll_comments_empty.setVisibility(View.GONE);
                                ll_comments_title.setVisibility(View.VISIBLE);
                                view_title_divide.setVisibility(View.VISIBLE);
                                comments_view.setVisibility(View.VISIBLE);
                                // The new comment is built locally with zero likes and replies and
                                // an empty time, and is placed at the top of the list.
                                CommentList comment = new CommentList();
                                comment.cid = response.body().cid;
                                comment.content = content;
                                comment.user = user;
                                comment.digg_count = "0";
                                comment.add_time = "";
                                comment.reply_count = "0";
                                comments.add(0, comment);
                                commentAdapter.notifyDataSetChanged();

                                // 评论数量增加1
                                commentCount = comments.size();
                                tv_comment_count.setText(commentCount + "");

                                // Scrolling 100 ms later lets the list lay out the new row before
                                // the comments block's offset is measured.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrollToView(scrollView, ll_comments);
                                    }
                                }, 100);
                            }
                        }
                        sendButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(Call<CommentResult> call, Throwable t) {
                        loadingDialog.dismiss();
                        ToastUtils.show(VideoDetailActivity.this, getString(R.string.post_failed));
                        sendButton.setEnabled(true);
                    }
                });
    }

    /**
     * 监听Bus事件
     * 注意, 如果使用这个模块的时候, 这个模块初始化与销毁都必须和 Activity/Fragment 绑定
     */
    private void subscribeBus() {
        // A new intent subscribes again, so the earlier subscription ends first.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        // Listens to app-wide BusEvents. Position-based events index into the comments list, so
        // positions must match the adapter's list.
        busSubscription = EventBus.getInstance().toObservable(BusEvent.class)
                .subscribe(new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent busEvent) {
                        // comment_delete switches the section to its empty placeholder; the list
                        // contents themselves are left as they are.
                        if (busEvent.getType().equals("comment_delete")) {
                            ll_comments_empty.setVisibility(View.VISIBLE);
                            ll_comments_title.setVisibility(View.GONE);
                            view_title_divide.setVisibility(View.GONE);
                            ll_comments_no_more.setVisibility(View.GONE);
                            comments_view.setVisibility(View.GONE);
                        } else if (busEvent.getType().equals("comment_reduce")) {
                            commentCount--;
                            tv_comment_count.setText(commentCount + "");
                        } else if (busEvent.getType().equals("comment_update")) {
                            // comment_update replaces the reply count and, when the event reports
                            // a like, adds one to digg_count; e.g. "4" becomes "5", and a
                            // non-numeric value is left unchanged.
                            CommentList comment = comments.get(busEvent.getPosition());
                            comment.reply_count = "" + busEvent.getReplyCount();
                            if(busEvent.isLiked()){
                                try {
                                    int newDiggCount = Integer.parseInt(comment.digg_count) + 1;
                                    comment.digg_count = "" + newDiggCount;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            commentAdapter.notifyItemChanged(busEvent.getPosition());
                        }
                    }
                }, new Action1<Throwable>() {
                    // An explicit error handler: in RxJava 1, subscribing without one raises
                    // OnErrorNotImplementedException when the stream errors.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Toggles the send icon and caps the input at 1000 characters. The watcher detaches itself
     * while editing, because its own delete and setSelection calls would otherwise fire it again.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private int selStart;
        private int selEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                selStart = commentInput.getSelectionStart();
                selEnd = commentInput.getSelectionEnd();
                commentInput.removeTextChangedListener(textWatcher);
                // 根据是否有内容切换发送按钮状态
                if (s.length() == 0) {
                    sendButton.setImageResource(R.mipmap.ic_send_grey);
                } else {
                    sendButton.setOnClickListener(new SendClickListener());
                    sendButton.setImageResource(R.drawable.selector_comment_send);
                }
                //在editText中内容大于1000个的时候,需要截取
                while (s.length() > 1000) {
                    s.delete(selStart - 1, selEnd);
                    selStart--;
                    selEnd--;
                }
                commentInput.setSelection(selStart);
                commentInput.addTextChangedListener(textWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 平滑滚动到指定的子View
     * @param scrollView 外层ScrollView
     * @param view 内部View
     */
    private void scrollToView(final NestedScrollView scrollView, final View view) {

        // The child's vertical offset within the scroll view's content is summed level by level,
        // then scrolled to smoothly.
        Point childOffset = new Point();
        VideoDetailActivity.this.accumulateOffset(scrollView, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y);

    }

    // 逐级累加子View相对于祖先View的偏移
    private void accumulateOffset(ViewGroup ancestor, ViewParent parentview,
                                  View descendant, Point out) {

        // Each step adds the descendant's position inside its direct parent and climbs until that
        // parent is the ancestor. For example, a top of 800 inside the scroll view's only child at
        // top 0 gives y = 800. The view must lie inside the ancestor.
        ViewGroup parent = (ViewGroup) parentview;

        out.x += descendant.getLeft();
        out.y += descendant.getTop();

        if (!parent.equals(ancestor))
            accumulateOffset(ancestor, parent.getParent(), parent, out);

    }

    /**
     * 如果账号信息缺失,则重新获取
     */
    private void fetchUserInfo(){
        // clone() makes a new Call object, so this enqueue runs as its own request.
        Retrofits.getService(activityContext).getUserInfo(LangUtils.getLang(activityContext))
                .clone()
                .enqueue(new retrofit2.Callback<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        User user = response.body();
                        if(user != null){
                            // The refreshed profile is cached under the same keys that onCreate
                            // checks and SendClickListener reads when posting.
                            SharedPrefUtil.saveString(activityContext, "uid", user.uid );
                            SharedPrefUtil.saveString(activityContext, "nickname", user.nickname);
                            SharedPrefUtil.saveString(activityContext, "avatar", user.avatar);
                            SharedPrefUtil.saveString(activityContext, "utype", user.utype);
                            SharedPrefUtil.saveString(activityContext, "pid", user.pid);
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {

                    }
                });
    }
}
