/*
 * Shows the tying guide, with one step text chosen by a saved boolean, a video thumbnail with a
 * play button, and a button that opens HowToSeason. onCreate sets the text and starts thumbnail
 * setup, which finishes asynchronously, keeping the loader it receives so onDestroy can release
 * it. Pressing play checks for any connected network and then either opens YoutubePlayerActivity
 * with the video id or shows a no-internet dialog. onResume re-reads the setting so the step text
 * follows changes made while the screen was away.
 */
package com.tormelio.roastperfect.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.google.android.youtube.player.YouTubeThumbnailView;

import activitybase.BaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;

public class HowToTie extends BaseActivity {

    public Button nextButton;
    public ImageView playButton;
    public YouTubeThumbnailView thumbnailView;
    /**
     * Set only in onInitializationSuccess; it stays null if initialization fails or has not
     * finished yet.
     */
    public YouTubeThumbnailLoader thumbnailLoader;
    /**
     * Shared by the thumbnail fetch and the player launch.
     */
    public String videoId = "oI0UMx1IUpA";

    public TextView moreLabel, step5Text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_tie);
        String title = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        moreLabel = findViewById(R.id.more);
        nextButton = findViewById(R.id.btn);
        step5Text = findViewById(R.id.txt_step5);

        SharedPreferences spref;
        boolean value;
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        // A missing key reads as false and gives tv_httstep5, while true gives
        // tv_metrics_httstep5; only step 5 depends on this setting.
        value = spref.getBoolean("switchValue", false);
        if (value) {
            step5Text.setText(getResources().getString(R.string.tv_metrics_httstep5));
        } else {
            step5Text.setText(getResources().getString(R.string.tv_httstep5));
        }
        if (activity instanceof HowToTie) {
            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));
            // Marks more as the active section, using the text_activate color and the
            // more_selectedv1 drawable on top.
            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        playButton = findViewById(R.id.btnYoutube_player);
        RelativeLayout overlayParent = findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        thumbnailView = findViewById(R.id.youtube_thumbnail);

        // Unhides the thumbnail only after its image has arrived; an error leaves it as it is.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener thumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                thumbnailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason thumbnailLoaderError) {
            }
        };

        // Returns at once and the loader comes back later through onInitializationSuccess; a
        // failure leaves the thumbnail unfilled and the field null.
        thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult initializationResult) {
            }

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                // Setting the video starts fetching its thumbnail, which reaches the listener when
                // ready; the loader is kept so onDestroy can release it.
                thumbnailLoader.setVideo(videoId);
                thumbnailLoader.setOnThumbnailLoadedListener(thumbnailLoadedListener);
                HowToTie.this.thumbnailLoader = thumbnailLoader;
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cm = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = false;
                if (cm != null) {
                    // Any single network in CONNECTED state counts, so dropped Wi-Fi with live
                    // mobile data still passes. A null manager or a null list counts as offline.
                    NetworkInfo[] netInfo = cm.getAllNetworkInfo();
                    if (netInfo != null)
                        for (NetworkInfo ni : netInfo) {
                            if (ni.getState() == NetworkInfo.State.CONNECTED) {
                                isConnected = true;
                                break;
                            }
                        }
                }

                if (isConnected) {
                    // Uses the same two labels as the roasting screen when passing the video id to
                    // logSelectContent.
                    logSelectContent(videoId, "Roasting Tip Videos", "Roasting Tip Videos Watched");
                    // The id goes to the player under the "video_id" extra key.
                    Intent intent = new Intent(HowToTie.this, YoutubePlayerActivity.class).putExtra("video_id", videoId);
                    startActivity(intent);
                } else {
                    showNoInternetDialog(activity);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HowToTie.this, HowToSeason.class));
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes only this screen and reports it handled; other items go to
                // BaseActivity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Also runs right after onCreate, so the step text is set twice on first show.
        super.onResume();

        SharedPreferences spref;
        boolean value;
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        value = spref.getBoolean("switchValue", false);
        if (value) {
            step5Text.setText(getResources().getString(R.string.tv_metrics_httstep5));
        } else {
            step5Text.setText(getResources().getString(R.string.tv_httstep5));
        }
    }

    @Override
    public void onDestroy() {
        // The thumbnail loader holds its connection until it is released.
        if (thumbnailLoader != null)
            thumbnailLoader.release();
        // The release comes before super.onDestroy; with a null field, nothing is released.
        super.onDestroy();
    }
}
