package com.video.youtuberecyclerview.clickinterface;

import com.valvato.greenbean.CommentAllReply;

import java.util.List;

/**
 * Told when the replies of a comment's detail list change.
 */
public interface UpdateReplyCountListener {
    void updateReplyCount(List<CommentAllReply> replies);
}
