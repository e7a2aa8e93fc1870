package com.valvato.greenbean;

/**
 * The comment a new comment answers (CommentParam.target); all empty for a top-level comment.
 */
public class CommentInfo {
    public String uid;
    public String cid;
    public String root_cid;
}
