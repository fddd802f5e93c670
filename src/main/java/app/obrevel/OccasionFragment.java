/*
 * Shows one quiz question about the occasion for a roast, with three answer buttons, and turns the
 * chosen answer into a map of item scores for the next quiz step. onCreateView wires the buttons
 * and starts QuizLoadTask. That task reads the quiz row with key 1 on a background thread, then on
 * the main thread fills the image, title, description and button labels and parses the answers
 * JSON into optionsArray. A click does nothing until that array exists. After that, the button's
 * index (0, 1 or 2) picks one option, its five score lists become occasionValues, and a new
 * SkillLevelFragment is added over the container with that map as its argument. Each selection is
 * also logged to Firebase Analytics as a SELECT_CONTENT event.
 */
package app.obrevel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.custselectorquizdb.CutsSelectorQuizDatabase;
import com.google.firebase.analytics.FirebaseAnalytics;

import images.BitmapLoader;
import app.quiz.db.CutsQuizDao;
import app.quiz.db.CutsSelectorQuiz;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OccasionFragment extends Fragment implements View.OnClickListener {
    /**
     * Maps each item string in the chosen option's score lists to its score, 1 to 5. It is rebuilt
     * on each click and handed to SkillLevelFragment under the key "OccasionValues". It stays null
     * until a click gets far enough to build it.
     */
    public HashMap<String, Integer> occasionValues = null;
    public Button holidayButton;
    public Button dinnerButton;
    public Button mealButton;
    public CutsSelectorQuizDatabase quizDatabase;
    public TextView subjectText, descriptionText;
    public ArrayList<CutsSelectorQuiz> quizzes;
    /**
     * optionsArray holds the parsed answers, one JSONObject per button in button order.
     * QuizLoadTask sets it, and onClick checks it for null. The five score arrays are scratch
     * fields that both the load task and every click overwrite, so after any step they hold only
     * the last option read.
     */
    public JSONArray optionsArray, score1Array, score2Array, score3Array, score4Array, score5Array;
    /**
     * Reassigned to a fresh transaction on each click, because a FragmentTransaction can be
     * committed only once.
     */
    public FragmentTransaction transaction;
    public ImageView occasionImage;
    public FirebaseAnalytics analytics;

    public OccasionFragment() {
        // Required empty public constructor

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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_occasion, container, false);
        holidayButton = view.findViewById(R.id.btn_holiday);
        dinnerButton = view.findViewById(R.id.btn_dinner);
        quizDatabase = CutsSelectorQuizDatabase.getDatabase(getActivity());
        occasionImage = view.findViewById(R.id.image_occasion);
        subjectText = view.findViewById(R.id.txt_occasion_subject);
        descriptionText = view.findViewById(R.id.txt_description);
        FrameLayout framLayout = view.findViewById(R.id.fram_imag);


        // Filled only through onActivityResult.
        quizzes = new ArrayList<>();


        mealButton = view.findViewById(R.id.btn_meal);

        // All three buttons share this fragment's onClick, which tells them apart by view id.
        holidayButton.setOnClickListener(this);
        dinnerButton.setOnClickListener(this);
        mealButton.setOnClickListener(this);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        quizDatabase = CutsSelectorQuizDatabase.getDatabase(getActivity());

        // The task starts after the views and quizDatabase are assigned, because doInBackground
        // reads quizDatabase and onPostExecute writes into the buttons, image and text views found
        // above.
        QuizLoadTask quizLoadTask = new QuizLoadTask(OccasionFragment.this);
        quizLoadTask.execute();
        // logSelection uses this on every click, and clicks can only come through the view this
        // method is about to return.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        return view;
    }

    /**
     * Logs a SELECT_CONTENT event with the three strings as item id, item name and content type.
     * Each click passes the button's current label as the id, and that label is the option's
     * "text" once QuizLoadTask has set it.
     */
    public void logSelection(String id, String name, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Override
    public void onClick(View v) {
        // Until QuizLoadTask has parsed the answers there is no option to score.
        if (optionsArray == null) return;
        // The three cases differ only in the option index they read: holiday 0, dinner 1, meal 2.
        // This is the same order QuizLoadTask uses to label the buttons, so a label and its scores
        // always come from the same option.
        switch (v.getId()) {
            case R.id.btn_holiday:
                String holidayText = holidayButton.getText().toString();
                logSelection(holidayText, "QuizAnswer", "Quiz Answer Selected");
                try {
                    // getJSONObject throws if the array has no element at this index, and
                    // getJSONArray throws if a key is absent or not an array. Either jumps to the
                    // catch before occasionValues is rebuilt, so the map still holds the previous
                    // click's values, or null on the first click.
                    JSONObject option1 = optionsArray.getJSONObject(0);
                    score1Array = option1.getJSONArray("score1");
                    score2Array = option1.getJSONArray("score2");
                    score3Array = option1.getJSONArray("score3");
                    score4Array = option1.getJSONArray("score4");
                    score5Array = option1.getJSONArray("score5");

                    ArrayList<String> score1items = new ArrayList<String>();
                    // Copies the strings out in array order. org.json's getString turns numbers
                    // and other values into their string form, so the keys are always strings.
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            String value = score1Array.getString(i);
                            score1items.add(value);

                        }
                    }
                    // A fresh map is made here, so no entries from an earlier click remain. The
                    // lists are applied score1 through score5, and put replaces an existing key,
                    // so an item listed under several scores keeps the last one. For example,
                    // score1 ["a","b"] and score3 ["b"] end as {a=1, b=3}.
                    occasionValues = new HashMap<String, Integer>();
                    for (int i = 0; i < score1items.size(); i++) {
                        occasionValues.put(score1items.get(i), 1);
                    }


                    ArrayList<String> score2items = new ArrayList<String>();
                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {
                            String value = score2Array.getString(i);
                            score2items.add(value);

                        }
                    }
                    // Runs after the score1 puts, so an item in both lists ends with 2.
                    for (int i = 0; i < score2items.size(); i++) {
                        occasionValues.put(score2items.get(i), 2);
                    }

                    ArrayList<String> score3items = new ArrayList<String>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            String value = score3Array.getString(i);
                            score3items.add(value);

                        }
                    }
                    // Runs after scores 1 and 2, so an item also listed there now holds 3.
                    for (int i = 0; i < score3items.size(); i++) {
                        occasionValues.put(score3items.get(i), 3);
                    }


                    ArrayList<String> score4items = new ArrayList<String>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            String value = score4Array.getString(i);
                            score4items.add(value);

                        }
                    }
                    // Any item also listed under a lower score is overwritten with 4.
                    for (int i = 0; i < score4items.size(); i++) {
                        occasionValues.put(score4items.get(i), 4);
                    }

                    ArrayList<String> score5items = new ArrayList<String>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            String value = score5Array.getString(i);
                            score5items.add(value);

                        }
                    }
                    for (int i = 0; i < score5items.size(); i++) {
                        // Score 5 goes in last, so it wins over every lower list for the same
                        // item.
                        occasionValues.put(score5items.get(i), 5);
                    }

                } catch (JSONException e) {
                    // The catch only prints the error. Navigation below still runs with whatever
                    // occasionValues holds at that point.
                    e.printStackTrace();
                }


                // Uses add rather than replace, so this fragment stays under SkillLevelFragment in
                // R.id.container. addToBackStack("Skill") lets Back pop the new fragment and show
                // this question again.
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                Fragment skillLevelFragment = new SkillLevelFragment();
                transaction.add(R.id.container, skillLevelFragment, "Skill");
                transaction.addToBackStack("Skill");
                Bundle arguments = new Bundle();
                // HashMap is Serializable, which lets the whole map be stored in the bundle under
                // "OccasionValues".
                arguments.putSerializable("OccasionValues", occasionValues);
                // A fresh SkillLevelFragment is built for each click, so each one gets its own
                // bundle, attached before the transaction is committed.
                skillLevelFragment.setArguments(arguments);
                // commit schedules the transaction to run later on the main thread. It throws
                // IllegalStateException if called after the activity has saved its state.
                transaction.commit();
                break;
            // Same steps as the holiday case, reading option index 1.
            case R.id.btn_dinner:
                String dinnerText = dinnerButton.getText().toString();
                logSelection(dinnerText, "QuizAnswer", "Quiz Answer Selected");

                try {
                    // Fails into the catch if the answers array has fewer than two options.
                    JSONObject option2 = optionsArray.getJSONObject(1);
                    score1Array = option2.getJSONArray("score1");
                    score2Array = option2.getJSONArray("score2");
                    score3Array = option2.getJSONArray("score3");
                    score4Array = option2.getJSONArray("score4");
                    score5Array = option2.getJSONArray("score5");


                    ArrayList<String> score1items2 = new ArrayList<String>();
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            String value = score1Array.getString(i);
                            score1items2.add(value);

                        }
                    }
                    // Rebuilt before the score1 puts, so scores from other buttons do not carry
                    // over.
                    occasionValues = new HashMap<String, Integer>();
                    for (int i = 0; i < score1items2.size(); i++) {
                        occasionValues.put(score1items2.get(i), 1);
                    }


                    ArrayList<String> score2items2 = new ArrayList<String>();
                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {
                            String value = score2Array.getString(i);
                            score2items2.add(value);

                        }
                    }
                    for (int i = 0; i < score2items2.size(); i++) {
                        occasionValues.put(score2items2.get(i), 2);
                    }

                    ArrayList<String> score3items2 = new ArrayList<String>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            String value = score3Array.getString(i);
                            score3items2.add(value);

                        }
                    }
                    for (int i = 0; i < score3items2.size(); i++) {
                        occasionValues.put(score3items2.get(i), 3);
                    }


                    ArrayList<String> score4items2 = new ArrayList<String>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            String value = score4Array.getString(i);
                            score4items2.add(value);

                        }
                    }
                    for (int i = 0; i < score4items2.size(); i++) {
                        occasionValues.put(score4items2.get(i), 4);
                    }

                    ArrayList<String> score5items2 = new ArrayList<String>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            String value = score5Array.getString(i);
                            score5items2.add(value);

                        }
                    }
                    for (int i = 0; i < score5items2.size(); i++) {
                        occasionValues.put(score5items2.get(i), 5);
                    }

                } catch (JSONException e) {
                    // As in the holiday case, a parse failure still leads to navigation with the
                    // previous map.
                    e.printStackTrace();
                }

                FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                transaction = fragmentManager2.beginTransaction();
                Fragment skillLevelFragment2 = new SkillLevelFragment();
                transaction.add(R.id.container, skillLevelFragment2, "Skill");
                transaction.addToBackStack("Skill");
                Bundle arguments1 = new Bundle();
                arguments1.putSerializable("OccasionValues", occasionValues);
                skillLevelFragment2.setArguments(arguments1);
                transaction.commit();
                break;

            // Same steps as the holiday case, reading option index 2, plus a debug log of the
            // finished map.
            case R.id.btn_meal:
                String mealText = mealButton.getText().toString();
                logSelection(mealText, "QuizAnswer", "Quiz Answer Selected");
                try {
                    // Needs at least three options in the answers array, or the catch runs.
                    JSONObject option3 = optionsArray.getJSONObject(2);
                    score1Array = option3.getJSONArray("score1");
                    score2Array = option3.getJSONArray("score2");
                    score3Array = option3.getJSONArray("score3");
                    score4Array = option3.getJSONArray("score4");
                    score5Array = option3.getJSONArray("score5");


                    ArrayList<String> score1items3 = new ArrayList<String>();
                    if (score1Array != null) {
                        for (int i = 0; i < score1Array.length(); i++) {
                            String value = score1Array.getString(i);
                            score1items3.add(value);

                        }
                    }
                    // New map for this click. Later lists overwrite earlier ones for repeated
                    // items, as in the holiday case.
                    occasionValues = new HashMap<String, Integer>();
                    for (int i = 0; i < score1items3.size(); i++) {
                        occasionValues.put(score1items3.get(i), 1);
                    }


                    ArrayList<String> score2items3 = new ArrayList<String>();
                    if (score2Array != null) {
                        for (int i = 0; i < score2Array.length(); i++) {
                            String value = score2Array.getString(i);
                            score2items3.add(value);

                        }
                    }
                    for (int i = 0; i < score2items3.size(); i++) {
                        occasionValues.put(score2items3.get(i), 2);
                    }

                    ArrayList<String> score3items3 = new ArrayList<String>();
                    if (score3Array != null) {
                        for (int i = 0; i < score3Array.length(); i++) {
                            String value = score3Array.getString(i);
                            score3items3.add(value);

                        }
                    }
                    for (int i = 0; i < score3items3.size(); i++) {
                        occasionValues.put(score3items3.get(i), 3);
                    }


                    ArrayList<String> score4items3 = new ArrayList<String>();
                    if (score4Array != null) {
                        for (int i = 0; i < score4Array.length(); i++) {
                            String value = score4Array.getString(i);
                            score4items3.add(value);

                        }
                    }
                    for (int i = 0; i < score4items3.size(); i++) {
                        occasionValues.put(score4items3.get(i), 4);
                    }

                    ArrayList<String> score5items3 = new ArrayList<String>();
                    if (score5Array != null) {
                        for (int i = 0; i < score5Array.length(); i++) {
                            String value = score5Array.getString(i);
                            score5items3.add(value);

                        }
                    }
                    for (int i = 0; i < score5items3.size(); i++) {
                        occasionValues.put(score5items3.get(i), 5);
                    }
                    // Logs the whole map under tag "mapOfPosts". It runs only if every score key
                    // parsed.
                    Log.d("mapOfPosts", String.valueOf(occasionValues));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                transaction = fragmentManager3.beginTransaction();
                Fragment skillLevelFragment3 = new SkillLevelFragment();
                transaction.add(R.id.container, skillLevelFragment3, "Skill");
                transaction.addToBackStack("Skill");
                Bundle arguments2 = new Bundle();
                arguments2.putSerializable("OccasionValues", occasionValues);
                skillLevelFragment3.setArguments(arguments2);
                transaction.commit();


                break;
        }
    }


    /**
     * This is a non-static inner class, so the bare optionsArray and score fields it assigns, and
     * the getActivity call in the png branch, belong to the enclosing fragment. The views are
     * reached through fragmentRef. doInBackground returns the quiz row or null, and onPostExecute
     * applies it on the main thread.
     */
    public class QuizLoadTask extends AsyncTask<Void, Void, CutsSelectorQuiz> {

        public WeakReference<OccasionFragment> fragmentRef;

        public QuizLoadTask(OccasionFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public CutsSelectorQuiz doInBackground(Void... voids) {

            // The database lookup runs here, on the background thread. If the fragment has already
            // been collected, null is returned and onPostExecute shows nothing.
            if (fragmentRef.get() != null) {
                CutsQuizDao quizDao = fragmentRef.get().quizDatabase.cutsSelectorQuizDao();
                // Always loads the quiz row with key 1L. A null result leaves the views as the
                // layout defined them and optionsArray null, so clicks stay ignored.
                return quizDao.findByKey(1L);

            } else {
                return null;
            }
        }

        @Override
        public void onPostExecute(CutsSelectorQuiz quizIntro) {
            // The fragment may have left its activity while the row was loading.
            if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) return;
            if (quizIntro != null) {

                String image = quizIntro.imagequiz;
                String imagetitle = quizIntro.title;
                // The image field picks the source. A value containing "png" loads a saved file
                // through BitmapLoader from the "CutSelectorQuiz" directory, named after the title
                // rather than the image value: title "Occasion" gives "Occasion.png". Any other
                // value is opened as an asset under "quiz/".
                if (image.contains("png")) {
                    BitmapLoader bitmapLoader = new BitmapLoader(getActivity());
                    bitmapLoader.fileName = imagetitle + ".png";
                    bitmapLoader.directoryName = "CutSelectorQuiz";
                    Bitmap bitmap = bitmapLoader.load();
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                    fragmentRef.get().occasionImage.setImageDrawable(bitmapDrawable);


                } else {
                    try {
                        InputStream assetStream = fragmentRef.get().getActivity().getAssets().open("quiz/" + image);
                        BitmapDrawable drawable = new BitmapDrawable(assetStream);
                        fragmentRef.get().occasionImage.setImageDrawable(drawable);
                    } catch (IOException e) {
                        // A missing asset only prints the error and leaves the image view
                        // unchanged. The title, description and answers below are still applied.
                        e.printStackTrace();
                    }

                }
                fragmentRef.get().subjectText.setText(quizIntro.title);
                // description must be non-null, since isEmpty is called on it. An empty string
                // hides the view with GONE, so it takes no space in the layout.
                if (!quizIntro.description.isEmpty()) {
                    fragmentRef.get().descriptionText.setVisibility(View.VISIBLE);
                    fragmentRef.get().descriptionText.setText(quizIntro.description);
                } else {
                    fragmentRef.get().descriptionText.setVisibility(View.GONE);
                }


                String answersData = quizIntro.answers;


                try {
                    // The answers column holds a JSON array of option objects, each with a "text"
                    // label and score1 to score5 arrays. Assigning optionsArray here is what lets
                    // onClick proceed, even if a later line in this block throws.
                    optionsArray = new JSONArray(answersData);

                    // Reads all five score keys of every option, so an option missing one throws
                    // before any button is labelled. The score fields end up holding the last
                    // option's lists, and onClick reads its own option afresh anyway.
                    for (int i = 0; i < optionsArray.length(); i++) {
                        JSONObject opt = optionsArray.getJSONObject(i);
                        score1Array = opt.getJSONArray("score1");
                        score2Array = opt.getJSONArray("score2");
                        score3Array = opt.getJSONArray("score3");
                        score4Array = opt.getJSONArray("score4");
                        score5Array = opt.getJSONArray("score5");

                    }

                    // Labels come from options 0, 1 and 2 in that order. A shorter array throws at
                    // the first missing index, leaving the remaining buttons with their layout
                    // text.
                    fragmentRef.get().holidayButton.setText(optionsArray.getJSONObject(0).getString("text"));
                    fragmentRef.get().dinnerButton.setText(optionsArray.getJSONObject(1).getString("text"));
                    fragmentRef.get().mealButton.setText(optionsArray.getJSONObject(2).getString("text"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 100. Result 1 appends the "roasts" extra, result 2 overwrites
        // the first entry, and other codes are ignored.
        if (requestCode == 100 && resultCode > 0) {
            if (resultCode == 1) {
                // data must be non-null here and the extra must be a CutsSelectorQuiz, or the call
                // throws.
                quizzes.add((CutsSelectorQuiz) data.getSerializableExtra("roasts"));
            } else if (resultCode == 2) {
                // set needs quizzes to already hold an element at index 0, or it throws
                // IndexOutOfBoundsException.
                quizzes.set(0, (CutsSelectorQuiz) data.getSerializableExtra("roasts"));
            }

        }
    }
}
