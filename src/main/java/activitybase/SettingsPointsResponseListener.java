/*
 * Sums num_points over the JSON array reply into Settings.totalPoints and shows the result in
 * totalRewardPointsText.
 */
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

        // Throws ClassCastException if the reply is not a JSONArray.
        final JSONArray jArray = (JSONArray)response;
        Log.d("response", String.valueOf(jArray));
        // Adds to the current totalPoints without resetting it, so each response raises the
        // total further. An empty array leaves it unchanged.
        for (int i = 0; i < jArray.length(); i++) {
            try {
                JSONObject arrayObject = jArray.getJSONObject(i);

                // An element that is not an object or lacks num_points throws, is logged and
                // skipped, and the rest still count: starting at 0,
                // [{num_points:5},{},{num_points:3}] gives 8.
                this.settings.totalPoints += arrayObject.getInt("num_points");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        this.settings.totalRewardPointsText.setText("Your Total Earned Points Are: " + this.settings.totalPoints);

        Log.d("test", "tota; earmed points are " + this.settings.totalPoints);
    }

    public SettingsPointsResponseListener(Settings settings) {

        this.settings = settings;
    }
}
