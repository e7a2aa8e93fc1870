package com.valvato.greenbean;

import com.valvato.nomalbean.UserComment;

/**
 * One reply of CommentDetailResult.comments.hot_comm / normal_comm. showCategory and category mark
 * the local section header rows; isLiked is local row state.
 */
public class CommentAllReply {
    public boolean showCategory;
    public String category;
    public String cid;
    public String content;
    public String digg_count;
    public String add_time;
    public UserComment user;
    public boolean isLiked;
    /**
     * Starts non-null: CommentDetailAdapter fills user and content of a freshly built reply.
     */
    public ReplyToComment reply_to_comment = new ReplyToComment();

    /**
     * The comment a reply answers.
     */
    public static class ReplyToComment {
        public User user;
        public String content;
    }
}
