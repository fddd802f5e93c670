/*
 * Builds a two-column grid of tutorial videos from a JSON document holding an "items" array. The
 * document is CRPapplication.jsonConfig when that is set, and otherwise the bundled
 * App_TutorialVideos.json asset. Each item yields a TutorialVideo holding the video id, standard
 * thumbnail URL and title, and the finished list is handed to VideoAdapter. Both branches parse
 * the same shape, and a JSONException at any point is printed and leaves the grid without an
 * adapter.
 */
package com.tormelio.roastperfect.more;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.CRPapplication;

import activitybase.BaseActivity;
import adapters.VideoAdapter;
import model.TutorialVideo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KitchenVideos extends BaseActivity {

    /**
     * Filled once in onCreate and then handed to the adapter.
     */
    public ArrayList<TutorialVideo> videos;
    public TextView moreLabel;
    public RecyclerView videoList;
    public VideoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_videos);
        String title = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        videos = new ArrayList<>();
        moreLabel = findViewById(R.id.more);
        if (activity instanceof KitchenVideos) {
            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        videoList = findViewById(R.id.list);
        // Tells the RecyclerView that its own size does not depend on adapter contents, so it can
        // skip relayout when items change.
        videoList.setHasFixedSize(true);
        // Span count 2: for example, 5 videos fill rows of 2, 2 and 1.
        videoList.setLayoutManager(new GridLayoutManager(this, 2));

        if (CRPapplication.jsonConfig != null) {
            try {
                final JSONArray items = CRPapplication.jsonConfig.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject snippet = item.getJSONObject("snippet");
                    // Each item is read through snippet.resourceId.videoId,
                    // snippet.thumbnails.standard.url and snippet.title; any missing key throws
                    // and aborts the whole list.
                    String videoID = snippet.getJSONObject("resourceId").getString("videoId");
                    String videoURL = snippet.getJSONObject("thumbnails").getJSONObject("standard").getString("url");
                    // The value is discarded, but a missing description still throws, so every
                    // item needs one.
                    snippet.getString("description");
                    String videoTitle = snippet.getString("title");

                    TutorialVideo video = new TutorialVideo();
                    video.videoId = videoID;
                    video.thumbnailUrl = videoURL;
                    video.title = videoTitle;

                    videos.add(video);
                }

                // The adapter is created only after every item has parsed; an empty array still
                // gets an adapter, over an empty list.
                adapter = new VideoAdapter(this, videos);
                videoList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            String json = null;
            // On an IOException, json remains null and parsing below is still attempted.
            try {
                InputStream is = getAssets().open("App_TutorialVideos.json");

                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String str;
                // readLine drops line breaks, and in JSON those can only be whitespace between
                // tokens, so joining the lines without separators keeps the document parseable.
                while ((str = br.readLine()) != null) {
                    sb.append(str);
                }
                br.close();
                json = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                final JSONArray items = jsonObject.getJSONArray("items");
                Log.d("fff", String.valueOf(items));
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    JSONObject snippet = item.getJSONObject("snippet");
                    String videoID = snippet.getJSONObject("resourceId").getString("videoId");
                    String videoURL = snippet.getJSONObject("thumbnails").getJSONObject("standard").getString("url");
                    snippet.getString("description");
                    String videoTitle = snippet.getString("title");

                    TutorialVideo video = new TutorialVideo();
                    video.videoId = videoID;
                    video.thumbnailUrl = videoURL;
                    video.title = videoTitle;

                    videos.add(video);
                }

                adapter = new VideoAdapter(this, videos);
                videoList.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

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
}
