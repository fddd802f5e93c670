package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayer: the calls the app makes on a
 * player. YouTubePlayerView gives the working one, which keeps the video id and plays nothing.
 */
public interface YouTubePlayer {

    void setPlayerStyle(PlayerStyle style);

    void loadVideo(String videoId, int timeMillis);

    enum PlayerStyle {
        DEFAULT
    }

    /** What a player comes from (a YouTubePlayerView). */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorResult);
    }
}
