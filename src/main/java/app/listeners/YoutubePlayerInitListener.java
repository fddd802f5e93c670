package app.listeners;

import android.os.RemoteException;
import android.widget.Toast;

import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.google.android.youtube.player.YouTubePlayer;

import remote.RemoteCallException;
import youtubeinit.InitializationResult;
import youtubeplayer.PlayerImpl;

/**
 * Loads activity.videoId into the player once initialization succeeds. A failure only shows a long
 * toast.
 */
public class YoutubePlayerInitListener implements YouTubePlayer.OnInitializedListener {
    public final YoutubePlayerActivity activity;

    public YoutubePlayerInitListener(YoutubePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its state, so the style and video are set only when wasRestored
        // is false.
        if (!wasRestored) {
            // Assumes the player is a PlayerImpl. Remote errors are rethrown as the unchecked
            // RemoteCallException.
            PlayerImpl youTubeApiPlayer = (PlayerImpl) player;
            try {
                youTubeApiPlayer.service.setStyle("DEFAULT");
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
            String videoId = activity.videoId;
            try {
                youTubeApiPlayer.service.loadVideo(videoId, 0);
            } catch (RemoteException e) {
                throw new RemoteCallException(e);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, InitializationResult errorResult) {
        Toast.makeText(activity.getApplicationContext(), "Youtube Player View initialization failed", Toast.LENGTH_LONG).show();
    }
}
