/*
 * Shows one video item and the material around it. It reads the item's identity and video data
 * from the launching intent, plays the video in an embedded YouTube player fragment behind a
 * thumbnail placeholder, and fills in related videos, the like count and like state, and, when
 * Constant.VIDEO_COMMENTS is set, a paged comment list with a popup composer. The fields uuid,
 * actionType and sourceId, set by readIntentExtras, identify the item in every network request, so
 * readIntentExtras must run before the loaders. onCreate and onNewIntent run the same setup
 * sequence, and Retrofit callbacks update the views and shared fields as responses arrive.
 */
package com.ixrovo.push;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.KeyEvent;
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
import com.ixrovo.MainActivity;
import com.ixrovo.R;
import com.umeng.analytics.MobclickAgent;
import com.video.youtuberecyclerview.VideoDetailActivity;
import com.video.youtuberecyclerview.VideoRelatedAdapter;
import com.video.youtuberecyclerview.VideoReportActivity;
import com.video.youtuberecyclerview.comment.CommentListAdapter;
import com.video.youtuberecyclerview.dialog.ConfirmDialog;
import com.video.youtuberecyclerview.interfaces.Interface2web;
import com.video.youtuberecyclerview.util.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscription;
import rx.functions.Action1;

public class PushVideoActivity extends FragmentActivity {

    /**
     * Backing list of relatedAdapter, created anew by each loadRelated call; the related-item
     * click handler indexes into it by adapter position.
     */
    private List<HolgaItemRelated> relatedItems;
    /**
     * Backing list shared with commentAdapter. Loaded pages are appended at the end, and a freshly
     * posted comment is inserted at index 0.
     */
    private List<CommentList> comments;
    private CommentListAdapter commentAdapter;
    /**
     * Event-bus subscription for comment events. It is replaced by each subscribeCommentEvents
     * call and cancelled in onDestroy.
     */
    private Subscription subscription;

