package activitybase;

import android.util.Log;

import com.android.volley.Response;
import com.tormelio.roastperfect.common.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsPointsResponseListener implements Response.Listener{


    public final Settings settings;

    public void onResponse(Object response) {

        final JSONArray jArray = (JSONArray)response;
        Log.d("response", String.valueOf(jArray));
        // Adds to the current activityIndex without resetting it, so each response raises the
        // total further. An empty array leaves it unchanged.
        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject arrayObject = jArray.getJSONObject(i);

                this.settings.activityIndex += arrayObject.getInt("num_points");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.settings.totalRewardPointsText.setText("Your Total Earned Points Are: " + this.settings.activityIndex);

        Log.d("test", "tota; earmed points are " + this.settings.activityIndex);
    }

    public SettingsPointsResponseListener(Settings settings) {

        this.settings = settings;
    }
}
