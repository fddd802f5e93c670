/*
 * Shows the How To Carve description with a YouTube thumbnail whose play button opens the video in
 * YoutubePlayerActivity. onCreate draws the More tab as selected and initializes the thumbnail
 * view. When initialization succeeds, the loader gets the video id and a listener that makes the
 * thumbnail visible once it loads. The loader is kept in a field so onDestroy can release it, and
 * it stays null if initialization never succeeded. Play first looks for any connected network and
 * shows the no-internet dialog when none is found.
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

/*.
  This class implement to show description about "How To Carve"
  There is a button which opens the YouTube player to watch the video
 */
public class HowToCarve extends BaseActivity {

    public ImageView playButton;
    public YouTubeThumbnailView thumbnailView;
    /**
     * Set only in onInitializationSuccess, so onDestroy must allow for null.
     */
    public YouTubeThumbnailLoader thumbnailLoader;
    public TextView moreText;
    /**
     * The same id goes to the thumbnail loader, to the analytics event and, as the video_id extra,
     * to the player.
     */
    public String videoId = "E9D5Xn2sjp4";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_carve);

        String app_name = getResources().getString(R.string.app_name);

        setupToolbarWithBackButton();

        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        moreText = findViewById(R.id.more);
        // changing depending on active activity
        if (activity instanceof HowToCarve) {
            moreText.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreText.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        playButton = this.findViewById(R.id.btnYoutube_player);
        RelativeLayout relativeLayoutOverYouTubeThumbnailView = findViewById(R.id.relativeLayout_over_youtube_thumbnail);
        thumbnailView = findViewById(R.id.youtube_thumbnail);
        // A successful load reveals the thumbnail view, and a load error leaves it as it was.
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

        // The video id and the listener can only be set once the loader arrives in
        // onInitializationSuccess.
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
                // Any network in the CONNECTED state counts as online. A null service or list
                // counts as offline and shows the no-internet dialog.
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
    public void onDestroy() {
        // The thumbnail loader holds its connection until it is released.
        if (thumbnailLoader != null)
            thumbnailLoader.release();
        super.onDestroy();
    }
}
