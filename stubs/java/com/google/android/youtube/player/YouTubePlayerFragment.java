package com.google.android.youtube.player;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerFragment (the library is not to be had
 * here): initializing it hands over a player, as the real one does, on a later turn of the main
 * thread. The player plays nothing: the fragment's view shows the video it was given and its state,
 * and the player's listeners hear loading, loaded and started for each video, and each fullscreen
 * change.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TextView screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screen = new TextView(inflater.getContext());
        screen.setBackgroundColor(Color.BLACK);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        return screen;
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerFragment.this, new Player(), false);
            }
        });
    }

    private void show(String text) {
        if (screen != null) {
            screen.setText(text);
        }
    }

    private final class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;
        private String videoId;
        private boolean released;

        @Override
        public void release() {
            released = true;
            stateListener = null;
            fullscreenListener = null;
            show("");
        }

        @Override
        public void pause() {
            if (!released && videoId != null) {
                show("paused " + videoId);
            }
        }

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(final String videoId, int timeMillis) {
            if (released) {
                return;
            }
            this.videoId = videoId;
            show("playing " + videoId + (timeMillis > 0 ? " from " + timeMillis + " ms" : ""));
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (stateListener != null) {
                        stateListener.onLoading();
                        stateListener.onLoaded(videoId);
                        stateListener.onVideoStarted();
                    }
                }
            });
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }
    }
}
