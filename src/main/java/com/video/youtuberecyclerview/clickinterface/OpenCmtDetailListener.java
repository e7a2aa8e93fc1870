package com.video.youtuberecyclerview.clickinterface;

/**
 * Opens the replies of the comment at a list position.
 */
public interface OpenCmtDetailListener {
    void openDetail(int position);
}
