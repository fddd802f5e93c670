package activitybase;

import com.tormelio.roastperfect.common.Signup;

import model.CountryItem;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the signup city list from a JSON array of objects that have "id" and "name".
 */
public class SignupListResponseListener implements Response.Listener {
    public final Signup signup;

    public SignupListResponseListener(Signup signup) {
        this.signup = signup;
    }
    
    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // A malformed entry stops the loop. Cities added before it stay, and the adapter is
        // still notified.
        try {
            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject cityJson = jsonArray.getJSONObject(i);
                CountryItem city = new CountryItem();
                city.id = cityJson.getInt("id");
                city.name = cityJson.getString("name");
                signup.cityItems.add(city);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        signup.cityAdapter.notifyDataSetChanged();
    }
}
