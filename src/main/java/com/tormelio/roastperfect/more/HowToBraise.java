/*
 * Shows the How To Braise instructions with a YouTube thumbnail whose play button opens the video
 * in YoutubePlayerActivity. The step 5 and step 7 texts switch between metric and imperial wording
 * based on the "MetricStatus" preference. They are set in onCreate and again in onResume, so a
 * change made elsewhere shows on return. onCreate initializes the thumbnail view; on success the
 * loader gets the video id and a listener that reveals the thumbnail once it loads, and the loader
 * is kept so onDestroy can release it. Play checks for a connected network first and shows the
 * no-internet dialog when there is none.
 */
package com.tormelio.roastperfect.more;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import activitybase.BaseActivity;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;

/*
   This is the class that implement the "How To Braise" which describe the information of roasting or cooking a beef
   It also display the youtube video to lecture of roasting.
 */
public class HowToBraise extends BaseActivity {

    //initialize variables
    public TextView step5Text, step7Text, moreText;
    public ImageView playButton;
    public YouTubeThumbnailView thumbnailView;
    /**
     * Stays null until thumbnail initialization succeeds, and stays null if it fails; onDestroy
     * checks for this.
     */
    public YouTubeThumbnailLoader thumbnailLoader;
    /**
     * The same id goes to the thumbnail loader, to the analytics event and, as the video_id extra,
     * to YoutubePlayerActivity.
     */
    public String videoId = "IXCwjR4TMVU";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_braise);

        String app_name = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();

        bindNavigationButtons(activity);

        openSettingsOnUserImageClick();

        moreText = findViewById(R.id.more);
        step5Text = findViewById(R.id.txt_step5);
        step7Text = findViewById(R.id.txt_step7);

        // metric or imperial step texts
        if (getSharedPreferences("MetricStatus", Context.MODE_PRIVATE).getBoolean("switchValue", false)) {
            // When switchValue is true the metric texts are used. A missing preference counts as
            // false, so the imperial wording is the default.
            step5Text.setText(getResources().getString(R.string.tv_metrics_htbstep5));
            step7Text.setText(getResources().getString(R.string.tv_metrics_htbstep7));
        } else {
            step5Text.setText(getResources().getString(R.string.tv_htbstep5));
            step7Text.setText(getResources().getString(R.string.tv_htbstep7));
        }


        // changing depending on active activity
        if (activity instanceof HowToBraise) {
            moreText.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        playButton = this.findViewById(R.id.btnYoutube_player);
        RelativeLayout relativeLayoutOverYouTubeThumbnailView = findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        thumbnailView = findViewById(R.id.youtube_thumbnail);
        // The loader uses this listener once it has been set up: a successful load makes the
        // thumbnail view visible, and a load error leaves the view as it was.
        final YouTubeThumbnailLoader.OnThumbnailLoadedListener onThumbnailLoadedListener =
                new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
                    @Override
                    public void onThumbnailLoaded(YouTubeThumbnailView youTubeThumbnailView, String s) {
                        youTubeThumbnailView.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onThumbnailError(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader.ErrorReason errorReason) {

                    }
                };

        // The loader only arrives in onInitializationSuccess. Until then no video is set and
        // thumbnailLoader stays null.
        thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader youTubeThumbnailLoader) {
                //when initialization is sucess, set the video id to thumbnail to load
                youTubeThumbnailLoader.setVideo(videoId);

                //setting the listener to thumbnail loader
                youTubeThumbnailLoader.setOnThumbnailLoadedListener(onThumbnailLoadedListener);
                thumbnailLoader = youTubeThumbnailLoader;

            }

            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult youTubeInitializationResult) {
            }
        });

        // if play button is pressed, send/open taps to the youtube media
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // connected turns true at the first network in the CONNECTED state. A missing
                // service or a null list leaves it false, which shows the no-internet dialog.
                ConnectivityManager cm =
                        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean connected = false;
                if (cm != null) {
                    NetworkInfo[] info = cm.getAllNetworkInfo();
                    if (info != null) {
                        for (int i = 0; i < info.length; i++) {
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                connected = true;
                                break;
                            }
                        }
                    }
                }
                // The view is logged before the player opens, so the event is recorded even if the
                // player fails later.
                if (connected) {
                    logSelectContent(videoId, "Roasting Tip Videos", "Roasting Tip Videos Watched");

                    Intent intent = new Intent(activity, YoutubePlayerActivity.class).putExtra("video_id", videoId);
                    startActivity(intent);
                } else showNoInternetDialog(activity);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // metric or imperial step texts
        if (getSharedPreferences("MetricStatus", Context.MODE_PRIVATE).getBoolean("switchValue", false)) {
            // Re-read on every resume, so a metric switch changed on another screen takes effect
            // as soon as the user comes back.
            step5Text.setText(getResources().getString(R.string.tv_metrics_htbstep5));
            step7Text.setText(getResources().getString(R.string.tv_metrics_htbstep7));
        } else {
            step5Text.setText(getResources().getString(R.string.tv_htbstep5));
            step7Text.setText(getResources().getString(R.string.tv_htbstep7));
        }
    }

    @Override
    public void onDestroy() {
        // The thumbnail loader holds its connection until it is released.
        if (thumbnailLoader != null)
            thumbnailLoader.release();
        super.onDestroy();
    }
}
