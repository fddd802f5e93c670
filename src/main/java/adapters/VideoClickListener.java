/*
 * Handles a tap on a video's play button. It first checks whether any network reports CONNECTED.
 * If so, it starts YoutubePlayerActivity with the video's id and logs a SELECT_CONTENT analytics
 * event. Otherwise it shows an alert that cannot be cancelled and offers OK and Cancel buttons.
 */
package adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.YoutubePlayerActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import model.TutorialVideo;

public class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;

    public final TutorialVideo video;

    public VideoClickListener(VideoAdapter adapter, TutorialVideo video) {
        this.adapter = adapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        // Connectivity is checked again at tap time, since it may have changed after the row was
        // bound.
        ConnectivityManager conMgr = (ConnectivityManager) adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (conMgr != null) {
            NetworkInfo[] netInfo = conMgr.getAllNetworkInfo();
            if (netInfo != null)
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        isConnected = true;
                        break;
                    }
        }
        if (isConnected) {
            // The receiving activity must read the id under the key "video_id".
            Intent in = new Intent(adapter.context, YoutubePlayerActivity.class).putExtra("video_id", video.videoId);

            adapter.context.startActivity(in);

            Bundle theBundle = new Bundle();
            theBundle.putString(FirebaseAnalytics.Param.ITEM_ID, video.videoId);
            theBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Kitchen Videos");
            theBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Kitchen Videos");
            // adapter.analytics is set in onCreateViewHolder, which runs before any row with this
            // button exists.
            adapter.analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, theBundle);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle("Alert");
            // Back press and outside taps do not close the dialog; only its buttons can.
            builder.setCancelable(false);
            builder.setMessage(R.string.no_internet);
            // OK dismisses the dialog explicitly, while Cancel uses a listener whose click handler
            // runs no code.
            builder.setPositiveButton("OK", new DismissListener(adapter));
            builder.setNegativeButton("Cancel", new CancelListener(adapter));
            builder.show();
        }
    }
}
