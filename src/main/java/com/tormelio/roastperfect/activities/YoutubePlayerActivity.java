/*
 * Hosts a YouTube player view: onCreate reads the video id from the intent's video_id extra, then
 * starts initializing the player view with a key string and a YoutubePlayerInitListener built
 * around this activity, which receives the initialization result.
 */
package com.tormelio.roastperfect.activities;

import android.os.Bundle;

import com.tormelio.roastperfect.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubePlayerView;

import app.listeners.YoutubePlayerInitListener;

public class YoutubePlayerActivity extends YouTubeBaseActivity {

    public String videoId;
    public YouTubePlayerView playerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_player_activity);
        videoId = getIntent().getStringExtra("video_id");
        playerView = findViewById(R.id.youtube_player_view);
        YoutubePlayerInitListener onInitializedListener = new YoutubePlayerInitListener(this);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", onInitializedListener);
    }
}
