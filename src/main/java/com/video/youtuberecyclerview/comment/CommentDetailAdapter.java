/*
 * Shows the replies of one root comment in a RecyclerView, with one row type for replies, one for
 * category titles and an optional footer after the last reply. A reply row shows avatar, name,
 * styled content, relative time and like state, which is read from a local like table. It also
 * wires handlers that like, report, delete or open a reply popup. The popup's views, draft text
 * and reply target live in adapter fields shared by every row, so each new popup replaces the
 * references to the previous one. Sending posts JSON through Retrofit; a returned cid inserts the
 * new reply at index 1 and passes the list to the count listener. Both listener setters should be
 * called before a delete or post completes, since the callbacks call them without a null check.
 */
package com.video.youtuberecyclerview.comment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.valvato.greenbean.CommentAllReply;
import com.valvato.greenbean.CommentInfo;
import com.valvato.greenbean.CommentLiked;
import com.valvato.greenbean.CommentLikedDao;
import com.valvato.greenbean.CommentOperateParam;
import com.valvato.greenbean.CommentParam;
import com.valvato.greenbean.CommentResult;
import com.valvato.greenbean.User;
import com.valvato.nomalbean.UserComment;
import com.valvato.utils.CheckUtils;
import com.valvato.utils.LangUtils;
import com.valvato.utils.NetWorkChoice;
import com.valvato.utils.SharedPrefUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.video.youtuberecyclerview.R;
import com.video.youtuberecyclerview.clickinterface.ReplyDeleteListener;
import com.video.youtuberecyclerview.clickinterface.UpdateReplyCountListener;
import com.video.youtuberecyclerview.comment.widget.CustomLinkMovementMethod;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentDetailAdapter extends RecyclerView.Adapter {

    /**
     * Called only after a delete leaves the list with exactly one entry.
     */
    private ReplyDeleteListener replyDeleteListener;
    /**
     * Receives the whole list after each post that returns a cid.
     */
    private UpdateReplyCountListener updateReplyCountListener;
    private Context context;
    /**
     * The caller's list itself, not a copy; deletes and posts change it in place.
     */
    private List<CommentAllReply> replies;
    private String tid;
    private String rootCid;
    private String atype;
    private int sourceId;
    /**
     * Draft text and cursor saved when the popup closes with back, and restored when the next
     * popup opens, whichever row it replies to.
     */
    private int savedCursor;
    private String savedText;
    /**
     * Views of the latest popup, replaced on each showReplyInput call and read by the send
     * listener and postComment.
     */
    private PreImeEditText commentInput;
    private ImageView sendButton;
    private PopupWindow popupWindow;
    /**
     * Local like records, queried by cid on each bind and written when a like is tapped.
     */
    private CommentLikedDao likedDao;
    private Dialog loadingDialog;
    /**
     * Name and content of the comment being answered, set by the reply tap or content tap and
     * copied into the row inserted after a post succeeds.
     */
    private String replyToName;
    private String replyToContent;
    /**
     * When non-null, one extra item of view type -1 follows the last reply.
     */
    private View footerView;

    public CommentDetailAdapter(Context context, List<CommentAllReply> replies, String tid, String rootCid, String atype, int sourceId) {
        this.context = context;
        this.replies = replies;
        this.tid = tid;
        this.rootCid = rootCid;
        this.atype = atype;
        this.sourceId = sourceId;
        // The like table and loading dialog are built once and reused by every bind and every
        // send.
        this.likedDao = DBhelper.getDaoSession(context).getCommentLikedDao();
        this.loadingDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position maps to the footer, and only when a footer is set. Other
        // positions give 1 for a reply and 2 for an entry flagged showCategory. Example: three
        // replies plus a footer give four items, and position 3 is type -1.
        if (footerView != null && position == getItemCount() - 1) {
            return -1;
        } else return (!replies.get(position).showCategory) ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return footerView != null ? replies.size() + 1 : replies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // bindViewHolder switches on the holder's view type, so the cast covers all three row
        // kinds.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Types 1 and 2 inflate their layouts and wrap them in the ButterKnife-bound holders. Type -1
     * wraps the footer view itself without inflating anything. Any other type leaves the holder
     * null.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
            holder = new AllCommentsHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_category, parent, false);
            holder = new CategoryHolder(view);
        } else if (viewType == -1) {
            holder = new BaseViewHolder(footerView);
        }
        return holder;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * No notify call is made here; the next layout pass reads the new value through getItemCount
     * and getItemViewType.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {

        if (holder.getItemViewType() == 1) {
            final CommentAllReply comment = replies.get(position);
            final AllCommentsHolder allCommentHolder = (AllCommentsHolder) holder;
            Glide.with(context).load(comment.user.avatar).apply(RequestOptions.bitmapTransform(new CircleTransform(context))).into(allCommentHolder.iv_avatar);
            // uname is applied first and name overwrites it when both are present, so name takes
            // precedence.
            if (!TextUtils.isEmpty(comment.user.uname)) {
                allCommentHolder.tv_name.setText(comment.user.uname);
            }
            if (!TextUtils.isEmpty(comment.user.name)) {
                allCommentHolder.tv_name.setText(comment.user.name);
            }
            if (!TextUtils.isEmpty(comment.digg_count)) {
                allCommentHolder.tv_like_count.setText(comment.digg_count);
                // Any stored record for this cid marks the row liked, whichever uid stored it.
                List<CommentLiked> commentsLiked = likedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(comment.cid)).list();
                if (commentsLiked != null && commentsLiked.size() != 0) {
                    // isLiked is cached on the model so the like handler can refuse a second like
                    // without another query.
                    comment.isLiked = true;
                    allCommentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
                    allCommentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_liked), null);
                } else {
                    comment.isLiked = false;
                    allCommentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    allCommentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_like), null);
                }
            }
            allCommentHolder.tv_reply.setText(context.getResources().getString(R.string.reply));

            // The plain content is set here. When the reply has a target with both a name and
            // content, setContent runs again below with styled text, which replaces it.
            if (!TextUtils.isEmpty(comment.content)) {
                setContent(allCommentHolder, comment, null, position);
            }
            if (comment.reply_to_comment != null && comment.reply_to_comment.user != null) {
                if (!TextUtils.isEmpty(comment.reply_to_comment.user.name) && !TextUtils.isEmpty(comment.reply_to_comment.content)) {
                    String userName = comment.user.name + " : ";
                    //我的部分样式
                    SpannableString myName = new SpannableString(userName);
                    AbsoluteSizeSpan textSize12 = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 12.0F));
                    myName.setSpan(textSize12, 0, userName.length(), 0);
                    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
                    myName.setSpan(grayColorSpan, 0, userName.length(), 0);
                    // Own content is shown at 16sp in dark grey. The target's name follows at 12sp
                    // in light grey, with "@" before it and " : " after it. The target's content
                    // comes last at 16sp. Example: content "ok" answering Sam's "hi" renders
                    // "ok@Sam : hi".
                    SpannableString myContent = new SpannableString(comment.content);
                    AbsoluteSizeSpan textSize16 = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 16.0F));
                    myContent.setSpan(textSize16, 0, comment.content.length(), 0);
                    ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(Color.parseColor("#242424"));
                    myContent.setSpan(blackColorSpan, 0, comment.content.length(), 0);
                    //回复的回复的部分样式
                    String replyName = comment.reply_to_comment.user.name;
                    String replyContent = comment.reply_to_comment.content;
                    String reply = "@" + replyName + " : ";
                    SpannableString replyNameSpan = new SpannableString(reply);
                    AbsoluteSizeSpan replyNameTextSize12 = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 12.0F));
                    replyNameSpan.setSpan(replyNameTextSize12, 0, reply.length(), 0);
                    ForegroundColorSpan grayColorSpan2 = new ForegroundColorSpan(Color.parseColor("#999999"));
                    replyNameSpan.setSpan(grayColorSpan2, 0, reply.length(), 0);

                    SpannableString replyContentSpan = new SpannableString(replyContent);
                    AbsoluteSizeSpan replyTextSize16 = new AbsoluteSizeSpan(ScreenUtils.sp2px(context, 16.0F));
                    replyContentSpan.setSpan(replyTextSize16, 0, replyContent.length(), 0);
                    ForegroundColorSpan blackColorSpan2 = new ForegroundColorSpan(Color.parseColor("#242424"));
                    replyContentSpan.setSpan(blackColorSpan2, 0, replyContent.length(), 0);

                    CharSequence all = TextUtils.concat(myContent, replyNameSpan, replyContentSpan);
                    setContent(allCommentHolder, comment, all, position);
                }
            } else if (!TextUtils.isEmpty(comment.content)) {
                setContent(allCommentHolder, comment, null, position);
            }
            if (!TextUtils.isEmpty(comment.add_time)) {
                // add_time is read as epoch seconds, so it must be numeric or Long.valueOf throws.
                // The gap to now is passed in whole minutes and whole hours. Example: 7,500 s ago
                // gives 125 minutes and 2 hours, passed with the raw time to TimeUtils.formatTime.
                long minuteDif = (System.currentTimeMillis() / 1000 - Long.valueOf(comment.add_time)) / 60;
                allCommentHolder.tv_time.setText(TimeUtils.formatTime(minuteDif, minuteDif / 60, comment.add_time));
            } else {
                // Rows inserted by postComment carry an empty add_time, so they land here.
                allCommentHolder.tv_time.setText(context.getResources().getString(R.string.time_justnow));
            }
            // Read once per bind and captured by the like handler, which stores it in the like
            // record.
            final String uid = CheckUtils.checkUID(context);

            // Long-press opens a dialog with one report item. Choosing it starts the report screen
            // with the comment, its author, and the current user's uid and nickname from shared
            // preferences. Long-press is turned off below for the user's own comments.
            allCommentHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final OperationDialog operationDialog = new OperationDialog(context);
                    operationDialog.setTitle(context.getResources().getString(R.string.operation));
                    operationDialog.addItem(R.string.report);
                    operationDialog.setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent reportIntent = new Intent(context, CommentReportActivity.class);
                            reportIntent.putExtra("tid", tid);
                            reportIntent.putExtra("cid", comment.cid);
                            reportIntent.putExtra("content", comment.content);
                            String uid = SharedPrefUtil.getString(context, "uid", "");
                            String username = SharedPrefUtil.getString(context, "nickname", "");
                            reportIntent.putExtra("uid", uid);
                            reportIntent.putExtra("nickname", username);
                            reportIntent.putExtra("target_uid", comment.user.uid);
                            reportIntent.putExtra("target_uname", comment.user.name);
                            reportIntent.putExtra("atype", atype);
                            reportIntent.putExtra("sourceId", sourceId);
                            context.startActivity(reportIntent);
                            operationDialog.dismiss();
                        }
                    });
                    return true;
                }
            });
            allCommentHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared reply target is set before the popup opens, so a reply posted
                    // from it records what it answered.
                    replyToName = comment.user.name;
                    replyToContent = comment.content;
                    showReplyInput(rootCid, comment.cid, position);
                }
            });
            allCommentHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like is applied before the request, which ignores its result. The count,
                    // colour, icon and local record are updated whether or not the server accepts
                    // it. An empty digg_count counts as 0.
                    if (!comment.isLiked) {
                        final int likeCount = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                        // Example: digg_count "12" shows 13 and is written back to the model as
                        // "13". A non-numeric count makes parseInt throw.
                        allCommentHolder.tv_like_count.setText(likeCount + 1 + "");
                        allCommentHolder.tv_like_count.setTextColor(ContextCompat.getColor(context, R.color.main));
                        allCommentHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.ic_comment_liked), null);
                        comment.digg_count = likeCount + 1 + "";
                        comment.isLiked = true;
                        likeComment(tid, comment.cid);
                        // Storing the record lets later binds of this cid show the row as liked
                        // and route further taps to the already-liked toast.
                        CommentLiked commentLiked = new CommentLiked();
                        commentLiked.cid = comment.cid;
                        commentLiked.uid = uid;
                        commentLiked.tid = tid;
                        likedDao.insertOrReplace(commentLiked);
                    } else {
                        ToastUtils.show(context, context.getResources().getString(R.string.already_liked));
                    }

                }
            });
            // Own comments show delete and lose long-press reporting; other comments get the
            // reverse. An empty uid on either side counts as not own.
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(comment.user.uid) && uid.equals(comment.user.uid)) {
                allCommentHolder.tv_delete.setVisibility(View.VISIBLE);
                allCommentHolder.tv_content.setLongClickable(false);
            } else {
                allCommentHolder.tv_delete.setVisibility(View.GONE);
                allCommentHolder.tv_content.setLongClickable(true);
            }
            allCommentHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete asks for confirmation first; cancel only closes the dialog.
                    final CommonDialog deleteDialog = new CommonDialog(context, false);
                    deleteDialog.setMessage(R.string.delete_comment);
                    deleteDialog.setPositiveButton(context.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The row is removed by its position when confirmed, once the delete
                            // request gets a response.
                            deleteComment(tid, comment.cid, allCommentHolder.getAdapterPosition());
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDialog.dismiss();
                        }
                    });
                }
            });
        } else if (holder.getItemViewType() == 2) {
            CommentAllReply comment = replies.get(position);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            // An empty category leaves the text the recycled view already had.
            if (!TextUtils.isEmpty(comment.category)) {
                categoryHolder.tv_comment_category.setText(comment.category);
            }

        }
    }

    /**
     * Caps the text at eight lines and lays it out for the screen width minus 64dp. Passing null
     * shows the plain content. A tap on the text, through the custom movement method, sets the
     * reply target and opens the popup just as the reply button does.
     */
    private void setContent(AllCommentsHolder allCommentHolder, final CommentAllReply comment, CharSequence tvContent, final int position) {
        allCommentHolder.tv_content.setMaxLines(8);
        allCommentHolder.tv_content.setContent(tvContent == null ? comment.content : tvContent, ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 64.0F));
        CustomLinkMovementMethod customLinkMovementMethod = new CustomLinkMovementMethod();
        customLinkMovementMethod.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
            @Override
            public void onTextClicked() {
                replyToName = comment.user.name;
                replyToContent = comment.content;
                showReplyInput(rootCid, comment.cid, position);
            }
        });
        allCommentHolder.tv_content.setMovementMethod(customLinkMovementMethod);
    }

    /**
     * Fills the request fields that like uses too, adds tid, cid and the current user, and sends
     * them as one JSON string. Any HTTP response removes the row at the given index. A failed call
     * leaves the list unchanged.
     */
    private void deleteComment(String tid, String cid, final int position) {
        CommentOperateParam commentOperateParam = new CommentOperateParam();
        commentOperateParam.mos = "1";
        commentOperateParam.mver = Constant.APP_VER;
        commentOperateParam.net = NetWorkChoice.getNet(context);
        commentOperateParam.appname = Constant.APP_NAME;
        commentOperateParam.dcid = Constant.PUB_CHANEL;
        commentOperateParam.tempid = CheckUtils.getTempId(context);
        commentOperateParam.lang = LangUtils.getLang(context);
        commentOperateParam.did = Constant.DID;
        commentOperateParam.tid = tid;
        commentOperateParam.cid = cid;
        commentOperateParam.uid = CheckUtils.checkUID(context);
        commentOperateParam.pid = CheckUtils.getPID(context);
        commentOperateParam.atype = atype;
        commentOperateParam.sourceId = sourceId;
        Gson gson = new Gson();
        Retrofits.getService(context).delComment(gson.toJson(commentOperateParam)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // The index comes from getAdapterPosition at confirm time. notifyDataSetChanged
                // then rebinds every row, so handlers that captured older positions are rebuilt.
                replies.remove(position);
                notifyItemRemoved(position);
                notifyDataSetChanged();
                if (replies.size() == 1) {
                    replyDeleteListener.deleteAllReplies();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });

    }

    /**
     * Sends the same fields as deleteComment to the like endpoint; neither callback acts on the
     * outcome.
     */
    private void likeComment(String tid, String cid) {
        CommentOperateParam commentOperateParam = new CommentOperateParam();
        commentOperateParam.mos = "1";
        commentOperateParam.mver = Constant.APP_VER;
        commentOperateParam.net = NetWorkChoice.getNet(context);
        commentOperateParam.appname = Constant.APP_NAME;
        commentOperateParam.dcid = Constant.PUB_CHANEL;
        commentOperateParam.tempid = CheckUtils.getTempId(context);
        commentOperateParam.lang = LangUtils.getLang(context);
        commentOperateParam.did = Constant.DID;
        commentOperateParam.tid = tid;
        commentOperateParam.cid = cid;
        commentOperateParam.uid = CheckUtils.checkUID(context);
        commentOperateParam.pid = CheckUtils.getPID(context);
        commentOperateParam.atype = atype;
        commentOperateParam.sourceId = sourceId;
        Gson gson = new Gson();
        Retrofits.getService(context).likeComment(gson.toJson(commentOperateParam)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });

    }

    public void setReplyDeleteListener(ReplyDeleteListener replyDeleteListener) {
        this.replyDeleteListener = replyDeleteListener;
    }

    /**
     * Inflates a fresh input popup on each call and overwrites commentInput, sendButton and
     * popupWindow, so the send listener and postComment act on the newest popup.
     */
    private void showReplyInput(final String rootCid, final String cid, final int position) {
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_input, null);
        commentInput = (PreImeEditText) view.findViewById(R.id.et_comment_input);
        sendButton = (ImageView) view.findViewById(R.id.iv_send);
        commentInput.setHint(context.getResources().getString(R.string.reply_hint));
        // The cursor was saved together with this draft, so it falls within the restored text.
        if (savedText != null && !savedText.isEmpty()) {
            commentInput.setText(savedText);
            commentInput.setSelection(savedCursor);
        }
        commentInput.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                // Back stores the draft and cursor before closing, for the next popup to restore.
                savedText = commentInput.getText().toString();
                savedCursor = commentInput.getSelectionStart();
                popupWindow.dismiss();
            }
        });
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state when the input manager reports an
        // active view.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Focusable lets the edit text receive typing. The transparent background together with
        // outside-touchable lets a touch outside close the popup. ADJUST_RESIZE resizes the
        // popup's window when the keyboard appears.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_edit_text_popup);

        // The Handler is bound to the calling thread's looper, so the popup is shown there 50 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }, 50);
        commentInput.addTextChangedListener(new TextWatcher() {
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
                    selectionStart = commentInput.getSelectionStart();
                    selectionEnd = commentInput.getSelectionEnd();
                    // The watcher detaches itself while it edits s and moves the selection, so its
                    // own edits do not re-enter this method. It reattaches at the end.
                    commentInput.removeTextChangedListener(this);

                    // The send listener is attached only once text exists. Clearing the field just
                    // greys the icon and keeps any listener set earlier; SendClickListener then
                    // ignores the empty text.
                    if (s.length() == 0) {
                        sendButton.setImageResource(R.mipmap.ic_send_grey);
                    } else {
                        sendButton.setOnClickListener(new SendClickListener(rootCid, cid, position));
                        sendButton.setImageResource(R.drawable.selector_comment_send);
                    }
                    // Trim input beyond 1000 characters
                    while (s.length() > 1000) {
                        s.delete(selectionStart - 1, selectionEnd);
                        selectionStart--;
                        selectionEnd--;
                    }
                    commentInput.setSelection(selectionStart);
                    commentInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Send stays disabled during the request and is re-enabled on either outcome. Success means a
     * body with a non-empty cid: a toast appears, the popup closes, and a row is built from the
     * sent text, the author and the shared reply target. That row starts with zero likes and an
     * empty add_time. A response without a cid only closes the loading dialog.
     */
    private void postComment(String json, final String myComment, final UserComment user, final int position) {
        sendButton.setEnabled(false);
        Retrofits.getService(context).postComment(json).enqueue(new Callback<CommentResult>() {
            @Override
            public void onResponse(Call<CommentResult> call, Response<CommentResult> response) {
                loadingDialog.dismiss();
                if (response.body() != null && !TextUtils.isEmpty(response.body().cid)) {
                    ToastUtils.show(context, context.getResources().getString(R.string.comment_sent));
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    CommentAllReply commentAllReply = new CommentAllReply();
                    commentAllReply.cid = response.body().cid;
                    commentAllReply.content = myComment;
                    commentAllReply.user = user;
                    commentAllReply.digg_count = "0";
                    commentAllReply.add_time = "";
                    User replyToUser = new User();
                    replyToUser.nickname = replyToName;
                    replyToUser.name = replyToName;
                    // reply_to_comment is written into rather than created here, so a new
                    // CommentAllReply must already hold one.
                    commentAllReply.reply_to_comment.user = replyToUser;
                    commentAllReply.reply_to_comment.content = replyToContent;
                    // Inserting at index 1 leaves the first entry in place and puts the new reply
                    // directly after it.
                    replies.add(1, commentAllReply);
                    notifyItemInserted(1);
                    updateReplyCountListener.updateReplyCount(replies);
                }
                sendButton.setEnabled(true);
            }

            @Override
            public void onFailure(Call<CommentResult> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.show(context, context.getResources().getString(R.string.post_failed));
                sendButton.setEnabled(true);
            }
        });
    }

    /**
     * Carries the reply target captured when showReplyInput ran. A new instance is attached on
     * every change that leaves the text non-empty.
     */
    private class SendClickListener implements View.OnClickListener {

        private String rootCid;
        private String cid;
        private int position;

        public SendClickListener(String rootCid, String cid, int position) {
            this.rootCid = rootCid;
            this.cid = cid;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Reads the newest popup's text; empty text sends nothing and leaves the loading
            // dialog hidden.
            String myComment = commentInput.getText().toString();
            if (!TextUtils.isEmpty(myComment)) {
                loadingDialog.show();
                // The author is read from shared preferences, and the nickname fills both uname
                // and name.
                UserComment user = new UserComment();
                user.uid = SharedPrefUtil.getString(context, "uid", "");
                user.uname = SharedPrefUtil.getString(context, "nickname", "");
                user.name = SharedPrefUtil.getString(context, "nickname", "");
                user.avatar = SharedPrefUtil.getString(context, "avatar", "");
                // target carries the answered comment's cid and the rootCid given to the adapter.
                CommentInfo target = new CommentInfo();
                target.uid = user.uid;
                target.cid = cid;
                target.root_cid = rootCid;
                CommentParam commentParam = new CommentParam();
                commentParam.mos = "1";
                commentParam.mver = Constant.APP_VER;
                commentParam.net = NetWorkChoice.getNet(context);
                commentParam.appname = Constant.APP_NAME;
                commentParam.dcid = Constant.PUB_CHANEL;
                commentParam.tempid = CheckUtils.getTempId(context);
                commentParam.tid = tid;
                commentParam.content = myComment;
                commentParam.user = user;
                commentParam.target = target;
                commentParam.lang = LangUtils.getLang(context);
                commentParam.did = Constant.DID;
                commentParam.uid = user.uid;
                commentParam.pid = CheckUtils.getPID(context);
                commentParam.atype = atype;
                commentParam.sourceId = sourceId;
                Gson gson = new Gson();
                String json = gson.toJson(commentParam);
                postComment(json, myComment, user, position);
            }
        }
    }

    public void setUpdateReplyCountListener(UpdateReplyCountListener updateReplyCountListener) {
        this.updateReplyCountListener = updateReplyCountListener;
    }

    /**
     * Common type so that createHolder and bindViewHolder can handle reply, category and footer
     * holders alike.
     */
    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class AllCommentsHolder extends BaseViewHolder {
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

        public AllCommentsHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields through
            // CommentDetailAdapter$AllCommentsHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public class CategoryHolder extends BaseViewHolder {
        @BindView(R.id.tv_comment_category)
        TextView tv_comment_category;

        public CategoryHolder(View headerView) {
            super(headerView);
            // ButterKnife.bind fills tv_comment_category through
            // CommentDetailAdapter$CategoryHolder_ViewBinding.
            ButterKnife.bind(this, headerView);
        }
    }
}
