package com.video.youtuberecyclerview.clickinterface;

/**
 * Told when the last reply of a comment's detail list is deleted.
 */
public interface ReplyDeleteListener {
    void deleteAllReplies();
}