    /**
     * Placeholder image shown over the player until playback starts. It is hidden on every path
     * that calls loadVideo and when the player is restored.
     */
    private YouTubeThumbnailView thumbView;
    @BindView(R.id.rl_video)RelativeLayout rl_video;
    @BindView(R.id.rc_relative_view)RecyclerView rc_relative_view;
    @BindView(R.id.comments_view)RecyclerView comments_view;
    @BindView(R.id.sv_content)NestedScrollView scrollView;
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.iv_like)ImageView img_like;
    @BindView(R.id.layout_root)LinearLayout layout_root;
    @BindView(R.id.tv_like_count)TextView tv_like_count;
    @BindView(R.id.tv_comment_count)TextView tv_comment_count;
    @BindView(R.id.tv_detail_title)TextView tv_title;
    @BindView(R.id.tv_report)TextView tv_report;
    @BindView(R.id.lay_like)FrameLayout layLike;
    @BindView(R.id.et_comment)EditText et_comment;
    @BindView(R.id.tv_duration)TextView tv_duration;
    @BindView(R.id.play) ImageView play;
    @BindView(R.id.ll_comments)LinearLayout ll_comments;
    @BindView(R.id.ll_comments_title)LinearLayout ll_comments_title;
    @BindView(R.id.ll_comments_no_more)LinearLayout ll_comments_no_more;
    @BindView(R.id.ll_comments_empty)LinearLayout ll_comments_empty;
    @BindView(R.id.view_title_divide)View view_title_divide;
    @BindView(R.id.lay_comment_post)RelativeLayout lay_comment_post;

    /**
     * Filled from the videoInfo extra; the thumbnail loader and every loadVideo call read it.
     */
    private String videoId = "";
    /**
     * Kept as text and parsed to an int only to build the tv_duration label.
     */
    private String duration = "";

    private VideoRelatedAdapter relatedAdapter;
    /**
     * Built by createPlayerInitListener before initPlayerFragment hands it to the fragment;
     * onActivityResult reuses it to initialize again.
     */
    private YouTubePlayer.OnInitializedListener playerInitListener;
    private ThumbnailListener thumbListener = null;
    /**
     * Set only on successful initialization; released in onNewIntent and onDestroy.
     */
    private YouTubePlayer player;
    /**
     * The player fragment captured on successful initialization, so that onActivityResult can
     * initialize it again.
     */
    private YouTubePlayer.Provider playerProvider;
    private Context context;
    private HolgaItemDao holgaItemDao;
    private HolgaItem holgaItem;
    /**
     * Primary key for loading the HolgaItem row; 0 when the extra is absent.
     */
    private Long itemId;
    /**
     * Item id sent with every request: related items, comments, comment count, likes, play
     * reports, posting and the report page.
     */
    private String uuid;
    /**
     * Raw cid extra, which may be null. reportPlay receives it as is, or with a "-" prefix on
     * errors.
     */
    private String cid;
    /**
     * Integer form of cid, sent by postLikeInfo. It keeps its previous value, initially 0, when
     * the cid extra is null.
     */
    private int cidNum;
    /**
     * Starts as "0", but readIntentExtras overwrites it with the "atype" extra, which is null when
     * that extra is missing.
     */
    private String actionType = "0";
    private String newsStid;
    private boolean fromSub = false;
    private String readChannel = "readch";
    private LinearLayoutManager commentLayoutManager;
    private Dialog loadingDialog;
    /**
     * Playback offset from the "videoCurrentTime" extra. 0 means a fresh start, which enables the
     * mobile-network prompt and the start-of-play report; any other value loads the video at that
     * offset.
     */
    private int currentTime;
    private int sourceId;

    /**
     * Mirrors the player's fullscreen state through its fullscreen listener. The back-key handling
     * reads it.
     */
    private boolean fullscreen = false;
    /**
     * Count shown in tv_comment_count after a post or a comment_reduce event. After each page it
     * is set to the number of comments loaded so far.
     */
    private int commentCount;
    /**
     * Next page to request from the comment service; -1 means the server reported no more
     * comments. loadComments sets it from the response's np.
     */
    private int nextPage;
    /**
     * Chooses which view the next tap on the comment count scrolls to, and flips after each
     * scroll.
     */
    private boolean commentsExpanded;
    private LikeStateDao likeStateDao;
    /**
     * LikeState rows stored for this uuid; a non-empty list means the item is already liked.
     * likeVideo appends to it, so a second tap sees the like.
     */
    private List<LikeState> likeStates;
    /**
     * Like count kept as text. It comes from the intent JSON first and from the server later, and
     * likeVideo parses it to add one.
     */
    private String likeCount = "0";
    /**
     * Depth of the chain of detail pages, 1 by default. Related-item clicks pass taskNum + 1, and
     * values above 1 change the report extra and the play event name.
     */
    private int taskNum;
    private FloatingTextAnimator likeFloater;
    /**
     * Keeps the bottom-of-scroll handler to one comment request at a time; both callbacks of
     * loadComments clear it.
     */
    private boolean loadingMore = false;
    private PopupWindow commentPopup;
    private PreImeEditText commentEditText;
    private ImageView sendButton;
    /**
     * Text and cursor position saved when the comment popup is closed with the back key, and put
     * back the next time it opens.
     */
    private String draftComment;
    private int draftCursor;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this activity resolve through a context wrapped by LocaleUtils.wrap with
        // "en", applied before any layout is inflated.
        super.attachBaseContext(LocaleUtils.wrap(newBase, "en"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);
        context =this;
        // Only shows a toast when the YouTube app is missing; setup continues either way.
        checkYoutubeInstalled();
        readIntentExtras();
        ensureLikeFloater();
        loadRelated();
        initThumbnail();
        createPlayerInitListener();
        initPlayerFragment();
        setupCommentInput();
        loadLikeCount();
        setupLikeState();
        // The comment section, comment events and the composer row exist only when this flag is
        // set; otherwise the composer row is hidden.
        if (Constant.VIDEO_COMMENTS) {
            lay_comment_post.setVisibility(View.VISIBLE);
            setupComments();
            subscribeCommentEvents();
        }else{
            lay_comment_post.setVisibility(View.GONE);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });

        tv_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentReport = new Intent(PushVideoActivity.this, VideoReportActivity.class);
                // "fromch" is true only on the first page of a chain, where taskNum is 1; pages
                // opened from related items carry 2 or more.
                if (taskNum > 1) {
                    intentReport.putExtra("fromch", false);
                } else {
                    intentReport.putExtra("fromch", true);
                }
                intentReport.putExtra("atype", actionType);
                intentReport.putExtra("sourceId", sourceId);
                intentReport.putExtra("tid", uuid);
                PushVideoActivity.this.startActivity(intentReport);
            }
        });

        String nickname = SharedPrefUtil.getString(context, "nickname", "");
        String avatar = SharedPrefUtil.getString(context, "avatar", "");
        // The comment composer reads nickname and avatar from preferences, so when either is
        // missing the profile is fetched after a 500 ms delay and saved there.
        if (nickname.isEmpty() || avatar.isEmpty()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchUserInfo();
                }
            }, 500);
        }
        // Created at the end of setup; CommentSubmitter shows it and the postComment callbacks
        // dismiss it, which can only happen after this point.
        loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    /**
     * When this activity is the only one in the top task, MainActivity is started in a cleared
     * task before finishing, so the user does not leave the app. With 3 activities in the task it
     * just finishes and returns to the previous page.
     */
    private void exitPage(){
        boolean isLastActivity = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
        if ((rti.get(0).numActivities == 1) )
            isLastActivity = true;
        if(isLastActivity){
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }
        finish();
    }

    /**
     * Builds a fresh list and adapter, which also runs again from onNewIntent, installs the
     * scroll-driven paging and requests page 1 and the total count.
     */
    private void setupComments() {

        comments = new ArrayList<>();
        comments.clear();
        // With nested scrolling off, the list lays out at full height inside the NestedScrollView
        // and scrolls with it, so the outer scroll listener below drives paging.
        comments_view.setNestedScrollingEnabled(false);
        comments_view.setFocusable(false);
        ll_comments_no_more.setVisibility(View.GONE);
        commentLayoutManager = new LinearLayoutManager(this);
        comments_view.setLayoutManager(commentLayoutManager);

        commentAdapter = new CommentListAdapter(context, comments, uuid, rl_video, layout_root, actionType, sourceId);
        comments_view.setAdapter(commentAdapter);


        // The bottom is reached when scrollY equals content height minus viewport height. With
        // content 3000 px tall and a 1800 px viewport, that is scrollY 1200, and the match must be
        // exact.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View contentView = v.getChildAt(0);
                int contentHeight = contentView.getMeasuredHeight();
                int svHeight = v.getMeasuredHeight();

                if (scrollY == contentHeight - svHeight) {// 说明当前用户划到了底部
                    if (!loadingMore && nextPage != -1) {
                        loadingMore = true;
                        // Post-increment: with nextPage 2, page 2 is requested and the field reads
                        // 3 until the response overwrites it with np.
                        int page = nextPage++;
                        loadComments(page);
                    }

                }
            }
        });

        // The first page is requested directly as page 1, not through nextPage.
        loadComments(1);
        loadCommentCount();
        tv_comment_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll waits 200 ms, and the flag flips only inside the delayed runnable, so
                // taps within that window all see the old value.
                if (!commentsExpanded) {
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
     * Requests one page asynchronously; the callbacks update the shared comments list, nextPage
     * and loadingMore.
     */
    private void loadComments(int page) {
        Retrofits.getService(context).getCommentList(uuid, page + "", LangUtils.getLang(context), actionType, sourceId).enqueue(new Callback<CommentListResult>() {
            @Override
            public void onResponse(Call<CommentListResult> call, Response<CommentListResult> response) {
                ll_comments.setVisibility(View.VISIBLE);
                // An empty or missing page ends paging with -1. If comments are already shown, the
                // "no more" footer appears; otherwise the empty state replaces the title, divider
                // and list.
                if (response.body() == null || response.body().comments == null || response.body().comments.size() == 0) {
                    nextPage = -1;
                    if (comments != null && comments.size() > 0) {
                        ll_comments_no_more.setVisibility(View.VISIBLE);
                    } else {
                        ll_comments_empty.setVisibility(View.VISIBLE);
                        ll_comments_title.setVisibility(View.GONE);
                        view_title_divide.setVisibility(View.GONE);
                        comments_view.setVisibility(View.GONE);
                        ll_comments_no_more.setVisibility(View.GONE);
                    }
                } else {
                    ll_comments_empty.setVisibility(View.GONE);
                    ll_comments_title.setVisibility(View.VISIBLE);
                    view_title_divide.setVisibility(View.VISIBLE);
                    comments_view.setVisibility(View.VISIBLE);
                    // New items are appended and only their range is announced. For example, 20
                    // existing plus 10 new announces positions 20 to 29.
                    int posOld = comments.size();
                    List<CommentList> newComments = response.body().comments;
                    comments.addAll(newComments);
                    commentAdapter.notifyItemRangeInserted(posOld, newComments.size());
                    // Counts only the comments loaded so far, not the server total.
                    commentCount = comments.size();
                    try {
                        // If np does not parse, nextPage keeps its value, which the scroll handler
                        // has already advanced by one.
                        nextPage = Integer.parseInt(response.body().np);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
                // Cleared after both branches so that the next bottom scroll can request again.
                loadingMore = false;
            }

            @Override
            public void onFailure(Call<CommentListResult> call, Throwable t) {
                loadingMore = false;
            }
        });
    }

    /**
     * The label changes only when the server returns a non-empty count other than "0"; otherwise
     * it keeps its layout text.
     */
    private void loadCommentCount() {
        Retrofits.getService(this).getCommentCount(uuid, actionType, sourceId).enqueue(new Callback<CommentCount>() {
            @Override
            public void onResponse(Call<CommentCount> call, Response<CommentCount> response) {
                if (response.body() != null && !TextUtils.isEmpty(response.body().comm_count) &&
                        !response.body().comm_count.equals("0")) {
                    tv_comment_count.setText(response.body().comm_count);
                }
            }

            @Override
            public void onFailure(Call<CommentCount> call, Throwable t) {
            }
        });
    }

    private void setupCommentInput() {
        et_comment.setOnClickListener(new CommentInputOpener());
    }

    /**
     * Each tap inflates a new popup, so commentEditText, sendButton and commentPopup point to the
     * newest views, which commentWatcher and CommentSubmitter read through these fields.
     */
    private class CommentInputOpener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final View contentView = getLayoutInflater().inflate(R.layout.layout_comment_input, null);
            commentEditText = (PreImeEditText) contentView.findViewById(R.id.et_comment_input);
            sendButton = (ImageView) contentView.findViewById(R.id.iv_send);
            // The shared watcher reads commentEditText, so the field is assigned first.
            commentEditText.addTextChangedListener(commentWatcher);
            // Restores the text and cursor saved by the back-key handler, so a dismissed draft
            // survives to the next open.
            if (draftComment != null && !draftComment.isEmpty()) {
                commentEditText.setText(draftComment);
                commentEditText.setSelection(draftCursor);
            }

            // PreImeEditText reports the back key before the keyboard consumes it; the draft is
            // saved here and the popup closed.
            commentEditText.setBackListener(new PreImeEditText.BackListener() {
                @Override
                public void back() {
                    draftComment = commentEditText.getText().toString();
                    draftCursor = commentEditText.getSelectionStart();
                    commentPopup.dismiss();
                }
            });

            InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state; it is only called when the input method
            // manager reports itself active.
            if (inputMgr.isActive()) {
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            commentPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopup.setOutsideTouchable(true);
            // Focusable lets the EditText in the popup receive keys and the keyboard, and together
            // with outside-touchable and a background a touch outside closes the popup.
            commentPopup.setFocusable(true);
            commentPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            commentPopup.setAnimationStyle(R.style.anim_edit_text_popup);


            // The popup appears at the bottom of the window after a 50 ms post.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                }
            }, 50);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Hidden until loadRelated's response brings items and shows it again.
        rc_relative_view.setVisibility(View.GONE);
        // Without setIntent, getIntent would keep returning the first intent and readIntentExtras
        // would read old extras.
        setIntent(intent);
        if (player != null) {
            player.release();
        }
        checkYoutubeInstalled();
        readIntentExtras();
        ensureLikeFloater();
        loadRelated();
        initThumbnail();
        createPlayerInitListener();
        initPlayerFragment();
        setupCommentInput();
        loadLikeCount();
        setupLikeState();
        if (Constant.VIDEO_COMMENTS) {
            lay_comment_post.setVisibility(View.VISIBLE);
            setupComments();
            subscribeCommentEvents();
        }else{
            lay_comment_post.setVisibility(View.GONE);
        }
    }

    private void readIntentExtras() {
        itemId = getIntent().getLongExtra("extra_id", 0);
        uuid = getIntent().getStringExtra("extra_uuid");
        cid = getIntent().getStringExtra("extra_cid");
        fromSub = getIntent().getBooleanExtra("fromsub", false);
        currentTime = getIntent().getIntExtra("videoCurrentTime", 0);
        if (cid != null) {
            // Turns a cid of "12" into cidNum 12; when cid is null, cidNum keeps its previous
            // value.
            cidNum = Integer.valueOf(cid);
        }
        newsStid = getIntent().getStringExtra("newsstid");
        actionType = getIntent().getStringExtra("atype");
        sourceId = getIntent().getIntExtra("sourceId", 0);
        taskNum = getIntent().getIntExtra("tasknum", 1);
        // Any failure, including a missing extra, is caught, and likeCount then keeps its previous
        // value, initially "0".
        try {
            JSONObject statistics = new JSONObject(getIntent().getStringExtra("extra_topicActCount"));
            likeCount = statistics.getString("likeCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // duration and videoId come together from videoInfo. If the JSON fails, videoId keeps
            // its previous value, initially "", also when the extra is missing.
            JSONObject videoInfo = new JSONObject(getIntent().getStringExtra("videoInfo"));
            duration = videoInfo.getString("duration");
            videoId = videoInfo.getString("videoId");
            // The label is set only after both fields parse, so a failure leaves the previous
            // duration text.
            tv_duration.setText(TimeFormatter.formatDuration(Integer.parseInt(duration)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        tv_title.setText(getIntent().getStringExtra("extra_title"));
    }

    private void ensureLikeFloater() {
        // Created once and reused across onNewIntent calls.
        if (likeFloater == null) {
            likeFloater = new FloatingTextAnimator(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 initializes the player again through the stored provider with the same
        // listener, so the success path runs once more.
        if (requestCode == 1) {
            playerProvider.initialize(context.getString(R.string.YOUTUBE_DEVELOPER_KEY), playerInitListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and cancels the bus subscription so that neither calls back into the
        // destroyed activity.
        if (player != null) {
            player.release();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        thumbListener = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing for the analytics agent starts here and ends in onPause under the same page
        // name, so the two names must stay equal.
        MobclickAgent.onPageStart("PushVideoActivity"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // If pausing the player throws, the activity is finished instead of staying open.
        try {
            if (player != null) {
                player.pause();
            }
        } catch (Exception ex) {
            finish();
        }
        super.onPause();
        MobclickAgent.onPageEnd("PushVideoActivity");
        MobclickAgent.onPause(this);
    }

    private void checkYoutubeInstalled() {
        // 检测用户是否安装youtube
        PackageManager packageManager = getPackageManager();
        // A missing launch intent for the YouTube package means the app is absent or cannot be
        // launched.
        Intent intent = packageManager.getLaunchIntentForPackage("com.google.android.youtube");
        if (intent == null) {
            ToastUtils.show(this, getResources().getString(R.string.init_youtube));
        }
    }

    private void initThumbnail() {
        thumbListener = new ThumbnailListener();
        thumbView = (YouTubeThumbnailView) findViewById(R.id.thumb);
        // The thumbnail loader reads the videoId field itself when ThumbnailListener's init
        // succeeds; the tag holds the id as well.
        thumbView.setTag(videoId);
        thumbView.initialize(context.getString(R.string.YOUTUBE_DEVELOPER_KEY), thumbListener);
    }

    private void initPlayerFragment() {
        // The player lives in a platform fragment in the layout, so it is found through
        // getFragmentManager by its id.
        YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
        playerFragment.initialize(context.getString(R.string.YOUTUBE_DEVELOPER_KEY), playerInitListener);
    }

    private void createPlayerInitListener() {
        playerInitListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // Stores the provider and player for onActivityResult, onPause, back handling and
                // onDestroy.
                if (null != player) {
                    YouTubePlayerFragment playerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);
                    playerProvider = playerFragment;
                    PushVideoActivity.this.player = player;
                    player.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                        @Override
                        public void onFullscreen(boolean b) {
                            fullscreen = b;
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
                            // Reports a play only for a fresh start. A null cid is replaced with
                            // "0" and written back to the field.
                            if (currentTime == 0) {
                                if (cid == null) {
                                    cid = "0";
                                }
                                reportPlay(cid);// 视频开始播放
                            }
                        }

                        @Override
                        public void onVideoEnded() {
                        }

                        @Override
                        public void onError(YouTubePlayer.ErrorReason errorReason) {
                            // An error reports the cid with a "-" prefix, so cid "7" is sent as
                            // "-7"; a null cid is sent as "0", and the field is left unchanged.
                            String pCid;
                            if (cid == null) {
                                pCid = "0";
                            } else {
                                pCid = "-" + cid;
                            }
                            reportPlay(pCid);// 视频出错未播放
                        }
                    });
                    // A fresh initialization decides what to do with the network state; a restored
                    // player only drops the thumbnail.
                    if (!wasRestored) {
                        if (NetWorkChoice.isNetworkAvailable(context)) {
                            // When getWifi reports 0 on a fresh start, the player is paused and
                            // the wifi warning is shown; a resumed video, with currentTime not 0,
                            // skips the prompt.
                            if (NetWorkChoice.getWifi(getApplicationContext()) == 0 && currentTime == 0) {
                                player.pause();
                                showWifiWarning();
                            } else {
                                thumbView.setVisibility(View.GONE);
                                play.setVisibility(View.GONE);
                                tv_duration.setVisibility(View.GONE);
                                // 从 currentTime 处开始播放
                                if (currentTime != 0) {
                                    // The YouTube API takes this offset in milliseconds.
                                    player.loadVideo(videoId, currentTime);
                                } else {
                                    player.loadVideo(videoId);
                                }
                            }
                        } else {
                            ToastUtils.show(context, R.string.no_network_connection);
                        }
                    } else {
                        thumbView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                ToastUtils.show(context, R.string.video_unavailable);
                String pCid;
                if (cid == null) {
                    pCid = "0";
                } else {
                    pCid = "-" + cid;
                }
                reportPlay(pCid);// 视频未能初始化
            }
        };
    }

    /**
     * Only reached when currentTime is 0, so both buttons load from the start. Confirm loads at
     * once; Stop brings back the play button and duration and makes the play button load on tap.
     */
    private void showWifiWarning() {
        final ConfirmDialog wifiDialog = new ConfirmDialog(this);
        wifiDialog.setMessage(R.string.wifi_is_not_connect);
        wifiDialog.setConfirmButton(getString(R.string.continue_video), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumbView.setVisibility(View.GONE);
                play.setVisibility(View.GONE);
                tv_duration.setVisibility(View.GONE);
                // player is non-null here, because the dialog is opened only from the player's
                // success callback.
                player.loadVideo(videoId);
                wifiDialog.dismiss();
            }
        });
        wifiDialog.setCancelButton(getString(R.string.stop), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.VISIBLE);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        thumbView.setVisibility(View.GONE);
                        play.setVisibility(View.GONE);
                        tv_duration.setVisibility(View.GONE);
                        player.loadVideo(videoId);
                    }
                });
                wifiDialog.dismiss();
            }
        });
    }

    private void loadRelated() {
        // A new list and adapter are made on every call, so related items from the previous item
        // do not remain after onNewIntent.
        relatedItems = new ArrayList<>();

        rc_relative_view.setNestedScrollingEnabled(false);
        rc_relative_view.setLayoutManager(new LinearLayoutManager(this));
        relatedAdapter = new VideoRelatedAdapter(context, relatedItems);
        rc_relative_view.setAdapter(relatedAdapter);
        relatedAdapter.notifyDataSetChanged();
        relatedAdapter.setOnItemClickListener(createRelatedClickListener());

        // 推送详情视频 get related news
        Retrofits.getService(getApplicationContext()).getHolgadataRelated(
                "video", uuid, LangUtils.getLang(context), actionType, sourceId).enqueue(new Callback<HolgaResultRelated>() {
            @Override
            public void onResponse(Call<HolgaResultRelated> call, Response<HolgaResultRelated> response) {
                // Skipped when the body is null or when page's string form is "[]"; otherwise
                // items are appended and the list is shown.
                if (response.body() != null && !(response.body().page.toString()).equals("[]")) {
                    relatedItems.addAll(response.body().page.holgaItemsRlated);
                    rc_relative_view.setVisibility(View.VISIBLE);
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
            public void onClick(View v, @Nullable HolgaItemRelated holgaItem, int position) {
                // Hides the comment section and opens VideoDetailActivity with the clicked item's
                // fields. The item is taken from relatedItems by position, not from the callback's
                // holgaItem argument.
                ll_comments.setVisibility(View.GONE);
                HolgaItemRelated currentItem = relatedItems.get(position);
                Intent intent = new Intent(context, VideoDetailActivity.class);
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
                // The chain depth grows by one, so the next page reports "playrel" and sets
                // "fromch" to false.
                intent.putExtra("tasknum", taskNum + 1);
                intent.putExtra("videoInfo", currentItem.getVideoInfo());// 视频相关信息 duration
                startActivity(intent);
            }
        };
    }

    private void loadLikeCount() {
        // like count
        Retrofits.getService(getApplicationContext()).getLike(uuid, LangUtils.getLang(context),
                actionType, sourceId).enqueue(new Callback<LikeNum>() {
            @Override
            public void onResponse(Call<LikeNum> call, Response<LikeNum> response) {
                if (response.body() != null) {
                    // The server count replaces the value read from the intent. The seven leading
                    // spaces match the padding used everywhere tv_like_count is set.
                    likeCount = "" + response.body().getLike();
                    String strlikeCount = "       " + likeCount;
                    tv_like_count.setText(strlikeCount);
                }
            }

            @Override
            public void onFailure(Call<LikeNum> call, Throwable t) {

            }
        });
    }

    private void setupLikeState() {
        // Loads the stored item by itemId, or makes an unsaved one with isLike false when no row
        // exists, so likeVideo always has an object to save.
        holgaItemDao = DBhelper.getDaoSession(getApplicationContext()).getHolgaItemDao();
        holgaItem = holgaItemDao.load(itemId);
        if (holgaItem == null) {
            holgaItem = new HolgaItem();
            holgaItem.setIsLike(false);
        }

        /**
         * 查询该uuid是否已被赞过
         */
        likeStateDao = DBhelper.getDaoSession(getApplicationContext()).getLikeStateDao();
        // Liked state comes from LikeState rows matching uuid, not from HolgaItem's isLike flag.
        // Only the style is set here; loadLikeCount may replace the text later.
        likeStates = likeStateDao.queryBuilder().where(LikeStateDao.Properties.Uuid.eq(uuid)).list();
        if (likeStates != null && likeStates.size() != 0) {
            img_like.setImageResource(R.mipmap.like_selected);
            String strlikeCount = "       " + likeCount;
            tv_like_count.setText(strlikeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
        } else {
            img_like.setImageResource(R.mipmap.like);
            String strlikeCount = "       " + likeCount;
            tv_like_count.setText(strlikeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.gray));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_grey));
        }

        layLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeVideo(uuid);
            }
        });
    }

    private void likeVideo(String uuid) {
        // A second tap only shows a toast, because the first tap appends to likeStates.
        if (likeStates == null || likeStates.size() == 0) {
            img_like.setImageDrawable(getResources().getDrawable(R.mipmap.like_selected));
            holgaItem.setIsLike(true);
            holgaItemDao.save(holgaItem);
            likeFloater.setText("+1", Color.parseColor("#fd3535"), 20);
            likeFloater.show(img_like);
            // Adds one to the text count, so "41" becomes "42".
            int intLike = Integer.valueOf(likeCount) + 1;
            likeCount = "" + intLike;
            String strlikeCount = "       " + likeCount;
            tv_like_count.setText(strlikeCount);
            tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
            tv_like_count.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.shape_rounded_red));
            ToastUtils.show(context, getResources().getString(R.string.increase_related));

            // Records the like locally under this uuid before posting it, so the liked state is
            // kept even when the post fails.
            LikeState likeState = new LikeState(uuid);
            likeStateDao.insert(likeState);
            likeStates.add(likeState);
            // Sends the like with pid "0" and op "1"; the response is ignored.
            postLikeInfo(this.uuid, "0", "1");
        } else {
            ToastUtils.show(context, getResources().getString(R.string.already_liked));
        }
    }

    /**
     * Fire-and-forget request; both callbacks do nothing.
     */
    private void postLikeInfo(String uuid, String pid, String op) {
        String lang = LangUtils.getLang(context);
        Retrofits.getService(getApplicationContext()).getLikeInfo(
                uuid, pid, op, cidNum, lang, sourceId).enqueue(new Callback<LikeBean>() {
            @Override
            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {

            }

            @Override
            public void onFailure(Call<LikeBean> call, Throwable t) {

            }
        });
    }

    private void reportPlay(String cid) {
        // The event is "play" on a first page and "playrel" on pages opened from related items
        // (taskNum above 1).
        String atypeEvent = "play";
        if (taskNum > 1) {
            atypeEvent = "playrel";
        }
        String onlyWifi = "1";
        String lang = LangUtils.getLang(context);
        Retrofits.getService(getApplicationContext()).playVideo(
                atypeEvent, onlyWifi, uuid, lang, cid, newsStid).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

    /**
     * On successful init it registers itself for load callbacks and requests the thumbnail for the
     * current videoId; the other callbacks do nothing.
     */
    private final class ThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener,
            YouTubeThumbnailView.OnInitializedListener {
        @Override
        public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
            loader.setOnThumbnailLoadedListener(this);
            loader.setVideo(videoId);
        }

        @Override
        public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result) {

        }

        @Override
        public void onThumbnailLoaded(YouTubeThumbnailView view, String videoId) {

        }

        @Override
        public void onThumbnailError(YouTubeThumbnailView view, YouTubeThumbnailLoader.ErrorReason errorReason) {

        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and scrolls the page to the top.
        if (player != null && fullscreen) {
            player.setFullscreen(false);
            scrollView.fullScroll(NestedScrollView.FOCUS_UP);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from exitPage and the back key, uses the slide_exit
        // animation.
        this.overridePendingTransition(0, R.anim.slide_exit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            // The back key is consumed here: in fullscreen it goes to onBackPressed, which leaves
            // fullscreen; else through exitPage, so a task with only this page lands on MainActivity.
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (player != null && fullscreen) {
                        onBackPressed();
                    } else {
                        exitPage();
                    }
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The send button is disabled until a callback runs, so repeated taps cannot post twice.
     */
    private void postComment(String json, final String content, final UserComment user) {
        sendButton.setEnabled(false);
        Retrofits.getService(context).postComment(json).enqueue(new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                loadingDialog.dismiss();
                // A non-empty cid from the server marks success. Only then is the popup closed and
                // a local copy of the comment inserted at the top with zero counts and an empty
                // time.
                if (response.body() != null && !TextUtils.isEmpty(response.body().cid)) {
                    if (commentPopup != null && commentPopup.isShowing()) {
                        commentPopup.dismiss();
                    }

                    ToastUtils.show(PushVideoActivity.this, getString(R.string.comment_sent));
                    ll_comments_empty.setVisibility(View.GONE);
                    ll_comments_title.setVisibility(View.VISIBLE);
                    view_title_divide.setVisibility(View.VISIBLE);
                    comments_view.setVisibility(View.VISIBLE);
                    CommentList comment = new CommentList();
                    comment.cid = response.body().cid;
                    comment.content = content;
                    comment.user = user;
                    comment.digg_count = "0";
                    comment.add_time = "";
                    comment.reply_count = "0";
                    comments.add(0, comment);
                    commentAdapter.notifyDataSetChanged();
                    commentCount = comments.size();
                    // The label becomes the loaded list size: with 20 loaded and one posted it
                    // shows "21".
                    tv_comment_count.setText("" + commentCount);

                    // Scrolls to the comment section 100 ms later, once the list has a chance to
                    // lay out the new row.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToView(scrollView, ll_comments);
                        }
                    }, 100);
                }
                sendButton.setEnabled(true);
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(PushVideoActivity.this, getString(R.string.post_failed));
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * Blank or whitespace-only text is ignored. Otherwise it shows the loading dialog, builds the
     * request from stored profile values, app constants and the item identity, with all target
     * fields empty, serializes it with Gson and posts it.
     */
    private class CommentSubmitter implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String content = commentEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                loadingDialog.show();
                UserComment user = new UserComment();
                user.uid = SharedPrefUtil.getString(context, "uid", "");
                user.uname = SharedPrefUtil.getString(context, "nickname", "");
                user.name = SharedPrefUtil.getString(context, "nickname", "");
                user.avatar = SharedPrefUtil.getString(context, "avatar", "");

                CommentInfo target = new CommentInfo();
                target.uid = "";
                target.cid = "";
                target.root_cid = "";

                CommentParam param = new CommentParam();
                param.mos = "1";
                param.mver = Constant.APP_VER;
                param.net = NetWorkChoice.getNet(context);
                param.appname = Constant.APP_NAME;
                param.dcid = Constant.PUB_CHANEL;
                param.tempid = CheckUtils.getTempId(context);
                param.tid = uuid;
                param.content = content;
                param.user = user;
                param.target = target;
                param.lang = LangUtils.getLang(context);
                param.did = Constant.DID;
                param.uid = user.uid;
                param.pid = CheckUtils.getPID(context);
                param.atype = actionType;
                param.sourceId = sourceId;

                String json = new Gson().toJson(param);
                postComment(json, content, user);
            }
        }
    }

    /**
     * Switches the send button between its idle and active icons and caps the text at 1000
     * characters.
     */
    private TextWatcher commentWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                selectionStart = commentEditText.getSelectionStart();
                selectionEnd = commentEditText.getSelectionEnd();
                // Edits to s inside afterTextChanged would call this watcher again, so it removes
                // itself first and re-adds itself at the end.
                commentEditText.removeTextChangedListener(commentWatcher);
                if (s.length() == 0) {
                    // When empty, only the icon turns grey; a submit listener set earlier stays,
                    // but CommentSubmitter ignores blank text.
                    sendButton.setImageResource(R.mipmap.ic_send_grey);
                } else {
                    sendButton.setOnClickListener(new CommentSubmitter());
                    sendButton.setImageResource(R.drawable.selector_comment_send);
                }
                // Deletes one character before the cursor per pass. Pasting 5 characters into 998
                // at the end gives length 1003, so three passes remove the last three and leave
                // the cursor at 1000.
                while (s.length() > 1000) {
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }
                commentEditText.setSelection(selectionStart);
                commentEditText.addTextChangedListener(commentWatcher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void subscribeCommentEvents() {
        // Cancels any earlier subscription so a rerun from onNewIntent does not handle each event
        // twice.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {
                handleBusEvent(busEvent);
            }

            public void handleBusEvent(BusEvent busEvent) {
                // comment_delete shows the empty state directly; comment_reduce lowers the label
                // by one; comment_update sets the reply count and, when liked, adds one to the
                // digg count of the row at the event's position.
                if (busEvent.getType().equals("comment_delete")) {
                    ll_comments_empty.setVisibility(View.VISIBLE);
                    ll_comments_title.setVisibility(View.GONE);
                    view_title_divide.setVisibility(View.GONE);
                    ll_comments_no_more.setVisibility(View.GONE);
                    comments_view.setVisibility(View.GONE);
                } else if (busEvent.getType().equals("comment_reduce")) {
                    commentCount--;
                    tv_comment_count.setText("" + commentCount);
                } else if (busEvent.getType().equals("comment_update")) {
                    // The event position indexes the shared comments list, so it must refer to the
                    // list as currently loaded.
                    CommentList comment = comments.get(busEvent.getPosition());
                    comment.reply_count = "" + busEvent.getReplyCount();
                    if (busEvent.isLiked()) {
                        try {
                            int count = Integer.parseInt(comment.digg_count);
                            count++;
                            comment.digg_count = "" + count;
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    commentAdapter.notifyItemChanged(busEvent.getPosition());
                }
            }
        }, new Action1<Throwable>() {
            // RxJava 1 throws OnErrorNotImplementedException when a subscription has no error
            // action, so one is supplied even though it does nothing.
            @Override
            public void call(Throwable throwable) {
                handleBusError(throwable);
            }

            public void handleBusError(Throwable throwable) {
            }
        });
    }


    /**
     * Sums top offsets from the view up to the scroll view and smoothly scrolls there. For
     * example, tops of 40 in its layout, 600 in the scroll child and 0 for the child give y 640.
     */
    private void scrollToView(final NestedScrollView scrollViewParent, final View view) {
        Point childOffset = new Point();
        accumulateScrollOffset(scrollViewParent, view.getParent(), view, childOffset);
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * The view must sit inside parentView; the walk stops only when it reaches parentView, adding
     * each level's left and top.
     */
    private void accumulateScrollOffset(ViewGroup parentView, ViewParent childView, View target, Point offset) {
        ViewGroup group = (ViewGroup) childView;
        offset.x += target.getLeft();
        offset.y += target.getTop();
        if (!group.equals(parentView)) {
            accumulateScrollOffset(parentView, group.getParent(), group, offset);
        }
    }

    private void fetchUserInfo() {
        // clone gives a fresh Call, since a Retrofit Call can be enqueued only once. On success
        // the profile fields go to preferences for CommentSubmitter; failures are ignored.
        Retrofits.getService(context).getUserInfo(LangUtils.getLang(context)).clone().enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                User user = response.body();
                if (user != null) {
                    SharedPrefUtil.saveString(context, "uid", user.uid);
                    SharedPrefUtil.saveString(context, "nickname", user.nickname);
                    SharedPrefUtil.saveString(context, "avatar", user.avatar);
                    SharedPrefUtil.saveString(context, "utype", user.utype);
                    SharedPrefUtil.saveString(context, "pid", user.pid);
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {

            }
        });
    }
}
