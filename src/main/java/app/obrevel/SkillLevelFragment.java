/*
 * Shows one skill-level question of a cuts quiz and turns the chosen answer into updated score
 * totals for the next quiz step. onCreateView wires the three answer buttons, reads the totals
 * left by the occasion step from the fragment arguments and starts LoadQuizTask. That task reads
 * quiz record 2 from the quiz database off the main thread, then fills the image, title,
 * description and button labels and stores the parsed answers in skillmenu. A click reads the
 * matching answer's score lists, adds them to a copy of the incoming totals and adds a
 * CutsQuizFragment on the back stack with the new totals in its arguments. Clicks do nothing until
 * the task has parsed the answers, and each accepted click is logged to Firebase Analytics.
 */
package app.obrevel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import images.BitmapLoader;
import app.quiz.db.CutsSelectorQuiz;

/**
 * Acts as the click listener for all three answer buttons, so onClick tells them apart by view id.
 * The fields are public and are shared between onCreateView, onClick and the inner LoadQuizTask.
 */
public class SkillLevelFragment extends Fragment implements View.OnClickListener {

    public Button beginnerbutton, casualcookbutton, seasonchefbutton;
    public ImageView skillimage;
    public TextView skillsubject, skilldescription;
    /**
     * Index of the quiz entry that result code 2 overwrites in onActivityResult.
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Holds the most recently created next-step fragment; each click creates a new one.
     */
    public CutsQuizFragment budgetfragment;
    /**
     * Reassigned to a fresh transaction on every click before anything is added to it.
     */
    public FragmentTransaction ft;
    public CutsSelectorQuizDatabase quizDatabase;
    /**
     * Starts empty in onCreateView and is filled only by onActivityResult.
     */
    public ArrayList<CutsSelectorQuiz> quizzes;
    /**
     * Parsed answer list from the quiz record, null until LoadQuizTask finishes, which onClick
     * uses as its ready signal. Entries 0, 1 and 2 belong to the beginner, casual cook and
     * seasoned chef buttons in that order.
     */
    public JSONArray skillmenu;
    /**
     * Scratch holders for the five score lists of whichever answer entry was read last, written by
     * both LoadQuizTask and onClick. An item named in the list scoreN earns N points.
     */
    public JSONArray score1, score2, score3, score4, score5;
    /**
     * Totals carried in from the previous step, keyed by item with integer points. Clicks copy it
     * and add to the copy, so it is only read here.
     */
    public HashMap<String, Integer> occasionScores = null;
    /**
     * Arguments handed to the most recently created next-step fragment.
     */
    public Bundle bundle;

