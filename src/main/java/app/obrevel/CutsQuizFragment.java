/*
 * Shows one quiz question for choosing a cut, loaded from the local quiz database, and turns the
 * chosen answer into a ranked list of three result keys. onCreateView wires the three answer
 * buttons and starts QuizLoadTask. That task reads the record with key 3 in the background and,
 * back on the main thread, sets the image, title, description and button labels and stores the
 * parsed answer options in quizOptions. onClick then reads the chosen option's score1 to score5
 * arrays, adds those points to the skill levels passed in the arguments, saves the top three keys
 * to shared preferences and replaces the container with ServingCountFragment on the back stack.
 * Clicks before loading finishes do nothing because quizOptions is still null.
 */
package app.obrevel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quiz.db.CutsSelectorQuiz;
import images.BitmapLoader;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for all three answer buttons, so onClick tells them apart by
 * view id.
 */
public class CutsQuizFragment extends Fragment implements View.OnClickListener {

    /**
     * Result codes at or below this value are ignored by onActivityResult.
     */
    public static final int NO_VALUE = 0;
    /**
     * The only request code onActivityResult reacts to; any other request code is ignored.
     */
    private static final int INDEX_REQUEST = 100;
    /**
     * Result code meaning the returned quiz is appended to quizzes.
     */
    private static final int VALUE_INSERT = 1;
    /**
     * Result code meaning the returned quiz replaces the first entry of quizzes.
     */
    private static final int VALUE_UPDATE = 2;
    /**
     * Intent extra key under which onActivityResult expects the serialized CutsSelectorQuiz.
     */
    private static final String RESPONSE_ENTRIES = "roasts";
    /**
     * Argument keys read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * View references are looked up in onCreateView and later written by
     * QuizLoadTask.onPostExecute, so they only point at live views while this fragment's view
     * exists.
     */
    public ImageView budgetImage;
    public TextView timeDescription;
    public Button oneButton, twoButton, threeButton;
    public TextView timeSubject;
    /**
     * Reassigned on every click; the case that runs fills it and the single commit after the
     * switch applies it.
     */
    public FragmentTransaction transaction;
    /**
     * Opened in onCreateView and read on a worker thread by QuizLoadTask.
     */
    public CutsSelectorQuizDatabase database;
    /**
     * Starts empty in onCreateView and is changed only by onActivityResult.
     */
    public ArrayList<CutsSelectorQuiz> quizzes;
    /**
     * quizOptions holds the parsed answer options, one JSON object per button with a text string
     * and score1 to score5 string arrays; the score array fields hold whichever option was parsed
     * or clicked last.
     */
    public JSONArray quizOptions,score1Array,score2Array,score3Array,score4Array,score5Array;
    public FirebaseAnalytics analytics;
    /**
     * Points for the clicked option, mapping each key to a score from 1 to 5; rebuilt on each
     * click.
     */
    public HashMap<String, Integer> scoreMap = null;
    /**
     * Starting value per key, taken from the SkillLevelValues argument; onClick copies it and does
     * not change it.
     */
    public HashMap<String, Integer> skillLevels = null;
    public CutsQuizFragment() {
        // Required empty public constructor
    }

