package com.valvato.greenbean;

/**
 * Reply of comments/count/tid.
 */
public class CommentCount {
    public String comm_count;
}
