package com.tormelio.roastperfect.common;

import android.os.AsyncTask;
import android.util.Log;

import activitybase.JsonImageDownloadTask;

import app.quiz.db.CutsSelectorQuiz;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses quiz entries and downloads each entry's image off the main thread, before the entry's
 * inserter task stores it.
 */
public class QuizSelectorListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public QuizSelectorListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        Log.d("ResputSelectorQuiz",resp.toString());
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");

                if (respRes.length() != 0) {
                    for (int i = 0; i < respRes.length(); i++) {

                        //Getting the single object
                        JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                        // SEL Obj
                        activity.cutSelectorQuiz = new CutsSelectorQuiz();

                        // A new quiz object per entry, because each one is added to
                        // cutSelectorQuizzes.
                        activity.cutSelectorQuiz.key = jsonObjectDetail.getLong("key");
                        activity.cutSelectorQuiz.sortOrder = jsonObjectDetail.getLong("sortOrder");
                        activity.cutSelectorQuiz.title = jsonObjectDetail.getString("title");
                        activity.cutSelectorQuiz.description = jsonObjectDetail.getString("description");

                        JSONObject imageJson = jsonObjectDetail.getJSONObject("image");
                        activity.cutSelectorQuiz.imagequiz = imageJson.getString("url");
                        activity.cutSelectorQuiz.hash = imageJson.getString("hash");

                        // Download the image of the quiz entry
                        // The task receives this listener and the entry's image object. It runs
                        // on the serial task executor before the entry's inserter, which takes the
                        // image bytes from activity.imageBytes.
                        AsyncTask.SERIAL_EXECUTOR.execute(new JsonImageDownloadTask(this, imageJson));

                        JSONArray answers = jsonObjectDetail.getJSONArray("answers");
                        activity.cutSelectorQuiz.answers = answers.toString();

                        // cutSelectorQuizzes is not reset here, so entries build up across
                        // responses.
                        activity.cutSelectorQuizzes.add(activity.cutSelectorQuiz);

                        new SplashVideoActivity.CutSelectorQuizInserter(activity, activity.cutSelectorQuiz).execute();
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
