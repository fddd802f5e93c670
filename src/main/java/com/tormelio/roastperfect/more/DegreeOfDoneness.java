/*
 * Shows the Degree of Doneness screen, where a five-stop seekbar picks a doneness from Rare to
 * Well. Each stop swaps the heading, the internal-temperature line, the roast image, the
 * timer-button label and the description text. onCreate binds the views, draws the More tab as
 * selected and fills in the Rare state, and only then attaches the seekbar listener. In that
 * listener, onProgressChanged and onStopTrackingTouch both place a floating label over the thumb
 * and refill the texts for the current stop. The timer button reads the "Timer" preferences: a
 * running timer raises a non-cancelable alert, otherwise TimerMain opens with the chosen stop's
 * label text.
 */
package com.tormelio.roastperfect.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import activitybase.BaseActivity;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.TimerMain;

import dialoglisteners.TimerRunningCancelListener;
import dialoglisteners.TimerRunningOkListener;

/*.
    This class is for showing the content of Degree of Doneness screen.
    In this class we calculate seekbar ratio and image display on seekbar changes according to ratio and also PopUp dialogue box for alert or message.
 */
public class DegreeOfDoneness extends BaseActivity {

    /**
     * progressText is the label that follows the seekbar thumb. subjectText, internalTempText and
     * degreeTempText are rewritten for each stop, and maxLabel is only shown or hidden at stops 3
     * and 4. moreLabel is the More tab of the bottom navigation.
     */
    public TextView subjectText, internalTempText, progressText, moreLabel, maxLabel, degreeTempText;
    public ImageView donenessImage;
    public SeekBar donenessSeekBar;
    /**
     * Last seekbar stop reported by onProgressChanged, from 0 (Rare) to 4 (Well).
     * onStopTrackingTouch sets it from the seekbar, as a touch without a move reports no change.
     */
    public int degreeLevel = 4;
    public Button degreeTimerButton;
    /**
     * Holds the "Timer" preferences. Only the isTimerRunning flag is read here, and it counts as
     * false when it was never written.
     */
    public SharedPreferences timerPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.degree_of_doneness);

        String app_name = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();

        bindNavigationButtons(activity);

        // changing depending on active activity
        moreLabel = findViewById(R.id.more);

        // activity is this screen, so the More tab is always drawn as selected here.
        if (activity instanceof DegreeOfDoneness) {

            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));

            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        openSettingsOnUserImageClick();
        donenessSeekBar = findViewById(R.id.seek_selectdoneness);
        TextView minLabel = findViewById(R.id.textMin);
        maxLabel = findViewById(R.id.textMax);

        progressText = findViewById(R.id.text_progress);
        subjectText = findViewById(R.id.txt_doneness_subject);
        internalTempText = findViewById(R.id.txt_doneness_subject1);

        donenessImage = findViewById(R.id.image);
        degreeTimerButton = findViewById(R.id.degree_timer);

        degreeTempText = findViewById(R.id.degree_temp_text);

        timerPrefs = getSharedPreferences("Timer", Context.MODE_PRIVATE);

        degreeTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // for timer check
                boolean timerStatus = timerPrefs.getBoolean("isTimerRunning", false);

                // When a timer is already marked as running, only the alert is shown here. What OK
                // and Cancel then do is up to the two listener classes.
                if (timerStatus) {
                    logSelectContent(degreeTimerButton.getText().toString(), "Degree of Doneness", "Set timer button selected");
                    alreadyRunningAlert();

                } else {
                    Intent intent = new Intent(activity, TimerMain.class);
                    // degreeValue carries the floating label's text, for example "Medium Rare"
                    // after the thumb moves to stop 1, or "Rare" if the seekbar was never moved.
                    intent.putExtra("degreeValue", progressText.getText().toString());
                    intent.putExtra("activities", "DegreeOfDoneness");
                    intent.putExtra("contextValue", "DegreeOfDoneness");
                    startActivity(intent);
                    logSelectContent(degreeTimerButton.getText().toString(), "Degree of Doneness", "Set timer button selected");
                }
            }
        });

        // Sets the initial Rare state to match the stop-0 branch of the listener. The floating
        // label starts hidden because it is never shown at stop 0.
        progressText.setVisibility(View.GONE);
        progressText.setText("Rare");
        subjectText.setText("Rare");
        subjectText.setGravity(4);
        internalTempText.setText("Internal Temp. 125" + '\u00B0' + "F / 52" + '\u00B0' + "C");
        donenessImage.setImageResource(R.drawable.roast_rare);
        // set labels
        degreeTimerButton.setText(getResources().getString(R.string.set_timer_rare_doneness));
        degreeTempText.setText(getResources().getString(R.string.degree_rare_text));

        // for "rare" or even not set degreeLevel(0)
        if (degreeLevel < 1) {
            progressText.setText("Rare\n 125" + '\u00B0' + "F / 52" + '\u00B0' + "C");
            subjectText.setText("Rare");
            internalTempText.setText("Internal Temp. 125" + '\u00B0' + "F / 52" + '\u00B0' + "C");
            donenessImage.setImageResource(R.drawable.roast_rare);
            // set labels
            degreeTimerButton.setText(getResources().getString(R.string.set_timer_rare_doneness));
            degreeTempText.setText(getResources().getString(R.string.degree_rare_text));
        }

        // Progress is zeroed before the range is narrowed to 0..4, giving five stops. Both calls
        // run before the listener is attached, so neither reaches onProgressChanged.
        donenessSeekBar.setProgress(0);
        donenessSeekBar.setMax(4);
        // MULTIPLY with white leaves the track's own colours unchanged, while SRC_ATOP paints
        // every opaque pixel of the thumb white.
        donenessSeekBar.getProgressDrawable().setColorFilter(getColor(R.color.whiteColor), PorterDuff.Mode.MULTIPLY);
        donenessSeekBar.getThumb().setColorFilter(getColor(R.color.whiteColor), PorterDuff.Mode.SRC_ATOP);

        donenessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // degreeLevel follows every change, whether it comes from a drag or from code;
                // fromUser is not checked.
                degreeLevel = progress;

                // Showing progress text on right places with seekbar.
                progressText.setVisibility(View.VISIBLE);
                // Centres the label over the thumb using integer division. For example, with 400
                // px of usable width, a left padding of 20, progress 2 and max 4: thumb = 400*2/4
                // + 20 = 220, and a 100 px wide label gives X = seekbar X + 220 - 50 - 1. getWidth
                // is 0 before layout, so the label would then sit near the seekbar's left edge.
                int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                int thumb = (width * seekBar.getProgress() / seekBar.getMax()) + seekBar.getPaddingLeft();
                // The label is measured before the setText calls below, so the width used is that
                // of the previous stop's text.
                progressText.measure(2, 2);
                int textWidth = progressText.getMeasuredWidth();
                int halfTextWidth = textWidth / 2;
                progressText.setX(seekBar.getX() + thumb - halfTextWidth - 1);
                progressText.setY(10);

                // if seekbar value 0, progress text will not display
                if (degreeLevel < 1) {
                    progressText.setVisibility(View.GONE);
                } else if (degreeLevel >= 1) {
                    progressText.setVisibility(View.VISIBLE);
                }

                // progress picks one of five branches: 0 Rare, 1 Medium Rare, 2 Medium, 3 Medium
                // Well, and anything else Well. Each branch sets the label, heading, temperature
                // line, image, button label and description.
                if (progress < 1) {

                    progressText.setText("Rare");
                    subjectText.setText("Rare");
                    internalTempText.setText("Internal Temp. 125" + '\u00B0' + "F / 52" + '\u00B0' + "C");
                    donenessImage.setImageResource(R.drawable.roast_rare);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_rare_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_rare_text));
                } else if (progress < 2) {

                    progressText.setText("Medium Rare");
                    subjectText.setText("Medium Rare");
                    internalTempText.setText("Internal Temp. 135" + '\u00B0' + "F / 57" + '\u00B0' + "C");
                    donenessImage.setImageResource(R.drawable.roast_medium_rare);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_rare_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_medium_rare));
                } else if (progress < 3) {

                    progressText.setText("Medium");
                    subjectText.setText("Medium");
                    internalTempText.setText("Internal Temp. 145" + '\u00B0' + "F / 63" + '\u00B0' + "C");
                    donenessImage.setImageResource(R.drawable.roast_medium);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_medium));
                } else if (progress < 4) {

                    progressText.setText("Medium Well");
                    subjectText.setText("Medium Well");
                    internalTempText.setText("Internal Temp. 150" + '\u00B0' + "F / 66" + '\u00B0' + "C");
                    // This method only ever makes maxLabel visible, at stops 3 and 4.
                    // onStopTrackingTouch hides it at stop 3, so after a drag that ends on stop 3
                    // it is hidden.
                    maxLabel.setVisibility(View.VISIBLE);
                    donenessImage.setImageResource(R.drawable.roast_medium_well);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_well_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_medium_well));
                } else {

                    progressText.setText("Well");
                    subjectText.setText("Well");
                    internalTempText.setText("Internal Temp. 160" + '\u00B0' + "F / 71" + '\u00B0' + "C");
                    progressText.setVisibility(View.GONE);
                    maxLabel.setVisibility(View.VISIBLE);
                    donenessImage.setImageResource(R.drawable.roast_well);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_well_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_well_done));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Once the drag ends, this repositions the label and reapplies the texts for
            // the stop the seekbar is on.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                degreeLevel = seekBar.getProgress();

                // Showing progress text on right places with seekbar.
                progressText.setVisibility(View.VISIBLE);

                if (degreeLevel < 1) {
                    progressText.setVisibility(View.GONE);
                } else if (degreeLevel >= 1) {
                    progressText.setVisibility(View.VISIBLE);
                }
                // Uses the same centring as onProgressChanged, but shifted 2 px left instead of 1.
                // onProgressChanged has already set the label text for this stop, so the width
                // measured here matches the text actually shown.
                int width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
                int thumb = (width * seekBar.getProgress() / seekBar.getMax()) + seekBar.getPaddingLeft();
                progressText.measure(2, 2);
                int textWidth = progressText.getMeasuredWidth();
                int halfTextWidth = textWidth / 2;
                progressText.setX(seekBar.getX() + thumb - halfTextWidth - 2);
                progressText.setY(10);
                if (degreeLevel < 1) {
                    progressText.setText("Rare");
                    subjectText.setText("Rare");
                    internalTempText.setText("Internal Temp. 125" + '\u00B0' + "F / 52" + '\u00B0' + "C");

                    donenessImage.setImageResource(R.drawable.roast_rare);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_rare_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_rare_text));
                } else if (degreeLevel < 2) {
                    progressText.setText("Medium Rare");
                    subjectText.setText("Medium Rare");
                    internalTempText.setText("Internal Temp. 135" + '\u00B0' + "F / 57" + '\u00B0' + "C");

                    donenessImage.setImageResource(R.drawable.roast_medium_rare);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_rare_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_medium_rare));
                } else if (degreeLevel < 3) {
                    progressText.setText("Medium");
                    subjectText.setText("Medium");
                    internalTempText.setText("Internal Temp. 145" + '\u00B0' + "F / 63" + '\u00B0' + "C");

                    donenessImage.setImageResource(R.drawable.roast_medium);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_doneness));
                } else if (degreeLevel < 4) {
                    progressText.setText("Medium Well");
                    subjectText.setText("Medium Well");
                    internalTempText.setText("Internal Temp. 150" + '\u00B0' + "F / 66" + '\u00B0' + "C");
                    maxLabel.setVisibility(View.GONE);

                    donenessImage.setImageResource(R.drawable.roast_medium_well);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_medium_well_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_medium_well));
                } else {
                    progressText.setText("Well");
                    subjectText.setText("Well");
                    internalTempText.setText("Internal Temp. 160" + '\u00B0' + "F / 71" + '\u00B0' + "C");
                    progressText.setVisibility(View.GONE);
                    maxLabel.setVisibility(View.VISIBLE);

                    donenessImage.setImageResource(R.drawable.roast_well);
                    degreeTimerButton.setText(getResources().getString(R.string.set_timer_well_doneness));
                    degreeTempText.setText(getResources().getString(R.string.degree_well_done));
                }
            }
        });

    }

    // Tells the user that a timer is already running
    private void alreadyRunningAlert() {
        // Because the dialog is non-cancelable, neither Back nor an outside tap closes it, and the
        // user has to pick OK or Cancel. Each button's listener receives this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setMessage(getResources().getString(R.string.timeralredy_running));
        builder.setPositiveButton("OK", new TimerRunningOkListener(this));
        builder.setNegativeButton("Cancel", new TimerRunningCancelListener(this));
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar Up/Home item is handled, by closing this screen. Any other item goes on
        // to BaseActivity.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
