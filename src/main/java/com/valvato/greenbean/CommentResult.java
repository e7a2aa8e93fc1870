package com.valvato.greenbean;

/**
 * Reply of POST comments: the id of the new comment.
 */
public class CommentResult {
    public String cid;
}