    /**
     * All three cases do the same work on a different option index: button one uses option 0,
     * button two option 1, button three option 2. A key listed in several score arrays keeps the
     * score of the last array that lists it, since later puts overwrite earlier ones. The merged
     * totals need at least three keys, or subList(0, 3) throws, and skillLevels must be set, since
     * copying a null map throws.
     */
    @Override
    public void onClick(View view) {
        // Until the load task has set quizOptions there is no option to score.
        if (quizOptions == null) return;
        switch (view.getId()) {
            case R.id.btn_one:
                logSelectContent(oneButton.getText().toString(), "QuizAnswer", "Quiz Answer Selected");
                scoreMap = new HashMap<>();
                // Works on a copy so that each click starts from the same skill levels.
                Map<String, Integer> map = new HashMap<>(skillLevels);

                try {
                    // Button one scores the first answer option.
                    JSONObject finalObject = quizOptions.getJSONObject(0);

                    // getJSONArray throws JSONException when a key is missing; the catch then
                    // skips scoring and saving, but navigation below still happens.
                    score1Array = finalObject.getJSONArray("score1");
                    score2Array = finalObject.getJSONArray("score2");
                    score3Array = finalObject.getJSONArray("score3");
                    score4Array = finalObject.getJSONArray("score4");
                    score5Array = finalObject.getJSONArray("score5");
                    ArrayList<String> score1Values = new ArrayList<>();
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            // Get the string at index i and add it to the ArrayList
                            score1Values.add(score1Array.getString(i));
                        }
                    }

                    // Score-1 keys go in first; each following array may overwrite a key with a
                    // higher score.
                    scoreMap = new HashMap<>();
                    for (int i = 0; i < score1Values.size(); i++) {
                        scoreMap.put(score1Values.get(i), 1);
                    }

                    ArrayList<String> score2Values = new ArrayList<>();

                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {
                            // Get the string at index i and add it to the ArrayList

                            score2Values.add(score2Array.getString(i));
                        }
                    }

                    // Adding score2Values to scoreMap

                    for (int i = 0; i < score2Values.size(); i++) {
                        scoreMap.put(score2Values.get(i), 2);
                    }

                    ArrayList<String> score3Values = new ArrayList<>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            score3Values.add(score3Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score3Values.size(); i++) {
                        scoreMap.put(score3Values.get(i), 3);
                    }

                    ArrayList<String> score4Values = new ArrayList<>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            score4Values.add(score4Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score4Values.size(); i++) {
                        scoreMap.put(score4Values.get(i), 4);
                    }

                    ArrayList<String> score5Values = new ArrayList<>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            score5Values.add(score5Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score5Values.size(); i++) {
                        scoreMap.put(score5Values.get(i), 5);
                    }

                    // merge adds the option's points to a key's skill level, or inserts the key
                    // with just its points when skillLevels lacks it. Example: skillLevels {A=2,
                    // B=1, C=0, D=1} with score1 [A], score4 [C], score5 [B] gives scoreMap {A=1,
                    // C=4, B=5} and totals A=3, B=6, C=4, D=1.
                    scoreMap.forEach((key, value) -> map.merge(key, value, Integer::sum));
                    // Sorts totals from highest to lowest; the sort is stable, so equal totals
                    // keep the HashMap's iteration order. The example gives B=6, C=4, A=3, D=1.
                    List<Map.Entry<String, Integer>> sortedList = map.entrySet().stream()
                            .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                            .collect(Collectors.toList());
                    JsonArray resultsJsonArray = new JsonArray();

                     // Keeps the keys of the three highest totals, here ["B","C","A"].
                     for (Map.Entry<String, Integer> entry : sortedList.subList(0, 3)) {
                        resultsJsonArray.add(entry.getKey());
                     }

                    // Stored as the JSON text of the array under Results in the QuizResults
                    // preferences, replacing any earlier result; getActivity must not be null
                    // here.
                    SharedPreferences preferences = getActivity().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Results", String.valueOf(resultsJsonArray));
                    // commit writes synchronously, so the result is stored before the transaction
                    // below is committed.
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();

                // replace removes this fragment from the container, and addToBackStack lets Back
                // restore it.
                transaction.replace(R.id.container, new ServingCountFragment(), "ServingCount");
                transaction.addToBackStack("ServingCount");

                break;
            // Same scoring as button one, but on the second answer option.
            case R.id.btn_two:
                logSelectContent(twoButton.getText().toString(), "QuizAnswer", "Quiz Answer Selected");
                scoreMap = new HashMap<>();

                Map<String, Integer> mapTwo = new HashMap<>(skillLevels);

