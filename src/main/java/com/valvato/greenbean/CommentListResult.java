package com.valvato.greenbean;

import java.util.List;

/**
 * Reply of comments/list/tid. np is the next page number.
 */
public class CommentListResult {
    public List<CommentList> comments;
    public String np;
}
