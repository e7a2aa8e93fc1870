/*
 * Lists a comment's preview replies and, on a tap, opens a popup holding that comment's reply list
 * in pages, a like button and a reply box. Rows are reply lines or a "view all" row, chosen by
 * hasMore. A tap on either kind, or the list adapter's detail listener, calls showDetail. That
 * builds the popup and a CommentDetailAdapter over the shared replies list. loadReplies then fills
 * the list page by page as the user scrolls, and postComment inserts the user's sent reply. Fields
 * such as loading, nextPage, the draft and likeChanged outlive each popup: showDetail clears
 * replies and recomputes liked, but leaves those alone.
 */
package com.video.youtuberecyclerview.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.lanlevio.common.util.ScreenUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.widget.comment.PreImeEditText;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.CommentAllReply;
import com.valvato.greenbean.CommentDetailResult;
import com.valvato.greenbean.CommentHotReply;
import com.valvato.greenbean.CommentInfo;
import com.valvato.greenbean.CommentLiked;
import com.valvato.greenbean.CommentLikedDao;
import com.valvato.greenbean.CommentOperateParam;
import com.valvato.greenbean.CommentParam;
import com.valvato.greenbean.CommentResult;
import com.valvato.nomalbean.UserComment;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.NetWorkChoice;
import com.valvato.utils.SharedPrefUtil;
import com.google.gson.Gson;
import com.video.youtuberecyclerview.R;
import com.video.youtuberecyclerview.clickinterface.OpenCmtDetailListener;
import com.video.youtuberecyclerview.clickinterface.ReplyDeleteListener;
import com.video.youtuberecyclerview.clickinterface.UpdateReplyCountListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Set only by the first constructor. deleteAllReplies clears this same list object in place,
     * so the caller's list is emptied too.
     */
    private List<CommentHotReply> hotReplies;
    private RelativeLayout rootLayout;
    private LinearLayout parentLayout;
    private PreImeEditText inputEdit;
    private ImageView sendView;
    private PopupWindow commentInputPopup;
    private PopupWindow detailPopup;
    private ImageView detailDismissView;
    private TextView titleView;
    private RecyclerView detailRecycler;
    private String topicId;
    private CommentDetailAdapter detailAdapter;
    /**
     * Shared with CommentDetailAdapter and holds header items (showCategory true) mixed in with
     * replies. showDetail clears it, loadReplies appends to it and postComment inserts at index 1.
     */
    private List<CommentAllReply> replies = new ArrayList<>();
    private LinearLayoutManager detailLayoutManager;
    /**
     * Set true by the scroll listener before it asks for a page, and set false by loadReplies'
     * callbacks, so no second page request starts while one is running.
     */
    private boolean loading = false;
    /**
     * Next page number taken from the server's np field. The value -1 means no more pages and is
     * set when a page brings no replies.
     */
    private int nextPage;
    /**
     * Text and cursor saved when the user backs out of the input popup, and restored into the next
     * one.
     */
    private String draftText;
    private int draftCursor;
    private String commentId;
    private EditText detailCommentEdit;
    /**
     * True when the local liked-comments table has a row for this comment. showDetail sets it, and
     * a like tap sets it too.
     */
    private boolean liked;
    private ImageView likeView;
    private CommentLikedDao likedDao;
    /**
     * Set true after a like is sent and never cleared here. The dismiss event reports it.
     */
    private boolean likeChanged;
    private Dialog progressDialog;
    private String type;
    private int sourceId;

    /**
     * Set only by the openDetail callback registered in the second constructor, and sent in the
     * comment_update event.
     */
    private int detailPosition;

    /**
     * Constructor for a preview list: hotReplies supplies the rows. Each adapter creates its own
     * loading dialog once.
     */
    public ReplyAdapter(Context context, List<CommentHotReply> hotReplies, String topicId, RelativeLayout rootLayout,
                        LinearLayout parentLayout, String commentId, String type, int sourceId) {
        this.context = context;
        this.hotReplies = hotReplies;
        this.topicId = topicId;
        this.rootLayout = rootLayout;
        this.parentLayout = parentLayout;
        this.commentId = commentId;
        this.type = type;
        this.sourceId = sourceId;
        this.progressDialog = DialogUtils.createLoadingDialog(context);
    }

    /**
     * Constructor that supplies no preview rows. It registers with commentListAdapter so that
     * openDetail opens this comment's popup and records the position for the dismiss event.
     */
    public ReplyAdapter(Context context, RelativeLayout rootLayout, LinearLayout parentLayout,
                        String topicId, final String commentId, CommentListAdapter commentListAdapter, String type, int sourceId) {
        this.context = context;
        this.rootLayout = rootLayout;
        this.parentLayout = parentLayout;
        this.topicId = topicId;
        this.commentId = commentId;
        this.type = type;
        this.sourceId = sourceId;
        this.progressDialog = DialogUtils.createLoadingDialog(context);

        //通过接口通知ReplyAdapter打开Detail界面
        commentListAdapter.setDetailListener(new OpenCmtDetailListener() {
            @Override
            public void openDetail(int position) {
                detailPosition = position;
                // The position passed here only reaches showInput, so it is 0 for every popup
                // opened this way.
                showDetail(commentId, 0);
            }
        });
    }

    /**
     * Returns 2 for a row with hasMore and 1 otherwise. createHolder and bindHolder branch on
     * these same two values.
     */
    @Override
    public int getItemViewType(int position) {
        CommentHotReply reply = hotReplies.get(position);
        return reply.hasMore ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because createHolder only builds CommentHolder subclasses.
        bindHolder((CommentHolder) holder, position);
    }

    class CommentHolder extends RecyclerView.ViewHolder {

        public CommentHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the commentId and position it was built with. A tap builds a CommentParam from the
     * stored uid, nickname and avatar plus app constants, then hands it to postComment as JSON.
     */
    private class SendClickListener implements View.OnClickListener {
        String commentId;
        int position;

        public SendClickListener(String commentId, int position) {
            this.commentId = commentId;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            String inputText = inputEdit.getText().toString();
            // Empty input does nothing: no dialog and no request.
            if (!TextUtils.isEmpty(inputText)) {
                progressDialog.show();
                UserComment userComment = new UserComment();
                userComment.uid = SharedPrefUtil.getString(context, "uid", "");
                userComment.uname = SharedPrefUtil.getString(context, "nickname", "");
                userComment.name = SharedPrefUtil.getString(context, "nickname", "");
                userComment.avatar = SharedPrefUtil.getString(context, "avatar", "");

                CommentInfo commentInfo = new CommentInfo();
                commentInfo.uid = userComment.uid;
                // Both cid and root_cid carry the same comment id, so the target and its root are
                // one comment.
                commentInfo.cid = commentId;
                commentInfo.root_cid = commentId;

                CommentParam param = new CommentParam();
                param.mos = "1";
                param.mver = Constant.APP_VER;
                param.net = NetWorkChoice.getNet(context);
                param.appname = Constant.APP_NAME;
                param.dcid = Constant.PUB_CHANEL;
                param.tempid = CheckUtils.getTempId(context);
                param.tid = topicId;
                param.content = inputText;
                param.user = userComment;
                param.target = commentInfo;
                param.lang = LangUtils.getLang(context);
                param.did = Constant.DID;
                param.uid = userComment.uid;
                param.pid = CheckUtils.getPID(context);
                param.atype = type;
                param.sourceId = sourceId;

                // The whole request is serialized to one JSON string, and postComment passes that
                // string to the service as is.
                String params = new Gson().toJson(param);
                postComment(params, inputText, userComment, position);
            }
        }
    }

    /**
     * Type 1 inflates item_reply into a ReplyHolder and type 2 inflates item_view_all into a
     * ViewAllHolder. Any other type returns null, but getItemViewType only produces 1 or 2.
     */
    public CommentHolder createHolder(ViewGroup parent, int viewType) {
        CommentHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_reply, parent, false);
            holder = new ReplyHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_view_all, parent, false);
            holder = new ViewAllHolder(view);
        }
        return holder;
    }

    /**
     * Only type-1 rows get text here. ViewAllHolder rows show what their layout already holds, and
     * setText is skipped when the name or the content is empty.
     */
    public void bindHolder(final CommentHolder holder, final int pos) {
        final CommentHotReply reply = hotReplies.get(pos);

        if (holder.getItemViewType() == 1) {
            final ReplyHolder replyHolder = (ReplyHolder) holder;

            if (!TextUtils.isEmpty(reply.user.name) && !TextUtils.isEmpty(reply.content)) {
                // The name prefix is grey at 12 and the content darker at 16, both through
                // ScreenUtils.dp2px. For example, user "Ann" replying "hi" renders as "Ann : hi".
                String nameStr = reply.user.name + " : ";
                SpannableString nameString = new SpannableString(nameStr);
                nameString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 12.0F)),
                        0, nameStr.length(), 0);
                nameString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                        0, nameStr.length(), 0);

                SpannableString contentString = new SpannableString(reply.content);
                contentString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 16.0F)),
                        0, reply.content.length(), 0);
                contentString.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")),
                        0, reply.content.length(), 0);

                CharSequence text = null;
                // When the reply answers another comment, that comment's "@name : content" follows
                // with the same styling and no separator. For example, Ann replying "hi" to Bob's
                // "yo" renders as "Ann : hi@Bob : yo".
                if (reply.reply_to_comment != null && !TextUtils.isEmpty(reply.reply_to_comment.content)) {
                    String uname = reply.reply_to_comment.user.name;
                    String content = reply.reply_to_comment.content;

                    String unameStr = "@" + uname + " : ";
                    SpannableString unameString = new SpannableString(unameStr);
                    unameString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 12.0F)),
                            0, unameStr.length(), 0);
                    unameString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            0, unameStr.length(), 0);

                    SpannableString commentString = new SpannableString(content);
                    commentString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(context, 16.0F)),
                            0, content.length(), 0);
                    commentString.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")),
                            0, content.length(), 0);

                    text = TextUtils.concat(nameString, contentString, unameString, commentString);
                } else {
                    text = TextUtils.concat(nameString, contentString);
                }
                replyHolder.tv_reply_content.setText(text);
            }
        }
    }

    @Override
    public int getItemCount() {
        return hotReplies.size();
    }

    /**
     * Builds a new popup and a new detail adapter on every call, over the same replies list. That
     * list is cleared and page 1 is requested. position is only passed on to showInput.
     */
    private void showDetail(final String commentId, final int position) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_comments_detail, null);
        detailDismissView = contentView.findViewById(R.id.iv_dismiss);
        titleView = contentView.findViewById(R.id.tv_title);
        detailRecycler = contentView.findViewById(R.id.comments_detail_view);
        detailCommentEdit = contentView.findViewById(R.id.et_comment);
        likeView = contentView.findViewById(R.id.iv_comment_like);

        detailCommentEdit.setHint(context.getResources().getString(R.string.reply_hint));

        detailLayoutManager = new LinearLayoutManager(context);
        detailRecycler.setLayoutManager(detailLayoutManager);

        detailPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The popup fills the space under the root layout. With a stored display_height of 1920
        // and a root height of 600, it is 1320 px tall and shown at the bottom. Without a stored
        // value, the screen height is used.
        int rootHeight = rootLayout.getHeight();
        int height = SharedPrefUtil.getInt(context, "display_height", ScreenUtils.getScreenHeight(context));
        detailPopup.setHeight(height - rootHeight);
        detailPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        detailPopup.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);

        detailAdapter = new CommentDetailAdapter(context, replies, topicId, commentId, type, sourceId);
        detailRecycler.setAdapter(detailAdapter);
        detailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            int childCount, itemCount, firstVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Checks only on downward scrolls. Visible children plus the first visible index
                // reaching the item count means the last item is on screen: 5 children, first
                // visible at 15 and 20 items gives 20 >= 20.
                if (dy > 0) {
                    childCount = detailLayoutManager.getChildCount();
                    itemCount = detailLayoutManager.getItemCount();
                    firstVisible = detailLayoutManager.findFirstVisibleItemPosition();

                    if (!loading && (childCount + firstVisible >= itemCount)) {
                        loading = true;

                        if (nextPage != -1) {
                            // The post-increment asks for the current page, for example 2, and
                            // leaves nextPage at 3 until the response overwrites it from np.
                            loadReplies(commentId, nextPage++);
                        }
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Clearing drops any replies left from an earlier popup. The adapter built above wraps
        // this same list.
        replies.clear();
        loadReplies(commentId, 1);

        //关闭详情弹窗
        detailDismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailPopup != null && detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
            }
        });

        //detailPopup关闭后发送comment_update事件
        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // replyCount() is the same reply count updateTitle shows. likeChanged tells
                // listeners whether a like was added.
                EventBus.getInstance().post(new BusEvent("comment_update", detailPosition, replyCount(), likeChanged));
            }
        });

        //Detail界面中的回复全部删除时关闭弹窗并清空hotReplies
        detailAdapter.setReplyDeleteListener(new ReplyDeleteListener() {
            @Override
            public void deleteAllReplies() {
                if (detailPopup != null && detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
                if (hotReplies != null) {
                    hotReplies.clear();
                    notifyDataSetChanged();
                }
            }
        });

        detailCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInput(commentId, position);
            }
        });

        //Detail界面中的回复数量变化时更新标题
        detailAdapter.setUpdateReplyCountListener(new UpdateReplyCountListener() {
            @Override
            public void updateReplyCount(List<CommentAllReply> replies) {
                updateTitle();
            }
        });

        // Any stored row with this comment's cid counts as liked, whoever stored it.
        likedDao = DBhelper.getDaoSession(context).getCommentLikedDao();
        List<CommentLiked> likedComments = likedDao.queryBuilder()
                .where(CommentLikedDao.Properties.Cid.eq(commentId)).list();
        if (likedComments != null && likedComments.size() != 0) {
            liked = true;
            likeView.setImageResource(R.drawable.selector_cmt_liked);
        } else {
            liked = false;
        }

        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap updates the icon, sends the request and stores a local row. Later
                // taps only show a toast. likeComment ignores the response, so the local state
                // becomes liked whether or not the request succeeds.
                if (!liked) {
                    likeView.setImageResource(R.drawable.selector_cmt_liked);
                    liked = true;

                    likeComment(topicId, commentId);
                    CommentLiked likedComment = new CommentLiked();
                    likedComment.cid = commentId;
                    likedComment.uid = CheckUtils.checkUID(context);
                    likedComment.tid = topicId;
                    likedDao.insertOrReplace(likedComment);

                    likeChanged = true;
                } else {
                    ToastUtils.show(context, context.getResources().getString(R.string.already_liked));
                }
            }

        });
    }

    /**
     * Sends the like request and returns at once. Both callbacks are empty, so neither success nor
     * failure changes anything here.
     */
    private void likeComment(String topicId, String cid) {

        final CommentOperateParam param = new CommentOperateParam();
        param.mos = "1";
        param.mver = Constant.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constant.APP_NAME;
        param.dcid = Constant.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.lang = LangUtils.getLang(context);
        param.did = Constant.DID;
        param.tid = topicId;
        param.cid = cid;
        param.uid = CheckUtils.checkUID(context);
        param.pid = CheckUtils.getPID(context);
        param.atype = type;
        param.sourceId = sourceId;

        Retrofits.getService(context).likeComment(new Gson().toJson(param))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call,
                                           Response<Void> response) {
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                    }
                });
    }

    /**
     * Each page adds a header item and then its rows for every non-empty section, hot first and
     * normal second. With 10 items already present and a page of 3 hot and 5 normal, 10 items are
     * added and the range (10, 10) is reported as inserted.
     */
    private void loadReplies(String commentId, int pageNum) {
        Retrofits.getService(context).getCommentDetail(commentId, "" + pageNum, LangUtils.getLang(context), type, sourceId)
                .enqueue(new Callback<CommentDetailResult>() {
                    @Override
                    public void onResponse(Call<CommentDetailResult> call, Response<CommentDetailResult> response) {
                        boolean hasReplies = false;
                        if (response.body() != null && response.body().comments != null) {
                            int insertStart = replies.size();
                            List<CommentAllReply> newReplies = new ArrayList<>();

                            //热门回复
                            if (response.body().comments.hot_comm != null && response.body().comments.hot_comm.size() != 0) {
                                CommentAllReply reply = new CommentAllReply();
                                reply.showCategory = true;
                                reply.category = context.getResources().getString(R.string.hot_replies);
                                replies.add(reply);
                                replies.addAll(response.body().comments.hot_comm);

                                newReplies.add(reply);
                                newReplies.addAll(response.body().comments.hot_comm);
                                hasReplies = true;
                            }

                            if (response.body().comments.normal_comm != null && response.body().comments.normal_comm.size() != 0) {
                                CommentAllReply reply = new CommentAllReply();
                                reply.showCategory = true;
                                reply.category = context.getResources().getString(R.string.all_replies);
                                replies.add(reply);

                                replies.addAll(response.body().comments.normal_comm);

                                newReplies.add(reply);
                                newReplies.addAll(response.body().comments.normal_comm);

                                //普通评论在热门评论的正下方
                                hasReplies = true;
                            }
                            detailAdapter.notifyItemRangeInserted(insertStart, newReplies.size());

                            try {
                                // A non-numeric np is caught, and nextPage keeps its earlier
                                // value.
                                nextPage = Integer.parseInt(response.body().np);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // A page with neither section, or with no body, ends paging: nextPage
                        // becomes -1 and a footer is added at replies.size(), just after the last
                        // item.
                        if (!hasReplies) {
                            nextPage = -1;
                            //添加footer
                            View footerView = LayoutInflater.from(context).inflate(R.layout.item_footer, detailRecycler, false);
                            detailAdapter.setFooterView(footerView);
                            detailAdapter.notifyItemInserted(replies.size());
                            detailAdapter.getFooterView().setVisibility(View.VISIBLE);
                        }

                        // The title is refreshed and loading is cleared after every response,
                        // including the ones that add nothing.
                        updateTitle();
                        loading = false;
                    }

                    @Override
                    public void onFailure(Call<CommentDetailResult> call, Throwable t) {
                        loading = false;
                    }
                });
    }

    /**
     * Builds a new input popup on each call and restores any saved draft and cursor into it. The
     * popup is shown 50 ms later through a Handler on the calling thread's looper.
     */
    private void showInput(final String commentId, final int position) {
        // 初始化评论输入PopupWindow
        final View contentView = LayoutInflater.from(context).inflate(R.layout.layout_comment_input, null);
        inputEdit = contentView.findViewById(R.id.et_comment_input);
        sendView = contentView.findViewById(R.id.iv_send);

        // 设置回复提示语
        detailCommentEdit.setHint(context.getResources().getString(R.string.reply_hint));

        // 输入草稿
        if (draftText != null && !draftText.isEmpty()) {
            inputEdit.setText(draftText);
            inputEdit.setSelection(draftCursor);
        }

        // 监听返回按钮
        inputEdit.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                draftText = inputEdit.getText().toString();
                draftCursor = inputEdit.getSelectionStart();
                commentInputPopup.dismiss();
            }
        });

        // 切换系统输入法
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, and it runs only when the manager reports
        // isActive.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // 显示输入弹窗
        commentInputPopup = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        commentInputPopup.setOutsideTouchable(true);
        commentInputPopup.setFocusable(true);
        commentInputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commentInputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        commentInputPopup.setAnimationStyle(R.style.anim_edit_text_popup);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentInputPopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        }, 50);

        // The watcher removes itself before editing the Editable and adds itself back afterwards,
        // so its own deletions do not call afterTextChanged again.
        inputEdit.addTextChangedListener(new TextWatcher() {

            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                try {
                    // 先记录输入光标的位置
                    selectionStart = inputEdit.getSelectionStart();
                    // 光标结束点
                    selectionEnd = inputEdit.getSelectionEnd();

                    // 取消字数改变监听
                    inputEdit.removeTextChangedListener(this);

                    // 输入无字时发送箭头为灰色
                    if (editable.length() == 0) {
                        sendView.setImageResource(R.mipmap.ic_send_grey);
                    } else {
                        // 输入有字时设置发送点击事件
                        sendView.setOnClickListener(new SendClickListener(commentId, position));
                        sendView.setImageResource(R.drawable.selector_comment_send);
                    }

                    // 限制输入长度
                    while (editable.length() > 1000) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        selectionStart -= 1;
                        selectionEnd -= 1;
                    }

                    inputEdit.setSelection(selectionStart);
                    // 重设监听
                    inputEdit.addTextChangedListener(this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The send button stays disabled until the request answers, and either callback enables it
     * again, so only one post runs at a time.
     */
    private void postComment(String params, final String inputText, final UserComment userComment, final int pos) {
        sendView.setEnabled(false);

        Retrofits.getService(context).postComment(params).enqueue(new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                progressDialog.dismiss();

                // A body without a cid counts as not sent: the loading dialog closes and send is
                // enabled again, with no toast and no insert.
                if (response.body() != null && !TextUtils.isEmpty(response.body().cid)) {
                    if (commentInputPopup != null && commentInputPopup.isShowing()) {
                        commentInputPopup.dismiss();
                    }
                    ToastUtils.show(context, context.getResources().getString(R.string.comment_sent));

                    CommentAllReply userReply = new CommentAllReply();
                    userReply.cid = response.body().cid;
                    userReply.content = inputText;
                    userReply.user = userComment;
                    userReply.digg_count = "0";
                    userReply.add_time = "";

                    // Index 1 places the new reply just below the header at index 0. An empty list
                    // gets the "all replies" header first.
                    if (replies.isEmpty()) {
                        CommentAllReply header = new CommentAllReply();
                        header.showCategory = true;
                        header.category = context.getResources().getString(R.string.all_replies);
                        replies.add(header);
                        detailAdapter.notifyItemInserted(0);
                    }
                    replies.add(1, userReply);
                    updateTitle();
                    detailAdapter.notifyItemInserted(1);
                }

                sendView.setEnabled(true);
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                progressDialog.dismiss();
                ToastUtils.show(context, context.getResources().getString(R.string.post_failed));
                sendView.setEnabled(true);
            }
        });
    }

    /**
     * Header items are left out of the count. For example, a header and one reply show "1" with
     * R.string.reply and a header and four replies show "4" with R.string.replies. An empty list
     * shows R.string.reply alone.
     */
    private void updateTitle() {
        // An empty list means no reply has loaded yet, so only the bare R.string.reply is shown
        // with no number.
        if (replies.size() > 0) {
            if (replyCount() <= 1) {
                titleView.setText(replyCount() + context.getResources().getString(R.string.reply));
            } else {
                titleView.setText(replyCount() + context.getResources().getString(R.string.replies));
            }
        } else {
            titleView.setText(context.getResources().getString(R.string.reply));
        }
    }

    /** The replies in the list, header items left out. */
    private int replyCount() {
        int count = 0;
        for (CommentAllReply reply : replies) {
            if (!reply.showCategory) count++;
        }
        return count;
    }

    /**
     * A tap opens the detail popup for the adapter's commentId, and the row's layout position only
     * reaches showInput.
     */
    public class ReplyHolder extends CommentHolder {
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;

        public ReplyHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetail(commentId, getLayoutPosition());
                }
            });
        }
    }

    /**
     * A tap on the "view all" row opens the same popup as a reply row does, for the adapter's
     * commentId.
     */
    public class ViewAllHolder extends CommentHolder {
        @BindView(R.id.tv_view_all)
        TextView tv_view_all;

        public ViewAllHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDetail(commentId, getLayoutPosition());
                }
            });
        }
    }
}
