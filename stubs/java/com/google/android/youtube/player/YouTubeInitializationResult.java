package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubeInitializationResult, the reason an
 * initialisation failed. The stand-in player always initialises, so none is ever given.
 */
public enum YouTubeInitializationResult {
}