                try {
                    // Index 1 is the second answer option, labeled on twoButton.
                    JSONObject finalObject = quizOptions.getJSONObject(1);

                    score1Array = finalObject.getJSONArray("score1");
                    score2Array = finalObject.getJSONArray("score2");
                    score3Array = finalObject.getJSONArray("score3");
                    score4Array = finalObject.getJSONArray("score4");
                    score5Array = finalObject.getJSONArray("score5");

                    ArrayList<String> score1Values = new ArrayList<>();
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            score1Values.add(score1Array.getString(i));
                        }
                    }

                    scoreMap = new HashMap<>();
                    for (int i = 0; i < score1Values.size(); i++) {
                        scoreMap.put(score1Values.get(i), 1);
                    }

                    ArrayList<String> score2Values = new ArrayList<>();

                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {

                            score2Values.add(score2Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score2Values.size(); i++) {
                        scoreMap.put(score2Values.get(i), 2);
                    }

                    ArrayList<String> score3Values = new ArrayList<>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            score3Values.add(score3Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score3Values.size(); i++) {
                        scoreMap.put(score3Values.get(i), 3);
                    }

                    ArrayList<String> score4Values = new ArrayList<>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            score4Values.add(score4Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score4Values.size(); i++) {
                        scoreMap.put(score4Values.get(i), 4);
                    }

                    ArrayList<String> score5Values = new ArrayList<>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            score5Values.add(score5Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score5Values.size(); i++) {
                        scoreMap.put(score5Values.get(i), 5);
                    }

                    scoreMap.forEach((key, value) -> mapTwo.merge(key, value, Integer::sum));
                    List<Map.Entry<String, Integer>> sortedList = mapTwo.entrySet().stream()
                            .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                            .collect(Collectors.toList());
                    JsonArray resultsJsonArray = new JsonArray();

                    for (Map.Entry<String, Integer> entry : sortedList.subList(0, 3)) {
                        resultsJsonArray.add(entry.getKey());
                    }

                    SharedPreferences preferences = getActivity().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Results", String.valueOf(resultsJsonArray));
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                transaction = fragmentManager2.beginTransaction();

                transaction.replace(R.id.container, new ServingCountFragment(), "ServingCount");
                transaction.addToBackStack("ServingCount");
                break;
            // Same scoring as button one, but on the third answer option.
            case R.id.btn_three:
                logSelectContent(threeButton.getText().toString(), "QuizAnswer", "Quiz Answer Selected");
                scoreMap = new HashMap<>();

                Map<String, Integer> mapThree = new HashMap<>(skillLevels);

                try {
                    // Index 2 is the third answer option, labeled on threeButton.
                    JSONObject finalObject = quizOptions.getJSONObject(2);


                    score1Array = finalObject.getJSONArray("score1");
                    score2Array = finalObject.getJSONArray("score2");
                    score3Array = finalObject.getJSONArray("score3");
                    score4Array = finalObject.getJSONArray("score4");
                    score5Array = finalObject.getJSONArray("score5");

                    ArrayList<String> score1Values = new ArrayList<>();
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            score1Values.add(score1Array.getString(i));
                        }
                    }

                    scoreMap = new HashMap<>();
                    for (int i = 0; i < score1Values.size(); i++) {
                        scoreMap.put(score1Values.get(i), 1);
                    }

                    ArrayList<String> score2Values = new ArrayList<>();

                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {
                            score2Values.add(score2Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score2Values.size(); i++) {
                        scoreMap.put(score2Values.get(i), 2);
                    }

                    ArrayList<String> score3Values = new ArrayList<>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            score3Values.add(score3Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score3Values.size(); i++) {
                        scoreMap.put(score3Values.get(i), 3);
                    }

                    ArrayList<String> score4Values = new ArrayList<>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            score4Values.add(score4Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score4Values.size(); i++) {
                        scoreMap.put(score4Values.get(i), 4);
                    }

                    ArrayList<String> score5Values = new ArrayList<>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            score5Values.add(score5Array.getString(i));
                        }
                    }

                    for (int i = 0; i < score5Values.size(); i++) {
                        scoreMap.put(score5Values.get(i), 5);
                    }

                    // Logs the third option's score map under a debug tag before it is merged.
                    Log.d("vzxmap", "" + scoreMap);


                    scoreMap.forEach((key, value) -> mapThree.merge(key, value, Integer::sum));
                    List<Map.Entry<String, Integer>> sortedList = mapThree.entrySet().stream()
                            .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                            .collect(Collectors.toList());
                    JsonArray resultsJsonArray = new JsonArray();

                    for (Map.Entry<String, Integer> entry : sortedList.subList(0, 3)) {
                        resultsJsonArray.add(entry.getKey());
                    }

                    SharedPreferences preferences = getActivity().getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("Results", String.valueOf(resultsJsonArray));
                    editor.commit();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                transaction = fragmentManager3.beginTransaction();

                transaction.replace(R.id.container, new ServingCountFragment(), "ServingCount");
                transaction.addToBackStack("ServingCount");

                break;
            // Other view ids return here, so no transaction is committed.
            default:
                return;
        }

        // Commits the transaction built by whichever case ran; the commit is scheduled on the main
        // thread, and calling it after the activity has saved its state throws
        // IllegalStateException.
        transaction.commit();

    }

    /**
     * Finds views and wires clicks before starting the load task, because onPostExecute writes
     * into those views. The arguments bundle must be present, since getSerializable is called on
     * it without a null check; skillLevels stays null when SkillLevelValues is absent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_budget, container, false);

        oneButton = view.findViewById(R.id.btn_one);
        twoButton = view.findViewById(R.id.btn_two);
        threeButton = view.findViewById(R.id.btn_three);
        FrameLayout timeFrameLayout = view.findViewById(R.id.framlayout_time);
        timeDescription = view.findViewById(R.id.txt_time_description);
        timeSubject = view.findViewById(R.id.txt_time_subject);
        budgetImage = view.findViewById(R.id.budget_image);

        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();

        // quizzes starts empty each time the view is created.
        quizzes = new ArrayList<>();
        database = CutsSelectorQuizDatabase.getDatabase(getActivity());
        // The task's onPostExecute runs on the main thread, so it cannot run before this method
        // returns and the view references above are in place when its result arrives.
        new CutsQuizFragment.QuizLoadTask(CutsQuizFragment.this).execute();
        Bundle bundle = getArguments();
        analytics = FirebaseAnalytics.getInstance(getActivity());

        if(bundle.getSerializable("SkillLevelValues") != null){
            // The cast checks only that the value is a HashMap; its entries are assumed to be
            // String keys with Integer values.
            skillLevels = (HashMap<String, Integer>)bundle.getSerializable("SkillLevelValues");
        }

        return view;
    }

    /**
     * Reports one select_content analytics event; onClick passes the button label as the item id,
     * so the chosen answer text is recorded. analytics must already be set by onCreateView.
     */
    public void logSelectContent(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Only INDEX_REQUEST with a result code of VALUE_INSERT or VALUE_UPDATE changes quizzes, and
     * data must then carry a CutsSelectorQuiz under RESPONSE_ENTRIES.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case INDEX_REQUEST:
                if (resultCode > NO_VALUE) {
                    if (resultCode == VALUE_INSERT) {
                        quizzes.add((CutsSelectorQuiz) data.getSerializableExtra(RESPONSE_ENTRIES));
                    } else if (resultCode == VALUE_UPDATE) {
                        // An update always replaces the first entry, so quizzes must already hold
                        // at least one.
                        quizzes.set(0, (CutsSelectorQuiz) data.getSerializableExtra(RESPONSE_ENTRIES));
                    }
                }
                break;
        }
    }

    /**
     * Loads the quiz record and fills the views, reaching them through fragmentRef after checking
     * it; as an inner class it also writes quizOptions and the score arrays of the enclosing
     * fragment and uses its getActivity.
     */
    public class QuizLoadTask extends AsyncTask<Void, Void, CutsSelectorQuiz> {
        public WeakReference<CutsQuizFragment> fragmentRef;

        public QuizLoadTask(CutsQuizFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        protected CutsSelectorQuiz doInBackground(Void... params) {
            // Runs on a worker thread and looks up the record whose key is 3; returns null when
            // the fragment has been collected, which onPostExecute treats as nothing to show.
            return ((fragmentRef.get() != null) ? fragmentRef.get().database.cutsSelectorQuizDao()
                    .findByKey(3L) : null);
        }

        @Override
        protected void onPostExecute(CutsSelectorQuiz entry) {
            // The fragment may have left its activity while the record was loading.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) return;
            // A null record leaves the layout's own content and leaves quizOptions unset, so
            // clicks stay ignored.
            if (entry != null) {
                String imageName = entry.imagequiz;
                // Names containing png are loaded from storage through BitmapLoader, using the
                // title plus .png in the CutSelectorQuiz directory; other names are opened from
                // the app's quiz assets folder.
                if (imageName.contains("png")) {
                    BitmapLoader loader = new BitmapLoader(getActivity());
                    // fileName and directoryName are set before load() is called.
                    loader.fileName = entry.title + ".png";
                    loader.directoryName = "CutSelectorQuiz";
                    Bitmap bitmap = loader.load();

                    Drawable drawable = new BitmapDrawable(bitmap);
                    fragmentRef.get().budgetImage.setImageDrawable(drawable);
                } else {
                    try {
                        // An IOException, such as a missing asset, leaves the image unchanged and
                        // is only printed.
                        InputStream assetStream = fragmentRef.get().getActivity().getAssets().open("quiz/" + imageName);
                        Log.d("imsmm", "in cut selector quiz is :  " + assetStream);
                        Drawable drawable = new BitmapDrawable(assetStream);
                        fragmentRef.get().budgetImage.setImageDrawable(drawable);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                fragmentRef.get().timeSubject.setText(entry.title);
                // An empty description hides the text view so it takes no space; description must
                // not be null.
                if (!entry.description.isEmpty()) {
                    fragmentRef.get().timeDescription.setVisibility(View.VISIBLE);
                    fragmentRef.get().timeDescription.setText(entry.description);
                } else
                    fragmentRef.get().timeDescription.setVisibility(View.GONE);

                String answers = entry.answers;

                try {
                    // quizOptions is set before the options are checked, so once this parse
                    // succeeds clicks are scored even if a later step throws.
                    quizOptions = new JSONArray(answers);

                    // Reads every option's score arrays, so a missing key throws and skips the
                    // button labels below. The fields end up holding the last option's arrays,
                    // which onClick overwrites.
                    for (int i = 0; i < quizOptions.length(); i++) {
                        JSONObject quizOptionobj = quizOptions.getJSONObject(i);

                        score1Array = quizOptionobj.getJSONArray("score1");
                        score2Array = quizOptionobj.getJSONArray("score2");
                        score3Array = quizOptionobj.getJSONArray("score3");
                        score4Array = quizOptionobj.getJSONArray("score4");
                        score5Array = quizOptionobj.getJSONArray("score5");
                    }

                    // Needs at least three options; getJSONObject throws JSONException for a
                    // missing index, leaving the remaining buttons with their layout text.
                    JSONObject firstOptionalObj = quizOptions.getJSONObject(0);
                    fragmentRef.get().oneButton.setText(firstOptionalObj.getString("text"));
                    JSONObject secondOptionalObj = quizOptions.getJSONObject(1);
                    fragmentRef.get().twoButton.setText(secondOptionalObj.getString("text"));
                    JSONObject thirdOptionalObj = quizOptions.getJSONObject(2);
                    fragmentRef.get().threeButton.setText(thirdOptionalObj.getString("text"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } // End onPostExecute method

    } // End asynctask

    /**
     * Reads the two string arguments only when arguments exist; the values stay in local
     * variables.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString(ARG_PARAM1);
            String mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
}
