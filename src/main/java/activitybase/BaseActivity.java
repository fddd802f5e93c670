/*
 * Base screen for the app's activities. onCreate sets a default layout and gets the Firebase
 * Analytics instance. The helpers add a toolbar, one reusable blocking progress dialog, toasts, a
 * no-internet alert and a five-entry bottom navigation bar. A subclass calls bindNavigationButtons
 * with itself, which stores that context and makes this class the click listener for each nav
 * view. onClick then starts the chosen screen unless context is already that screen, and records
 * the choice through logSelectContent, which needs onCreate to have set analytics first.
 */
package activitybase;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.RecipesMain;
import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.more.MoreMain;
import com.tormelio.roastperfect.roast.RoastMain;
import com.google.firebase.analytics.FirebaseAnalytics;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created by the first showProgress call and reused after that; it stays null until then,
     * which is why hideProgress checks it.
     */
    public ProgressDialog progressDialog;
    public FirebaseAnalytics analytics;
    /**
     * Set by bindNavigationButtons and compared against the destination classes in onClick; while
     * it is null every instanceof test there is false.
     */
    public Context context;
    /**
     * Refreshed from the "Timer" preferences on each timer tap.
     */
    public boolean timerRunning;
    /**
     * Source for the navigation intents built in onClick.
     */
    public Activity activity = this;
    public TextView roastsButton;
    public TextView homeButton;
    public TextView timerButton;
    public TextView moreButton;
    public TextView recipesButton;

    /**
     * Static, so any Activity can show it. It is not cancelable, so back or an outside tap won't
     * close it; either button does, because AlertDialog dismisses itself after a button's listener
     * runs.
     */
    public static void showNoInternetDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setMessage(R.string.no_internet);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // negative button
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    /**
     * Needs a layout that holds toolbar_top, or findViewById returns null and this throws.
     * getSupportActionBar is non-null only after setSupportActionBar, so this order is required;
     * the bar's own title is then turned off.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Same setup as setupToolbar, plus an up arrow drawn with back_button_foreground instead of
     * the default icon.
     */
    public void setupToolbarWithBackButton() {
        Toolbar toolbar = findViewById(R.id.toolbar_top);
        TextView toolbarText = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_button_foreground);
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Sends one SELECT_CONTENT event with the three values as item id, item name and content type.
     * Throws a NullPointerException if called before onCreate has set analytics.
     */
    public void logSelectContent(String itemId, String itemName, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The layout must contain all five ids (more, home, timer, recipes, roasts), or
     * setOnClickListener throws on a null view.
     */
    public void bindNavigationButtons(Context context) {
        this.context = context;
        moreButton = findViewById(R.id.more);
        homeButton = findViewById(R.id.home);
        timerButton = findViewById(R.id.timer);
        recipesButton = findViewById(R.id.recipes);
        roastsButton = findViewById(R.id.roasts);

        homeButton.setOnClickListener(this);
        roastsButton.setOnClickListener(this);
        recipesButton.setOnClickListener(this);
        timerButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    /**
     * Tapping user_image opens Settings on top of the current screen.
     */
    public void openSettingsOnUserImageClick() {
        ImageView userImage = findViewById(R.id.user_image);
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(BaseActivity.this, Settings.class));
            }
        });
    }

    /**
     * Repeated calls show the same dialog instance. It is not cancelable, so back won't close it;
     * it stays up until hideProgress or a direct dismiss.
     */
    public void showProgress() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.show();
        progressDialog.setCancelable(false);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each nav case starts its target and breaks to the logging call only when the current screen
     * differs. Tapping the tab of the screen already shown returns without starting or logging
     * anything. Example: Home tapped from RoastMain starts Home and logs ("Home", "HomeMenu",
     * "Home Menu Selected"), while Home tapped from Home does nothing. Any other view id also
     * returns.
     */
    @Override
    public void onClick(View view) {
        String itemId = null;
        String itemName = null;
        String contentType = null;

        switch (view.getId()) {
            case R.id.home:
                if (!(context instanceof Home)) {
                    startActivity(new Intent(activity, Home.class));
                    itemId = "Home";
                    itemName = "HomeMenu";
                    contentType = "Home Menu Selected";
                    break;
                }
                return;
            case R.id.recipes:
                if (!(context instanceof RecipesMain)) {
                    startActivity(new Intent(activity, RecipesMain.class));
                    itemId = "Recipes";
                    itemName = "RecipesMenu";
                    contentType = "Recipes Menu Selected";
                    break;
                }
                return;
            case R.id.roasts:
                if (!(context instanceof RoastMain)) {
                    startActivity(new Intent(activity, RoastMain.class));
                    itemId = "Roast";
                    itemName = "RoastMenu";
                    contentType = "Roast Menu Selected";
                    break;
                }
                return;
            case R.id.timer:
                // itemId is set before the check, and the preference read happens even when the
                // current screen is TimerMain.
                itemId = "Timer";
                SharedPreferences sp = getSharedPreferences("Timer", MODE_PRIVATE);
                timerRunning = sp.getBoolean("isTimerRunning",false);
                Log.d("test" , "val is "+timerRunning+ "   boolean val is "+ (context instanceof Timer) + "" +timerRunning);

                if (!(context instanceof TimerMain)) {
                    startActivity(new Intent(activity, TimerMain.class));
                    itemName = "TimerMenu";
                    contentType = "Timer Menu Selected";
                    break;
                }
                return;
            case R.id.more:
                if (!(context instanceof MoreMain)) {
                    startActivity(new Intent(activity, MoreMain.class));
                    itemId = "More";
                    itemName = "MoreMenu";
                    contentType = "More Menu Selected";
                    break;
                }
                return;
            default:
                return;
        }
        logSelectContent(itemId, itemName, contentType);
    }

    /**
     * setContentView here installs baseactivity; a subclass that calls setContentView after
     * super.onCreate replaces it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseactivity);
        analytics = FirebaseAnalytics.getInstance(this);
    }
}
