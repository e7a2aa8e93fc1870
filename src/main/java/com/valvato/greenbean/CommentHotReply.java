package com.valvato.greenbean;

import com.valvato.nomalbean.UserComment;

/**
 * One reply shown under a comment (CommentList.hot_reply). hasMore marks the local "view all" row.
 */
public class CommentHotReply {
    public boolean hasMore;
    public UserComment user;
    public String content;
    public CommentAllReply.ReplyToComment reply_to_comment;
}
