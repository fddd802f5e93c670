package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: a plain view, inflatable from a
 * layout. initialize always succeeds (on the main thread, after the call returns) and hands on a
 * player that keeps the video it is given and shows its id; nothing plays.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView label;
    private final Player player = new Player();

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
            }
        });
    }

    private class Player implements YouTubePlayer {
        String videoId;

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            label.setText("Video " + videoId);
        }
    }
}
