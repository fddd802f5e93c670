package activitybase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Class that stores details of the users first app launch (used to run welcome screen just once)
 */
public class FirstLaunchPrefs {
    /** SharedPreferences */
    public SharedPreferences prefs;
    /** A SharedPreferences.Editor for editing the SharedPreferences.*/
    public SharedPreferences.Editor editor;
    /**
     * Class that stores details of the users first app launch (used to run welcome screen just once)
     * @param context Used to get the SharedPreferences.
     */
    public FirstLaunchPrefs(Context context) {
        prefs = context.getSharedPreferences("welcome", Context.MODE_PRIVATE);
        // One editor is kept for the object's life. Edits made through it only persist after
        // commit or apply.
        editor = prefs.edit();
    }
    /**
     * Returns whether app is being opened for the first time. Uses SharedPreferences to determine this.
     * @return boolean, true if it is the first launch of the app, false if it is not.
     */
    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install with no stored key counts as a first launch.
        return prefs.getBoolean("IsFirstTimeLaunch", true);
    }
}
