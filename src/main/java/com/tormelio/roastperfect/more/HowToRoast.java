/*
 * Shows the roasting guide: four step texts chosen by a saved boolean, a video thumbnail with a
 * play button, and a button that opens HowToCarve. onCreate fills the texts and then starts
 * thumbnail setup, which finishes asynchronously. The loader handed back on success is kept in a
 * field so onDestroy can release it. The play button checks for any connected network and then
 * opens YoutubePlayerActivity with the video id, or shows a no-internet dialog when offline.
 * onResume re-reads the preference so the step texts track changes made on other screens.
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

public class HowToRoast extends BaseActivity {

    public ImageView playButton;
    public YouTubeThumbnailView thumbnailView;
    /**
     * Null until thumbnail initialization succeeds, and it stays null if initialization fails.
     */
    public YouTubeThumbnailLoader thumbnailLoader;
    /**
     * The single video id used by both the thumbnail fetch and the player launch.
     */
    public String videoId = "f5pMjXnFHWE";
    public Button nextButton;
    public TextView moreLabel, step1Text, step5Text, step6Text, step8Text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_roast);
        String title = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        moreLabel = findViewById(R.id.more);
        nextButton = findViewById(R.id.btn);
        step1Text = findViewById(R.id.txt_step1);
        step5Text = findViewById(R.id.txt_step5);
        step6Text = findViewById(R.id.txt_step6);
        step8Text = findViewById(R.id.txt_step8);

        SharedPreferences spref;
        boolean value;
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        value = spref.getBoolean("switchValue", false);
        // Only steps 1, 5, 6 and 8 depend on this setting: true picks the tv_metrics_ variants,
        // and false or a missing key picks the plain ones.
        if (value) {
            step1Text.setText(getResources().getString(R.string.tv_metrics_htrstep1));
            step5Text.setText(getResources().getString(R.string.tv_metrics_htrstep5));
            step6Text.setText(getResources().getString(R.string.tv_metrics_htrstep6));
            step8Text.setText(getResources().getString(R.string.tv_metrics_htrstep8));
        } else {
            step1Text.setText(getResources().getString(R.string.tv_htrstep1));
            step5Text.setText(getResources().getString(R.string.tv_htrstep5));
            step6Text.setText(getResources().getString(R.string.tv_htrstep6));
            step8Text.setText(getResources().getString(R.string.tv_htrstep8));
        }

        if (activity instanceof HowToRoast) {
            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        playButton = findViewById(R.id.btnYoutube_player);
        RelativeLayout overlayParent = findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        thumbnailView = findViewById(R.id.youtube_thumbnail);

        // The view is made visible only after its image has loaded; a load error leaves it
        // unchanged.
        YouTubeThumbnailLoader.OnThumbnailLoadedListener thumbnailLoadedListener = new YouTubeThumbnailLoader.OnThumbnailLoadedListener() {
            @Override
            public void onThumbnailLoaded(YouTubeThumbnailView thumbnailView, String videoId) {
                thumbnailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onThumbnailError(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader.ErrorReason thumbnailLoaderError) {
            }
        };

        // initialize returns at once and the loader arrives later in onInitializationSuccess; on
        // failure nothing is set up, so the thumbnail stays unfilled.
        thumbnailView.initialize("YOUR_YOUTUBE_API_KEY", new YouTubeThumbnailView.OnInitializedListener() {
            @Override
            public void onInitializationFailure(YouTubeThumbnailView youTubeThumbnailView, YouTubeInitializationResult initializationResult) {
            }

            @Override
            public void onInitializationSuccess(YouTubeThumbnailView youTubeThumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
                // Setting the video starts the thumbnail fetch, which reports to the listener;
                // storing the loader in the field lets onDestroy release it.
                thumbnailLoader.setVideo(videoId);
                thumbnailLoader.setOnThumbnailLoadedListener(thumbnailLoadedListener);
                HowToRoast.this.thumbnailLoader = thumbnailLoader;
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager cm = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isConnected = false;
                if (cm != null) {
                    // A single network in CONNECTED state is enough, so dropped Wi-Fi with live
                    // mobile data still passes. A null manager or a null list leaves isConnected
                    // false, and the dialog is shown.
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
                    // Passes the video id and two fixed labels to logSelectContent before the
                    // player starts.
                    logSelectContent(videoId, "Roasting Tip Videos", "Roasting Tip Videos Watched");
                    // The id is handed to the player under the "video_id" extra key.
                    Intent intent = new Intent(HowToRoast.this, YoutubePlayerActivity.class).putExtra("video_id", videoId);
                    startActivity(intent);
                } else {
                    showNoInternetDialog(activity);
                }
            }
        });


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HowToRoast.this, HowToCarve.class));
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up finishes only this screen and reports the item handled; any other item falls
                // through to BaseActivity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // Also runs right after onCreate, so these texts are set again on first show; this is what
        // updates them after the setting changes elsewhere.
        super.onResume();
        SharedPreferences spref;
        boolean value;
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        value = spref.getBoolean("switchValue", false);
        if (value) {
            step1Text.setText(getResources().getString(R.string.tv_metrics_htrstep1));
            step5Text.setText(getResources().getString(R.string.tv_metrics_htrstep5));
            step6Text.setText(getResources().getString(R.string.tv_metrics_htrstep6));
            step8Text.setText(getResources().getString(R.string.tv_metrics_htrstep8));
        } else {
            step1Text.setText(getResources().getString(R.string.tv_htrstep1));
            step5Text.setText(getResources().getString(R.string.tv_htrstep5));
            step6Text.setText(getResources().getString(R.string.tv_htrstep6));
            step8Text.setText(getResources().getString(R.string.tv_htrstep8));
        }
    }

    @Override
    public void onDestroy() {
        // The thumbnail loader holds its connection until it is released.
        if (thumbnailLoader != null)
            thumbnailLoader.release();
        // The loader is released before the superclass call; if initialization never succeeded,
        // the field is null and nothing is released.
        super.onDestroy();
    }
}
