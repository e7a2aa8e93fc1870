package com.valvato.greenbean;

import com.valvato.nomalbean.UserComment;

import java.util.List;

/**
 * One top-level comment of CommentListResult.comments. loading and isLiked are local row state.
 */
public class CommentList {
    public String cid;
    public String content;
    public String digg_count;
    public String add_time;
    public String reply_count;
    public UserComment user;
    public List<CommentHotReply> hot_reply;
    public boolean loading;
    public boolean isLiked;
}
