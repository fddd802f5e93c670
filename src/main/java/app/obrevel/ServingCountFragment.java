/*
 * Asks how many people a roast will serve, using a seek bar up to 25. On the details button it
 * opens RoastViewDetails for the cuts saved as quiz results. The thumb is a bitmap of a small
 * layout showing the current number, redrawn on each change, and each change also stores the
 * number in the static servingPeople. The details click reads the "Results" JSON array from the
 * "QuizResults" preferences, logs the count, shows a progress dialog and runs CutsLoadTask. That
 * task loads each listed cut by id in the background, records the first cut's image path, and on
 * completion publishes the list in selectedCuts and starts RoastViewDetails.
 */
package app.obrevel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.roast.RoastViewDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.cuts.Cut;
import app.cuts.CutsAdapter;
import images.BitmapLoader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ServingCountFragment extends Fragment {
    /**
     * Replaced by CutsLoadTask with the cuts found for the saved ids. onActivityResult also
     * changes it.
     */
    public ArrayList<Cut> cuts;
    public View thumbView;
    /**
     * Last value reported by onProgressChanged. onStopTrackingTouch reuses it.
     */
    public int progress;
    public SeekBar servingSeekBar;
    public TextView progressText;
    /**
     * Static, so it outlives this fragment instance. It stays null until the seek bar reports a
     * change, and onCreateView does not reset it, so a later instance starts with the last chosen
     * count.
     */
    public  static Integer servingPeople;
    public ProgressDialog progressDialog;
    /**
     * Static list that onCreateView resets to empty and CutsLoadTask replaces with the loaded cuts
     * just before RoastViewDetails starts.
     */
    public static ArrayList<Cut> selectedCuts;
    public FirebaseAnalytics analytics;
    public Button detailsButton;
    public CutsDatabase cutsDatabase;
    /**
     * Scratch field that CutsLoadTask writes on its background thread, once for each id it looks
     * up.
     */
    public Cut currentCut;
    /**
     * resultsArray holds the parsed "Results" preference, and CutsLoadTask iterates over it.
     * resultsJson is its serialized form, passed on as the "keys" extra. Both stay null while no
     * parse has succeeded.
     */
    public JSONArray resultsArray;
    public String resultsJson;
    public ServingCountFragment() {

    }
    /**
     * Renders the thumb layout, with the number in it, into a bitmap used as the seek bar thumb.
     * Measuring with UNSPECIFIED for both sides gives the view its wrapped size. layout
     * must come before draw so the children have positions. createBitmap rejects a zero width or
     * height, so the layout must measure to a nonzero size.
     */
    public Drawable createThumbDrawable(int progress) {
        TextView tvProgress = thumbView.findViewById(R.id.tvProgress);
        tvProgress.setText(progress+"");
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);

        return new BitmapDrawable(getResources(), bitmap);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles only request code 100. Result 1 appends the "roasts" extra as a Cut, result 2
        // replaces the first cut, and other codes are ignored.
        if(requestCode == 100 && resultCode >0){
            if (resultCode == 1){
                cuts.add((Cut) data.getSerializableExtra("roasts"));
            }
            else if (resultCode == 2){
                // set needs cuts to already hold an element at index 0, or it throws
                // IndexOutOfBoundsException.
                cuts.set(0,(Cut) data.getSerializableExtra("roasts"));

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View servingCountRootView = inflater.inflate(R.layout.fragment_serving_count, container, false);
        // Cleared on each view creation, so cuts from an earlier visit are not left in the static
        // list.
        selectedCuts = new ArrayList<>();
        servingSeekBar = servingCountRootView.findViewById(R.id.seek_servingPeople);
        detailsButton = servingCountRootView.findViewById(R.id.txt_details);
        FrameLayout cutImageLayout = servingCountRootView.findViewById(R.id.framlayout_image);
        TextView timeDescriptionText = servingCountRootView.findViewById(R.id.txt_timedescription);
        CutsSelectorQuizDatabase questionsDatabase = CutsSelectorQuizDatabase.getDatabase(getActivity());
        cutsDatabase = CutsDatabase.getInstance(getActivity());
        cuts = new ArrayList<>();
        final TextView min = servingCountRootView.findViewById(R.id.textMin1);
        TextView max = servingCountRootView.findViewById(R.id.textMax1);
        progressText = servingCountRootView.findViewById(R.id.text_view_progress);
        ArrayList<Cut> roasts1 = new ArrayList<>();
        ArrayList<String> cutIds = new ArrayList<>();
        analytics = FirebaseAnalytics.getInstance(getActivity());
        //this is message bubble on the seekbar.
        thumbView = LayoutInflater.from(getContext()).inflate(R.layout.layout_seekbar_thumb, null, false);

        // setMin is only available from API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Below API 26 the minimum stays at 0, so there the user can choose 0.
            servingSeekBar.setMin(1);
        }


        // Set before the listener is attached, so this value never reaches onProgressChanged and
        // servingPeople stays unset until the user moves the bar. Max is still the default 100 at
        // this point, so 1 is in range.
        servingSeekBar.setProgress(1);
        servingSeekBar.incrementProgressBy(1);
        // The label position in the listener divides by this max.
        servingSeekBar.setMax(25);

        servingSeekBar.getProgressDrawable().setColorFilter(getActivity().getColor(R.color.blackColor), PorterDuff.Mode.MULTIPLY);
        servingSeekBar.getThumb().setColorFilter(getActivity().getColor(R.color.blackColor), PorterDuff.Mode.SRC_ATOP);
        // Starts the thumb showing 1, matching the progress set above.
        servingSeekBar.setThumb(createThumbDrawable(1));
        servingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                progress = value;
                // Horizontal offset proportional to progress across the track, less the thumb
                // offset at each end. All operands are int, so the division truncates before the
                // value becomes a float. With width 600, thumb offset 20, progress 5 and max 25:
                // (600 - 40) * 5 / 25 = 112.
                float x = (seekBar.getWidth() - seekBar.getThumbOffset() * 2) * progress / seekBar.getMax();
                // A new thumb bitmap is rendered on each change, so the bubble shows the current
                // number.
                seekBar.setThumb(createThumbDrawable(progress));
                progressText.setTextColor(getActivity().getColor(R.color.black));
                progressText.setText(progress + "");
                // The label goes at the bar's own x plus that offset plus half the thumb offset
                // (20 / 2 = 10, also integer division), so it follows the thumb. Its y is fixed at
                // 10.
                progressText.setX(seekBar.getX() + x + seekBar.getThumbOffset() / 2);
                progressText.setY(10);
                servingPeople = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the same placement with the last stored progress when the drag ends.
                float x = (seekBar.getWidth() - seekBar.getThumbOffset() * 2) * progress / seekBar.getMax();
                seekBar.setThumb(createThumbDrawable(progress));
                progressText.setTextColor(getActivity().getColor(R.color.black));
                progressText.setText(progress + "");
                progressText.setX(seekBar.getX() + x + seekBar.getThumbOffset() / 2);
                progressText.setY(10);
                servingPeople = progress;


            }
        });

        detailsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // servingPeople is null only while no instance has reported a change. In that case
                // the toast shows and nothing else happens.
                boolean isSave = true;
                if (servingPeople == null) {
                    Toast.makeText(getActivity(), "please select how many people are you serve?", Toast.LENGTH_LONG).show();
                    isSave = false;
                }

                if (isSave) {
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);

                    // An empty default is not a valid JSON array, so with no saved results the
                    // parse throws and resultsArray keeps the value from onCreateView or an
                    // earlier click.
                    String savedResults = sharedPreferences.getString("Results", "");

                    try {
                        resultsArray = new JSONArray(savedResults);
                        resultsJson = resultsArray.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // No results saved yet, so there are no cuts to load.
                    if (resultsArray == null) return;

                    String servePeople = String.valueOf(servingPeople);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, servePeople);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "QuizAnswer");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Serving People Selected");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    // The dialog is created once per fragment and reused. Making it non-cancelable
                    // keeps it up until CutsLoadTask's onPostExecute dismisses it.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(getContext(),R.style.MyAlertDialogStyle);
                    }
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    final ServingCountFragment.CutsLoadTask currentCutLoadTask = new ServingCountFragment.CutsLoadTask(ServingCountFragment.this, resultsArray);
                    currentCutLoadTask.execute();
                }
            }

        });

        ArrayList<String> keys = new ArrayList<String>();


        // Parsed once when the view is made. The click parses again, so results saved after this
        // point are still picked up.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);

        String savedResults = sharedPreferences.getString("Results", "");

        try {
            resultsArray = new JSONArray(savedResults);
            resultsJson = resultsArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return servingCountRootView;


    }
    /**
     * Static nested class, so it reaches the fragment only through the weak reference and calls
     * get again at each use.
     */
    public static class CutsLoadTask extends AsyncTask<Void, Void, ArrayList<Cut>> {
        public WeakReference<ServingCountFragment> fragmentRef;
        public JSONArray cutIds;
        public CutsLoadTask(ServingCountFragment fragment, JSONArray cutIds) {
            fragmentRef = new WeakReference<>(fragment);
            this.cutIds = cutIds;
        }
        @Override
        public ArrayList<Cut> doInBackground(Void... voids) {
            if (fragmentRef.get() != null && fragmentRef.get().getContext() != null) {
                fragmentRef.get().currentCut = new Cut();
                // The fragment's list is replaced here, on the background thread, and filled as
                // ids are found. Ids with no matching row are skipped.
                fragmentRef.get().cuts = new ArrayList<>();
                for (int i = 0; i < cutIds.length(); i++) {
                    try {
                        // Each entry is turned into its string form and parsed as a long, so it
                        // must be a whole number, given as a JSON number or a numeric string: 12
                        // and "12" both look up key 12L. A non-numeric entry throws
                        // NumberFormatException, which the JSONException catch below does not
                        // handle.
                        fragmentRef.get().currentCut = fragmentRef.get().cutsDatabase.getCutsDao().findByKey(Long.parseLong(String.valueOf(cutIds.get(i))));
                        if (fragmentRef.get().currentCut != null) {
                            fragmentRef.get().cuts.add(fragmentRef.get().currentCut);
                            // The path is always taken from the first cut found, index 0, not from
                            // the one just added, so every pass records the same path.
                            String cutimage = fragmentRef.get().cuts.get(0).imgPath;
                            if (cutimage != null) {
                                // A path containing "png" means a saved file named after the cut's
                                // name plus ".png" in the "Cuts" directory. Any other path is an
                                // asset under "cutsnew/". Either way, only the path string is
                                // stored, under "sharedBitmap" in the "QuizResults" preferences.
                                if (cutimage.contains("png")) {
                                    BitmapLoader bitmapLoader = new BitmapLoader(fragmentRef.get().getContext());
                                    bitmapLoader.fileName = fragmentRef.get().cuts.get(0).name + ".png";
                                    bitmapLoader.directoryName = "Cuts";
                                    Bitmap bitmap = bitmapLoader.load();
                                    Drawable bitmapDrawable = new BitmapDrawable(bitmap);
                                    SharedPreferences sharedPreferences = fragmentRef.get().getContext().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("sharedBitmap", cutimage);
                                    // commit writes synchronously and returns whether it
                                    // succeeded. Here it runs on the background thread.
                                    editor.commit();
                                } else {
                                    try {
                                        InputStream assetStream = fragmentRef.get().getContext().getAssets().open("cutsnew/" + cutimage);
                                        Log.d("imsmm", "in cut selector quiz is :  " + assetStream);
                                        Drawable drawable = new BitmapDrawable(assetStream);
                                        Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
                                        SharedPreferences sharedPreferences = fragmentRef.get().getContext().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putString("sharedBitmap", cutimage);
                                        editor.commit();
                                    } catch (IOException e) {
                                        // A missing asset only prints the error. The loop goes on
                                        // with the next id, and "sharedBitmap" is not written on
                                        // that pass.
                                        e.printStackTrace();
                                    }

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returns the fragment's own list, so the fragment and onPostExecute share the
                // same object.
                return fragmentRef.get().cuts;
            } else {
                // Null means the fragment was gone or out of its activity, and onPostExecute then
                // skips navigation entirely.
                return null;
            }
        }
        @Override
        public void onPostExecute(ArrayList<Cut> cuts) {
            if (cuts != null) {
                ServingCountFragment fragment = fragmentRef.get();
                // The fragment may be gone, or out of its activity, once the cuts are loaded.
                if (fragment == null || fragment.getActivity() == null) return;

                if(fragment.progressDialog != null){
                    fragment.progressDialog.dismiss();
                }
                // Replaces the empty list that onCreateView set, before the next activity starts.
                selectedCuts = cuts;
                final Intent roastViewIntent = new Intent(fragment.getActivity(), RoastViewDetails.class);
                // "keys" carries the saved results JSON string, and "ServePeople" carries the
                // Integer serving count from the static field.
                roastViewIntent.putExtra("keys", fragment.resultsJson);
                roastViewIntent.putExtra("ServePeople", servingPeople);
                fragment.startActivity(roastViewIntent);
            }

        }
    }
}
