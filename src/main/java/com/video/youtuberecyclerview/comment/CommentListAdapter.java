/*
 * Feeds a RecyclerView with top-level comments for one topic, rendering items flagged as loading
 * as a plain loading row and all others as a full comment row. Binding a comment row fills it from
 * the comment, takes its liked state from a local CommentLiked table, and attaches handlers for
 * replying, liking, reporting and deleting. Like, delete and reply requests go through the
 * Retrofit service as Gson-serialized bodies that share the same app, device, topic and source
 * fields. The reply popup built by showReplyInput leaves its edit text, send button and popup in
 * fields that SendClickListener and postComment read later. setDetailListener must be called
 * before any reply or content tap, because those handlers call detailListener without a null
 * check.
 */
package com.video.youtuberecyclerview.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.lanlevio.common.util.TimeUtils;
import com.lanlevio.common.util.ToastUtils;
import com.lanlevio.common.widget.CircleTransform;
import com.lanlevio.common.widget.CommonDialog;
import com.lanlevio.common.widget.OperationDialog;
import com.lanlevio.common.widget.comment.ExpandableTextView;
import com.lanlevio.common.widget.comment.PreImeEditText;
import com.valvato.Constant;
import com.valvato.DBhelper;
import com.valvato.Retrofits;
import com.valvato.greenbean.CommentHotReply;
import com.valvato.greenbean.CommentInfo;
import com.valvato.greenbean.CommentLiked;
import com.valvato.greenbean.CommentLikedDao;
import com.valvato.greenbean.CommentList;
import com.valvato.greenbean.CommentOperateParam;
import com.valvato.greenbean.CommentParam;
import com.valvato.greenbean.CommentResult;
import com.valvato.nomalbean.UserComment;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.NetWorkChoice;
import com.valvato.utils.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.video.youtuberecyclerview.R;
import com.video.youtuberecyclerview.clickinterface.OpenCmtDetailListener;
import com.video.youtuberecyclerview.comment.widget.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this with the caller's list, so removals made here also change the
     * caller's list.
     */
    private List<CommentList> comments = new ArrayList();
    private Context context;
    private String topicId;
    /**
     * Rebuilt on every showReplyInput call; dismissed by the back key and after a successful post.
     */
    private PopupWindow inputPopup;
    private RelativeLayout rootLayout;
    private LinearLayout bottomLayout;
    /**
     * Reassigned on every bind that shows hot replies and on every reply or detail tap, so it only
     * holds the most recent adapter.
     */
    private ReplyAdapter replyAdapter;
    private PreImeEditText inputEditText;
    private ImageView sendView;
    /**
     * Draft text and cursor kept when the popup is closed with the back key, so the next popup
     * reopens with the same text.
     */
    private String savedInput;
    private int savedCursor;
    private OpenCmtDetailListener detailListener;
    private Dialog loadingDialog;
    /**
     * A stored row for a comment id is treated as "this comment is liked" when rows are bound.
     */
    private CommentLikedDao likedDao;
    /**
     * appType and sourceId are copied into every request body this adapter sends.
     */
    private String appType;
    private int sourceId;


    public CommentListAdapter(Context context, List<CommentList> comments, String tid, RelativeLayout rootLayout,
                              LinearLayout bottomLayout, String atype, int sourceId) {
        this.context = context;
        this.comments = comments;
        this.topicId = tid;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.appType = atype;
        this.sourceId = sourceId;
        // Created once and reused; shown while a reply is being posted and dismissed when the post
        // completes.
        loadingDialog = DialogUtils.createLoadingDialog(context);
        likedDao = DBhelper.getDaoSession(context).getCommentLikedDao();
    }

    @Override
    public int getItemViewType(int position) {
        // createCommentHolder relies on these two values: 2 for a loading row, 1 for a comment
        // row.
        return comments.get(position).loading ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        CommentViewHolder holder;
        View view;
        // Any view type other than 1 gets the loading layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            holder = new CommentListHolder(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_load, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    /**
     * Common base so onBindViewHolder can cast any holder it receives; only CommentListHolder adds
     * fields.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Carries no views; bindCommentHolder leaves rows of this type untouched.
     */
    private class LoadingViewHolder extends CommentViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentViewHolder) holder, position);
    }

    /**
     * Only comment rows are filled, and every bind re-attaches all listeners, capturing this
     * comment and this position. A rebound row therefore always acts on its latest item.
     */
    public void bindCommentHolder(CommentViewHolder holder, int position) {
        final CommentList comment = comments.get(position);

        if (holder.getItemViewType() == 1) {
            CommentListHolder commentHolder = (CommentListHolder) holder;
            Glide.with(context).load(comment.user.avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleTransform(context)))
                    .into(commentHolder.iv_avatar);
            // When both are set, name wins over uname because it is written second; when neither
            // is set, the row keeps the text left by its previous item.
            if (!TextUtils.isEmpty(comment.user.uname)) {
                commentHolder.tv_name.setText(comment.user.uname);
            }
            if (!TextUtils.isEmpty(comment.user.name)) {
                commentHolder.tv_name.setText(comment.user.name);
            }
            // The like view is refreshed only when digg_count is non-empty. The lookup also stores
            // the result in comment.isLiked, which the like click handler reads.
            if (!TextUtils.isEmpty(comment.digg_count)) {
                //查询是否已点赞
                List<CommentLiked> list = likedDao.queryBuilder()
                        .where(CommentLikedDao.Properties.Cid.eq(comment.cid))
                        .list();
                if (list == null || list.size() == 0) {
                    comment.isLiked = false;

                    commentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    commentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_like), null);
                } else {
                    comment.isLiked = true;

                    commentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
                    commentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(
                            null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_liked), null);
                }
                commentHolder.tv_like_count.setText(comment.digg_count);

            }
            if (!TextUtils.isEmpty(comment.content)) {
                // Content is limited to 8 lines and laid out for the screen width minus 64 dp. On
                // a screen 1080 px wide where 64 dp is 192 px, that width is 888 px.
                commentHolder.tv_content.setMaxLines(8);
                commentHolder.tv_content.setContent(comment.content,
                        ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 64.0F));

                // Tapping the content follows the same rule as tapping the reply label. A comment
                // with exactly "0" replies opens the reply input; any other count, including an
                // empty one, opens the detail view.
                CustomLinkMovementMethod method = new CustomLinkMovementMethod();
                method.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
                    @Override
                    public void onTextClicked() {
                        if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                            showReplyInput(comment.cid, position);
                        } else {
                            replyAdapter = new ReplyAdapter(context, rootLayout, bottomLayout,
                                    topicId, comment.cid, CommentListAdapter.this, appType, sourceId);
                            detailListener.openDetail(position);
                        }
                    }
                });
                commentHolder.tv_content.setMovementMethod(method);
            }
            if (!TextUtils.isEmpty(comment.add_time)) {
                // add_time holds Unix seconds and min is the elapsed whole minutes. For example,
                // now/1000 = 1700003600 and add_time = 1700000000 give 3600 s, so min = 60 and
                // hours = 1. A non-numeric add_time makes Long.valueOf throw.
                long now = System.currentTimeMillis();
                long timestamp = Long.valueOf(comment.add_time);
                long min = ((now / 1000) - timestamp) / 60;
                commentHolder.tv_time.setText(TimeUtils.formatTime(min, min / 60, comment.add_time));
            } else {
                // A missing add_time is shown as the "just now" text.
                commentHolder.tv_time.setText(context.getResources().getString(R.string.time_justnow));
            }
            if (!TextUtils.isEmpty(comment.reply_count)) {
                // parseInt throws on non-numeric text. A count of 0 shows only the reply label, 1
                // shows "1" plus the singular label and " >", and 2 or more uses the plural label.
                int count = Integer.parseInt(comment.reply_count);
                if (count == 0) {
                    commentHolder.tv_reply.setText(context.getResources().getString(R.string.reply));
                } else if (count == 1) {
                    commentHolder.tv_reply.setText(comment.reply_count + context.getResources().getString(R.string.reply) + " >");
                } else {
                    commentHolder.tv_reply.setText(comment.reply_count + context.getResources().getString(R.string.replies) + " >");
                }
            }
            // The reply list is hidden when there are no hot replies. With more than three, only
            // the first three are shown plus a placeholder marked hasMore, so 5 hot replies become
            // 4 rows.
            if (comment.hot_reply == null || comment.hot_reply.size() == 0) {
                commentHolder.replies_view.setVisibility(View.GONE);
            } else {
                commentHolder.replies_view.setVisibility(View.VISIBLE);
                // A fresh layout manager and adapter are set on each bind, so a recycled row never
                // keeps the previous comment's replies.
                final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                commentHolder.replies_view.setLayoutManager(layoutManager);
                List<CommentHotReply> replyList = new ArrayList<>();
                if (comment.hot_reply.size() > 3) {
                    replyList.add(comment.hot_reply.get(0));
                    replyList.add(comment.hot_reply.get(1));
                    replyList.add(comment.hot_reply.get(2));
                    CommentHotReply more = new CommentHotReply();
                    more.hasMore = true;
                    replyList.add(more);

                    replyAdapter = new ReplyAdapter(context, replyList, topicId, rootLayout, bottomLayout, comment.cid, appType, sourceId);
                } else {
                    replyAdapter = new ReplyAdapter(context, comment.hot_reply, topicId, rootLayout, bottomLayout, comment.cid, appType, sourceId);
                }
                commentHolder.replies_view.setAdapter(replyAdapter);
            }

            // The current user's id is read once per bind; the like record and the ownership check
            // below both use it.
            final String uid = CheckUtils.checkUID(context);

            // A long press opens a one-item menu whose only action starts CommentReportActivity.
            // It passes the topic and comment ids, the comment text, the current user and the
            // comment's author.
            commentHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Log.d("click", "longclick");
                    final OperationDialog menu = new OperationDialog(context);
                    menu.setTitle(context.getResources().getString(R.string.operation));
                    menu.addItem(R.string.report);
                    menu.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CommentReportActivity.class);
                            intent.putExtra("tid", topicId);
                            intent.putExtra("cid", comment.cid);
                            intent.putExtra("content", comment.content);
                            // Stored user id and nickname fall back to an empty string when
                            // absent.
                            intent.putExtra("uid", SharedPrefUtil.getString(context, "uid", ""));
                            intent.putExtra("nickname", SharedPrefUtil.getString(context, "nickname", ""));
                            intent.putExtra("target_uid", comment.user.uid);
                            intent.putExtra("target_uname", comment.user.name);
                            context.startActivity(intent);

                            menu.dismiss();
                        }
                    });
                    return true;
                }
            });
            commentHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                        showReplyInput(comment.cid, position);
                    } else {
                        replyAdapter = new ReplyAdapter(context, rootLayout, bottomLayout,
                                topicId, comment.cid, CommentListAdapter.this, appType, sourceId);
                        detailListener.openDetail(position);
                    }
                }
            });
            commentHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is raised in the view and in the model before the request is sent,
                    // and the request's outcome is not read back. For example, digg_count "12"
                    // becomes "13" at once. Any later tap on an already liked comment only shows a
                    // toast.
                    if (!comment.isLiked) {
                        int digg = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                        commentHolder.tv_like_count.setText((digg + 1) + "");
                        commentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
                        commentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(
                                null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_liked), null);
                        comment.digg_count = (digg + 1) + "";
                        comment.isLiked = true;
                        sendLike(topicId, comment.cid);
                        //缓存点赞状态
                        CommentLiked liked = new CommentLiked();
                        liked.cid = comment.cid;
                        liked.uid = uid;
                        liked.tid = topicId;
                        // Persisting the liked row makes later binds of this comment show it as
                        // liked.
                        likedDao.insertOrReplace(liked);
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.already_liked));
                    }
                }
            });
            // The current user's own comments show the delete action and lose the long-press
            // report menu. All other comments, including any with an empty uid on either side, get
            // the opposite.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(comment.user.uid)
                    && uid.equals(comment.user.uid)) {
                commentHolder.tv_delete.setVisibility(View.VISIBLE);
                commentHolder.tv_content.setLongClickable(false);
            } else {
                commentHolder.tv_delete.setVisibility(View.GONE);
                commentHolder.tv_content.setLongClickable(true);
            }
            // Confirming delete removes the row at the position captured at bind time; cancel only
            // closes the dialog.
            commentHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonDialog dialog = new CommonDialog(context, false);
                    dialog.setMessage(R.string.delete_comment);
                    dialog.setPositiveButton(context.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteComment(topicId, comment.cid, position);
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds the shared request fields plus the topic and comment ids, serializes them with Gson
     * and sends the delete asynchronously. onFailure does nothing, so the row stays on a network
     * failure.
     */
    private void deleteComment(final String tid, final String cid, final int position) {
        CommentOperateParam requestData = new CommentOperateParam();
        requestData.mos = "1";
        requestData.mver = Constant.APP_VER;
        requestData.net = NetWorkChoice.getNet(context);
        requestData.appname = Constant.APP_NAME;
        requestData.dcid = Constant.PUB_CHANEL;
        requestData.tempid = CheckUtils.getTempId(context);
        requestData.lang = LangUtils.getLang(context);
        requestData.did = Constant.DID;
        requestData.tid = tid;
        requestData.cid = cid;
        requestData.uid = CheckUtils.checkUID(context);
        requestData.pid = CheckUtils.getPID(context);
        requestData.atype = appType;
        requestData.sourceId = sourceId;

        Retrofits.getService(context).delComment(new Gson().toJson(requestData))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        // Retrofit calls onResponse for any HTTP reply, including error codes, so
                        // the row is removed whenever the server answers.
                        comments.remove(position);
                        notifyItemRemoved(position);
                        notifyDataSetChanged();
                        // Posts "comment_delete" when the list has just become empty and
                        // "comment_reduce" otherwise, so listeners can tell the two cases apart.
                        if (comments.size() == 0){
                            EventBus.getInstance().post(new BusEvent("comment_delete"));
                        }else {
                            EventBus.getInstance().post(new BusEvent("comment_reduce"));
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    /**
     * Sends the like with the same request fields as deleteComment; both callbacks are empty
     * because the like count and local record were already updated by the caller.
     */
    private void sendLike(String tid, String cid) {
        CommentOperateParam requestData = new CommentOperateParam();
        requestData.mos = "1";
        requestData.mver = Constant.APP_VER;
        requestData.net = NetWorkChoice.getNet(context);
        requestData.appname = Constant.APP_NAME;
        requestData.dcid = Constant.PUB_CHANEL;
        requestData.tempid = CheckUtils.getTempId(context);
        requestData.lang = LangUtils.getLang(context);
        requestData.did = Constant.DID;
        requestData.tid = tid;
        requestData.cid = cid;
        requestData.uid = CheckUtils.checkUID(context);
        requestData.pid = CheckUtils.getPID(context);
        requestData.atype = appType;
        requestData.sourceId = sourceId;

        Retrofits.getService(context).likeComment(new Gson().toJson(requestData))
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Builds a new popup and input view on every call and stores them in the shared fields.
     * SendClickListener and postComment read those fields.
     */
    private void showReplyInput(final String cid, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_input, null);
        inputEditText = view.findViewById(R.id.et_comment_input);
        sendView = view.findViewById(R.id.iv_send);
        inputEditText.setHint(context.getResources().getString(R.string.reply_hint));
        // Only a non-empty draft is restored. savedCursor comes from the same back-key save as
        // savedInput, so it stays within the restored text.
        if (savedInput != null && !savedInput.isEmpty()) {
            inputEditText.setText(savedInput);
            inputEditText.setSelection(savedCursor);
        }
        // The back key saves the draft and cursor before dismissing, which is what allows the next
        // popup to restore them.
        inputEditText.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                savedInput = inputEditText.getText().toString();
                savedCursor = inputEditText.getSelectionStart();
                inputPopup.dismiss();
            }
        });

        // Toggles the soft keyboard when the input method manager reports itself active, passing
        // HIDE_NOT_ALWAYS as the hide flag.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // The popup is full width and sized to its content. Being focusable lets the edit text
        // receive input, a touch outside dismisses it, and ADJUST_RESIZE keeps it above the
        // keyboard.
        inputPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setOutsideTouchable(true);
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);
        // Showing is posted 50 ms later on the current thread's looper; new Handler() needs a
        // looper thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }, 50);
        // Swaps the send icon as the text changes, and on non-empty text attaches a
        // SendClickListener for this comment.
        inputEditText.addTextChangedListener(new TextWatcher() {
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
                    selStart = inputEditText.getSelectionStart();
                    selEnd = inputEditText.getSelectionEnd();

                    // The watcher detaches itself while it edits and re-attaches afterwards, so
                    // its own delete and setSelection calls do not trigger it again.
                    inputEditText.removeTextChangedListener(this);
                    // Empty text only greys the icon and leaves any earlier click listener in
                    // place; SendClickListener ignores empty text anyway.
                    if (s.length() == 0) {
                        sendView.setImageResource(R.mipmap.ic_send_grey);
                    } else {
                        sendView.setOnClickListener(new SendClickListener(cid, position));
                        sendView.setImageResource(R.drawable.selector_comment_send);
                    }
                    // cap the input at 1000 characters
                    while (s.length() > 1000) {
                        // Each pass deletes from one character before the selection start to the
                        // selection end until the length is at most 1000. With a collapsed cursor
                        // at 1003 in 1003 characters, three passes leave 1000 characters with the
                        // cursor at 1000.
                        s.delete(selStart - 1, selEnd);
                        selStart--;
                        selEnd--;
                    }
                    inputEditText.setSelection(selStart);
                    inputEditText.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Captures only the comment id and position; the text is read from the shared inputEditText
     * when clicked, so it always comes from the latest popup.
     */
    private class SendClickListener implements View.OnClickListener {

        private String cid;
        private int position;

        public SendClickListener(String cid, int position) {
            this.cid = cid;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            String content = inputEditText.getText().toString();
            // Empty text does nothing; otherwise the loading dialog is shown before the request is
            // built.
            if (!TextUtils.isEmpty(content)) {
                loadingDialog.show();
                UserComment user = new UserComment();
                // Author fields come from shared preferences, and both uname and name are set from
                // the stored nickname.
                user.uid = SharedPrefUtil.getString(context, "uid", "");
                user.uname = SharedPrefUtil.getString(context, "nickname", "");
                user.name = SharedPrefUtil.getString(context, "nickname", "");
                user.avatar = SharedPrefUtil.getString(context, "avatar", "");

                CommentInfo target = new CommentInfo();
                target.uid = user.uid;
                // cid and root_cid are both the tapped comment's id, so the reply is addressed to
                // that top-level comment.
                target.cid = cid;
                target.root_cid = cid;

                CommentParam requestData = new CommentParam();
                requestData.mos = "1";
                requestData.mver = Constant.APP_VER;
                requestData.net = NetWorkChoice.getNet(context);
                requestData.appname = Constant.APP_NAME;
                requestData.dcid = Constant.PUB_CHANEL;
                requestData.tempid = CheckUtils.getTempId(context);
                requestData.tid = topicId;
                requestData.content = content;
                requestData.user = user;
                requestData.target = target;
                requestData.lang = LangUtils.getLang(context);
                requestData.did = Constant.DID;
                requestData.uid = user.uid;
                requestData.pid = CheckUtils.getPID(context);
                requestData.atype = appType;
                requestData.sourceId = sourceId;

                String json = new Gson().toJson(requestData);
                postComment(json, cid, position);
            }
        }
    }

    /**
     * The send button stays disabled until the call finishes, so repeated taps cannot post the
     * same reply twice. Success means a body with a non-empty cid: a toast, closing the popup and
     * opening the detail view for the position. Any reply without a cid only dismisses the loading
     * dialog and re-enables send; a network failure also shows the "post failed" toast.
     */
    private void postComment(String jsonString, final String cid, final int position) {
        sendView.setEnabled(false);
        Retrofits.getService(context).postComment(jsonString).enqueue(new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                loadingDialog.dismiss();
                if (response.body() != null && !TextUtils.isEmpty(response.body().cid)) {
                    ToastUtils.show(context, context.getResources().getString(R.string.comment_sent));
                    if (inputPopup != null && inputPopup.isShowing())
                        inputPopup.dismiss();

                    replyAdapter = new ReplyAdapter(context, rootLayout, bottomLayout,
                            topicId, cid, CommentListAdapter.this, appType, sourceId);
                    detailListener.openDetail(position);
                }
                sendView.setEnabled(true);
            }
            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(context, context.getResources().getString(R.string.post_failed));
                sendView.setEnabled(true);
            }
        });
    }

    /**
     * The fields have package access so the binding class in the same package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public class CommentListHolder extends CommentViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_content)
        ExpandableTextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.replies_view)
        RecyclerView replies_view;

        public CommentListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Must be set before a reply or content tap or a successful post, since those paths call
     * openDetail directly.
     */
    public void setDetailListener(OpenCmtDetailListener listener) {
        detailListener = listener;
    }
}
