package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult. The stand-in player
 * always initialises, so only success is told.
 */
public enum YouTubeInitializationResult {
    SUCCESS
}
