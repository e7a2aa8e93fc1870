package com.valvato.greenbean;

import java.util.List;

/**
 * Reply of comments/list/reply. np is the next page number.
 */
public class CommentDetailResult {
    public Comments comments;
    public String np;

    public class Comments {
        public List<CommentAllReply> hot_comm;
        public List<CommentAllReply> normal_comm;
    }
}
