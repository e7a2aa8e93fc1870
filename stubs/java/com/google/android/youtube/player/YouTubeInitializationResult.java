package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the library is not to be
 * had here): the reason an initialization failed. The stand-in always initializes.
 */
public enum YouTubeInitializationResult {
}
