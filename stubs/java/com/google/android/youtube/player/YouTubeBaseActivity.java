package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the API's jar is not
 * available here): a plain Activity that can host a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
