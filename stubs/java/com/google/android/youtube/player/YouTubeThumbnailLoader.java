package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeThumbnailLoader (the library is not to be had
 * here): given a video, it tells its listener the thumbnail is loaded; the view keeps its own
 * background, as nothing is fetched.
 */
public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason reason);
    }

    enum ErrorReason {
    }
}
