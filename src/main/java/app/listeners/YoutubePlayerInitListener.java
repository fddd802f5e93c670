/*
 * Handles the YouTube player's initialization result for YoutubePlayerActivity: on success it
 * loads the activity's video, and on failure it shows a toast.
 */
package app.listeners;

import android.widget.Toast;

import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubePlayerInitListener implements YouTubePlayer.OnInitializedListener {
    public final YoutubePlayerActivity activity;

    public YoutubePlayerInitListener(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true nothing is loaded here; on a fresh start, the video begins at 0
        // milliseconds.
        if (!wasRestored) {
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
            player.loadVideo(activity.videoId, 0);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorResult) {
        // The long toast uses the application context rather than the activity.
        Toast.makeText(activity.getApplicationContext(), "Youtube Player View initialization failed", Toast.LENGTH_LONG).show();
    }
}