    public SkillLevelFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_skill_level, container, false);

        // The answer buttons keep their layout text until LoadQuizTask replaces it with the answer
        // texts from the quiz record.
        beginnerbutton = view.findViewById(R.id.btn_beginner);
        casualcookbutton = view.findViewById(R.id.btn_casual_cook);
        seasonchefbutton = view.findViewById(R.id.btn_season_chef);
        FrameLayout skillFrameLayout = view.findViewById(R.id.framlayout_skill);
        skillsubject = view.findViewById(R.id.txt_subject);
        skilldescription = view.findViewById(R.id.txt_skilldescription);
        skillimage = view.findViewById(R.id.skill_level_image);


        // All three share this fragment as listener, so the switch in onClick picks the branch by
        // id.
        beginnerbutton.setOnClickListener(this);
        casualcookbutton.setOnClickListener(this);
        seasonchefbutton.setOnClickListener(this);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Must exist before onActivityResult can append to it.
        quizzes = new ArrayList<CutsSelectorQuiz>();
        //db instance
        quizDatabase = CutsSelectorQuizDatabase.getDatabase(getActivity());
        //update view for the first time
        LoadQuizTask loadquiz = new LoadQuizTask(this);
        // The task reads quizDatabase through its weak reference, so the database is fetched
        // before the task starts.
        loadquiz.execute();

        //scores from the previous quiz step
        Bundle instancedata = getArguments();

        // Totals from the previous quiz step arrive under "OccasionValues". If that key is absent,
        // occasionScores stays null and every button click then fails when it copies the map. The
        // arguments bundle itself must also be present.
        if(instancedata.getSerializable("OccasionValues") != null){
            occasionScores =  (HashMap<String, Integer>) instancedata.getSerializable("OccasionValues");
        }

        //firebase analytics
        analytics = FirebaseAnalytics.getInstance(getActivity());



        return view;

    }
    //firebase analytics
    public FirebaseAnalytics analytics;

    /**
     * Each branch repeats the same steps for its own answer entry: log the button text, score the
     * entry, add those scores to a copy of occasionScores and show CutsQuizFragment with the
     * result.
     */
    @Override
    public void onClick(View v) {
        // Until LoadQuizTask has parsed the answers there is no option to score.
        if (skillmenu == null) return;
        switch (v.getId()){
            case R.id.btn_beginner:
                // The logged item id is the label LoadQuizTask set, so it follows the quiz data
                // rather than the layout text.
                String beginnerBtnTxt = beginnerbutton.getText().toString();
                logContentSelected(beginnerBtnTxt, "QuizAnswer", "Quiz Answer Selected" );

                // Maps each item named in this answer to its points for this answer alone, before
                // they are added to the running totals.
                HashMap<String, Integer> skillLevelMapScores = new HashMap<String, Integer>();
                // Works on a copy, so occasionScores keeps the totals from the occasion step and is
                // never changed by a click. The copy needs occasionScores to be non-null.
                HashMap<String, Integer> tempscorelevel = new HashMap<String, Integer>(occasionScores);

                try{
                    // The beginner button always reads answer entry 0, casual cook entry 1 and
                    // seasoned chef entry 2, matching the order the buttons are labelled in
                    // LoadQuizTask, which parsed skillmenu before any click gets here.
                    JSONObject skillmenubtn = skillmenu.getJSONObject(0);
                    // getJSONArray throws when a key is missing, so an entry without all five
                    // lists jumps to the catch before the merge, and the click then passes on the
                    // unchanged copy of occasionScores.
                    score1 = skillmenubtn.getJSONArray("score1");
                    score2 = skillmenubtn.getJSONArray("score2");
                    score3 = skillmenubtn.getJSONArray("score3");
                    score4 = skillmenubtn.getJSONArray("score4");
                    score5 = skillmenubtn.getJSONArray("score5");

                    ArrayList<String> menuarray1 = new ArrayList<>();
                    if (score1 != null) {
                        for (int i=0;i<score1.length();i++){
                            menuarray1.add(score1.getString(i));
                        }
                    }
                    // put replaces an existing value, so an item named in more than one list keeps
                    // the score of the list processed last; listed in both score1 and score3, it
                    // scores 3.
                    for(int i = 0; i < menuarray1.size(); i++){
                        skillLevelMapScores.put(menuarray1.get(i), 1);
                    }
                    ArrayList<String> menuarray2 = new ArrayList<>();
                    if (score2 != null) {
                        for (int j=0;j<score2.length();j++){
                            menuarray2.add(score2.getString(j));
                        }
                    }
                    for(int j = 0; j < menuarray2.size(); j++){
                        skillLevelMapScores.put(menuarray2.get(j), 2);
                    }

                    ArrayList<String> menuarray3 = new ArrayList<>();
                    if (score3 != null) {
                        for (int m=0;m<score3.length();m++){
                            menuarray3.add(score3.getString(m));
                        }
                    }
                    for(int m = 0; m < menuarray3.size(); m++){
                        skillLevelMapScores.put(menuarray3.get(m), 3);
                    }
                    ArrayList<String> menuarray4 = new ArrayList<>();
                    if (score4 != null) {
                        for (int n=0;n<score4.length();n++){
                            menuarray4.add(score4.getString(n));
                        }
                    }
                    for(int n = 0; n < menuarray4.size(); n++){
                        skillLevelMapScores.put(menuarray4.get(n), 4);
                    }
                    ArrayList<String> menuarray5 = new ArrayList<>();
                    if (score5 != null) {
                        for (int o=0;o<score5.length();o++){
                            menuarray5.add(score5.getString(o));
                        }
                    }
                    for(int o = 0; o < menuarray5.size(); o++){
                        skillLevelMapScores.put(menuarray5.get(o), 5);
                    }

                    // add this answer's scores to the running totals
                    skillLevelMapScores.forEach((key, newValue) -> {
                        // Worked example: totals {A=3, B=1} and this answer giving A=2 and C=4
                        // yield {A=5, B=1, C=4}. Keys new to the totals are inserted with their
                        // answer score.
                        tempscorelevel.merge(key, newValue, (oldValue, value) -> oldValue + value);
                    });
                } catch (JSONException e) {
                    // After a parse failure only the stack trace is printed; the code below still
                    // switches to the next fragment.
                    e.printStackTrace();
                }
                //Switch fragmnt
                FragmentManager fm = getActivity().getSupportFragmentManager();
                // A fresh transaction is begun for each click instead of reusing the one made
                // in onCreateView. It is tagged and put on the back stack as "Budget", so Back
                // returns to this question.
                ft = fm.beginTransaction();

                // add places the new fragment in R.id.container without removing this one, so this
                // view stays beneath it.
                budgetfragment = new CutsQuizFragment();
                ft.add(R.id.container, budgetfragment, "Budget");
                ft.addToBackStack("Budget");

                bundle = new Bundle();
                // The next step reads these totals under "SkillLevelValues". The bundle is
                // attached before the transaction is committed.
                bundle.putSerializable("SkillLevelValues", tempscorelevel);
                budgetfragment.setArguments(bundle);
                ft.commit();
                break;

            // Same steps as the beginner branch, reading answer entry 1.
            case R.id.btn_casual_cook:
                String midBtnTxt = casualcookbutton.getText().toString();
                logContentSelected(midBtnTxt, "QuizAnswer", "Quiz Answer Selected" );

                HashMap<String, Integer> scoremap = new HashMap<String, Integer>();
                HashMap<String, Integer> tempskillscores = new HashMap<String, Integer>(occasionScores);

                try{
                    // Entry 1 must exist; with fewer entries getJSONObject throws and the
                    // unchanged copy of occasionScores is passed on.
                    JSONObject casualcookmenubtn = skillmenu.getJSONObject(1);
                    score1 = casualcookmenubtn.getJSONArray("score1");
                    score2 = casualcookmenubtn.getJSONArray("score2");
                    score3 = casualcookmenubtn.getJSONArray("score3");
                    score4 = casualcookmenubtn.getJSONArray("score4");
                    score5 = casualcookmenubtn.getJSONArray("score5");

                    ArrayList<String> menuarray1 = new ArrayList<>();
                    if (score1 != null) {
                        for (int i=0;i<score1.length();i++){
                            menuarray1.add(score1.getString(i));
                        }
                    }
                    for(int i = 0; i < menuarray1.size(); i++){
                        scoremap.put(menuarray1.get(i), 1);
                    }
                    ArrayList<String> menuarray2 = new ArrayList<>();
                    if (score2 != null) {
                        for (int j=0;j<score2.length();j++){
                            menuarray2.add(score2.getString(j));
                        }
                    }
                    for(int j = 0; j < menuarray2.size(); j++){
                        scoremap.put(menuarray2.get(j), 2);
                    }

                    ArrayList<String> menuarray3 = new ArrayList<>();
                    if (score3 != null) {
                        for (int m=0;m<score3.length();m++){
                            menuarray3.add(score3.getString(m));
                        }
                    }
                    for(int m = 0; m < menuarray3.size(); m++){
                        scoremap.put(menuarray3.get(m), 3);
                    }
                    ArrayList<String> menuarray4 = new ArrayList<>();
                    if (score4 != null) {
                        for (int n=0;n<score4.length();n++){
                            menuarray4.add(score4.getString(n));
                        }
                    }
                    for(int n = 0; n < menuarray4.size(); n++){
                        scoremap.put(menuarray4.get(n), 4);
                    }
                    ArrayList<String> menuarray5 = new ArrayList<>();
                    if (score5 != null) {
                        for (int o=0;o<score5.length();o++){
                            menuarray5.add(score5.getString(o));
                        }
                    }
                    for(int o = 0; o < menuarray5.size(); o++){
                        scoremap.put(menuarray5.get(o), 5);
                    }

                    // add this answer's scores to the running totals
                    scoremap.forEach((key, newValue) -> {
                        tempskillscores.merge(key, newValue, (v1, v2) -> v1 + v2);
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //Switch fragmnt
                FragmentManager fm2 = getActivity().getSupportFragmentManager();
                ft = fm2.beginTransaction();

                budgetfragment = new CutsQuizFragment();
                ft.add(R.id.container, budgetfragment, "Budget");
                ft.addToBackStack("Budget");

                 bundle = new Bundle();
                bundle.putSerializable("SkillLevelValues", tempskillscores);
                budgetfragment.setArguments(bundle);
                ft.commit();
                break;


            // Same steps again, reading answer entry 2.
            case R.id.btn_season_chef:
                String chefBtnTxt = seasonchefbutton.getText().toString();
                logContentSelected(chefBtnTxt, "QuizAnswer", "Quiz Answer Selected" );

                HashMap<String, Integer> chefMapScores = new HashMap<String, Integer>();
                HashMap<String, Integer> combinedScoreLevel = new HashMap<String, Integer>(occasionScores);

                try{
                    JSONObject chefmenubtn = skillmenu.getJSONObject(2);
                    score1 = chefmenubtn.getJSONArray("score1");
                    score2 = chefmenubtn.getJSONArray("score2");
                    score3 = chefmenubtn.getJSONArray("score3");
                    score4 = chefmenubtn.getJSONArray("score4");
                    score5 = chefmenubtn.getJSONArray("score5");

                    ArrayList<String> menuarray1 = new ArrayList<>();
                    if (score1 != null) {
                        for (int i=0;i<score1.length();i++){
                            menuarray1.add(score1.getString(i));
                        }
                    }
                    for(int i = 0; i < menuarray1.size(); i++){
                        chefMapScores.put(menuarray1.get(i), 1);
                    }
                    ArrayList<String> menuarray2 = new ArrayList<>();
                    if (score2 != null) {
                        for (int j=0;j<score2.length();j++){
                            menuarray2.add(score2.getString(j));
                        }
                    }
                    for(int j = 0; j < menuarray2.size(); j++){
                        chefMapScores.put(menuarray2.get(j), 2);
                    }

                    ArrayList<String> menuarray3 = new ArrayList<>();
                    if (score3 != null) {
                        for (int m=0;m<score3.length();m++){
                            menuarray3.add(score3.getString(m));
                        }
                    }
                    for(int m = 0; m < menuarray3.size(); m++){
                        chefMapScores.put(menuarray3.get(m), 3);
                    }
                    ArrayList<String> menuarray4 = new ArrayList<>();
                    if (score4 != null) {
                        for (int n=0;n<score4.length();n++){
                            menuarray4.add(score4.getString(n));
                        }
                    }
                    for(int n = 0; n < menuarray4.size(); n++){
                        chefMapScores.put(menuarray4.get(n), 4);
                    }
                    ArrayList<String> menuarray5 = new ArrayList<>();
                    if (score5 != null) {
                        for (int o=0;o<score5.length();o++){
                            menuarray5.add(score5.getString(o));
                        }
                    }
                    for(int o = 0; o < menuarray5.size(); o++){
                        chefMapScores.put(menuarray5.get(o), 5);
                    }

                    // add this answer's scores to the running totals
                    chefMapScores.forEach((key, newValue) -> {
                        combinedScoreLevel.merge(key, newValue, (val1, val2) -> val1 + val2);
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //Switch fragmnt
                FragmentManager fm3 = getActivity().getSupportFragmentManager();
                ft = fm3.beginTransaction();

                budgetfragment = new CutsQuizFragment();
                ft.add(R.id.container, budgetfragment, "Budget");
                ft.addToBackStack("Budget");

                bundle = new Bundle();
                bundle.putSerializable("SkillLevelValues", combinedScoreLevel);
                budgetfragment.setArguments(bundle);
                ft.commit();
                break;

        }
    }

    /**
     * Sends one SELECT_CONTENT event with the button text as item id, the fixed item name and the
     * fixed content type passed by onClick. It needs analytics, which is set in onCreateView, so
     * it must not run before the view is created.
     */
    public void logContentSelected(String contentId, String nameContent, String contentType){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, contentId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, nameContent);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }


    /**
     * The returned quiz is expected as a serializable extra named roasts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with result 1 or 2 changes the list: 1 appends the returned quiz
        // and 2 replaces the first entry. Result 2 on an empty list throws, because set needs
        // an existing index.
        if(requestCode == 100 && resultCode > 0){
            if(resultCode == 1){
                quizzes.add((CutsSelectorQuiz) data.getSerializableExtra("roasts"));
            } else{
                if(resultCode == 2){
                    quizzes.set(ZERO_INDEX, (CutsSelectorQuiz) data.getSerializableExtra("roasts"));
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Loads the skill-level quiz record in the background and fills the views on the main thread.
     * The weak reference lets the fragment be collected while a load is running, and each step
     * checks it again.
     */
    public class LoadQuizTask extends AsyncTask<Void, Void, CutsSelectorQuiz> {
        public WeakReference<SkillLevelFragment> fragmentweak;

        public LoadQuizTask(SkillLevelFragment fragment){
            this.fragmentweak = new WeakReference<>(fragment);
        }

        /**
         * Runs off the main thread and reads the record with key 2. It returns null when the
         * fragment is already gone, so onPostExecute then draws nothing.
         */
        protected CutsSelectorQuiz doInBackground(Void... voids) {
            CutsSelectorQuiz quiz = null;
            if(fragmentweak.get() != null){
                quiz = fragmentweak.get().quizDatabase.cutsSelectorQuizDao().findByKey(2L);
            }
            return quiz;
        }

        /**
         * Runs on the main thread, so views may be changed here. A null quiz leaves every view and
         * skillmenu untouched, so clicks stay ignored.
         */
        protected void onPostExecute(CutsSelectorQuiz quiz) {
            // The fragment may have left its activity while the record was loading.
            if(fragmentweak.get() == null || fragmentweak.get().getActivity() == null) return;
            if(quiz != null){
                String image = quiz.imagequiz;

                // An image name containing png is loaded by BitmapLoader from the CutSelectorQuiz
                // directory under the quiz title plus .png, not under the stored name. Any other
                // name is opened from the app assets under quiz/.
                if(image.contains("png")){
                    BitmapLoader bitmapLoader = new BitmapLoader(SkillLevelFragment.this.getActivity());
                    bitmapLoader.setFileName(quiz.title + ".png");
                    bitmapLoader.setDirectory("CutSelectorQuiz");
                    Bitmap bitmap = bitmapLoader.load();
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    fragmentweak.get().skillimage.setImageDrawable(drawable);
                } else{
                    try {
                        // If the asset cannot be opened, only the trace is printed; the title,
                        // description and answers are still filled below.
                        InputStream assetStream = fragmentweak.get().getActivity().getAssets().open("quiz/" + image);
                        BitmapDrawable drawable = new BitmapDrawable(assetStream);
                        fragmentweak.get().skillimage.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                fragmentweak.get().skillsubject.setText(quiz.title);
                // The description view is hidden when the text is empty and shown otherwise;
                // description must not be null here.
                if(!quiz.description.isEmpty()){
                    fragmentweak.get().skilldescription.setVisibility(View.VISIBLE);
                    fragmentweak.get().skilldescription.setText(quiz.description);
                } else{
                    fragmentweak.get().skilldescription.setVisibility(View.GONE);
                }

                String answers = quiz.answers;

                //parse answers
                try {
                    // skillmenu is assigned before its entries are checked, so a later parse
                    // failure still leaves it non-null and clicks enabled.
                    SkillLevelFragment.this.skillmenu = new JSONArray(answers);
                    // Reads all five lists of every entry, which throws if any entry lacks one.
                    // The score fields end up holding the last entry's lists, and onClick reloads
                    // them for its own entry anyway.
                    for(int i = 0; i < SkillLevelFragment.this.skillmenu.length(); i++){
                        JSONObject menubtn = SkillLevelFragment.this.skillmenu.getJSONObject(i);
                        SkillLevelFragment.this.score1 = menubtn.getJSONArray("score1");
                        SkillLevelFragment.this.score2 = menubtn.getJSONArray("score2");
                        SkillLevelFragment.this.score3 = menubtn.getJSONArray("score3");
                        SkillLevelFragment.this.score4 = menubtn.getJSONArray("score4");
                        SkillLevelFragment.this.score5 = menubtn.getJSONArray("score5");
                    }
                    // Needs at least three entries; with fewer, getJSONObject throws and the
                    // buttons not yet reached keep the labels they already had.
                    String option1 = SkillLevelFragment.this.skillmenu.getJSONObject(0).getString("text");
                    fragmentweak.get().beginnerbutton.setText(option1);
                    String option2 = SkillLevelFragment.this.skillmenu.getJSONObject(1).getString("text");
                    fragmentweak.get().casualcookbutton.setText(option2);
                    String option3 = SkillLevelFragment.this.skillmenu.getJSONObject(2).getString("text");
                    fragmentweak.get().seasonchefbutton.setText(option3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
