package com.video.youtuberecyclerview;

/**
 * The feed's video state: the position of the row opened last, and whether the feed is being
 * redrawn on the way back from it.
 */
public class VideoState {
    public static int playingPosition;
    public static boolean returning;
}
