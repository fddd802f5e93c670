/*
 * RecyclerView adapter listing tutorial videos, each row showing a title, a thumbnail and a play
 * button. Rows use one layout when the adapter's context is Home and another elsewhere. Binding
 * checks whether any network is connected. If one is, it loads the thumbnail URL with Glide;
 * otherwise it shows a bundled offline image. Each play button gets a VideoClickListener that
 * reads context and analytics from this adapter.
 */
package adapters;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import model.TutorialVideo;

public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Used for the layout choice, connectivity checks and Glide loads, and by VideoClickListener
     * to start activities and show dialogs.
     */
    public Context context;

    public ArrayList<TutorialVideo> videos;

    /**
     * Stays null until the first view holder is created. VideoClickListener logs through it.
     */
    public FirebaseAnalytics analytics;

 
    public VideoAdapter(Context context, ArrayList<TutorialVideo> kitchenVideos) {
        this.context = context;
        this.videos = kitchenVideos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        LayoutInflater inflater;
  
        // Both branches build the same inflater from the parent's context; only the layout chosen
        // below depends on Home.
        if (context instanceof Home)
            inflater = LayoutInflater.from(parent.getContext());
        else
            inflater = LayoutInflater.from(parent.getContext());

        View itemView;

        if (context instanceof Home)
            itemView = inflater.inflate(R.layout.list_item, parent, false);
        else
            itemView = inflater.inflate(R.layout.list_item_videomore, parent, false);
        // Assigned on every holder creation, so it is set before any row, and therefore any play
        // button, exists.
        analytics = FirebaseAnalytics.getInstance(context);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final VideoViewHolder holder = (VideoViewHolder) viewHolder;

        final TutorialVideo video = videos.get(position);

        Log.d("impos", "is " + video.thumbnailUrl);
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        // Scans every network and counts the device as online if any one reports CONNECTED. A null
        // manager or null array leaves isConnected false.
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
            // When online but the URL is null, nothing is loaded, so a recycled holder keeps the
            // image it showed before.
            if (video.thumbnailUrl != null) {
                // Both image view access and the load must happen on the main thread, where
                // RecyclerView binds rows.
                // Load callbacks are delivered on the main thread.
                Glide.with(context).load(video.thumbnailUrl).into(holder.thumbnail);
            }
        } else {
            holder.thumbnail.setImageResource(R.drawable.offlinevideoscreenresize);
        }
        // A fresh listener on each bind ties a recycled holder's button to the video now at this
        // position, not the one it showed before.
        holder.playButton.setOnClickListener(new VideoClickListener(this, video));

        holder.title.setText(video.title);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton;
        public YouTubeThumbnailView thumbnail;
        public TextView title;

        public VideoViewHolder(View view) {
            super(view);

            playButton = view.findViewById(R.id.btnYoutube_player);
            RelativeLayout relativeLayout_over_youtube_thumbnail = view.findViewById(R.id.relativeLayout_over_youtube_thumbnail);
            thumbnail = (YouTubeThumbnailView) view.findViewById(R.id.youtube_thumbnail);
            title = view.findViewById(R.id.video_title);

        }
    }
}
