/*
 * Collects the quiz entries of a successful response into a new cutSelectorQuizzes list. After the
 * loop, it hands the whole list to one CutSelectorQuizChecker. Each entry keeps its key, sort
 * order, title, description, image URL and hash, an empty image byte array and the answers array
 * as JSON text. Because the checker runs only after the loop, a JSONException on any entry means
 * no entry reaches it.
 */
package com.tormelio.roastperfect.common;

import app.quiz.db.CutsSelectorQuiz;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizAnswersListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public QuizAnswersListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                JSONArray respRes = resp.getJSONArray("result");
                // The list is replaced even when result is empty. In that case it stays empty and
                // no checker is started.
                activity.cutSelectorQuizzes = new ArrayList<>();

                if (respRes.length() != 0) {
                    for (int i = 0; i < respRes.length(); i++) {

                        //Getting the single object
                        JSONObject jsonObjectDetail = respRes.getJSONObject(i);

                        // SEL Obj
                        activity.cutSelectorQuiz = new CutsSelectorQuiz();

                        activity.cutSelectorQuiz.key = jsonObjectDetail.getLong("key");
                        activity.cutSelectorQuiz.sortOrder = jsonObjectDetail.getLong("sortOrder");
                        activity.cutSelectorQuiz.title = jsonObjectDetail.getString("title");
                        activity.cutSelectorQuiz.description = jsonObjectDetail.getString("description");

                        jsonObjectDetail.getJSONObject("image");

                        activity.imageBytes = new byte[0];

                        activity.cutSelectorQuiz.url = activity.imageBytes;

                        JSONArray answers = jsonObjectDetail.getJSONArray("answers");
                        // The answers array is stored as its JSON text, so two answer objects
                        // become one "[{...},{...}]" string.
                        activity.cutSelectorQuiz.answers = answers.toString();

                        String url = jsonObjectDetail.getJSONObject("image").getString("url");

                        // The entry kept in the list is this one, built from the same JSON fields
                        // plus the image URL and hash.
                        activity.cutSelectorQuiz = new CutsSelectorQuiz(jsonObjectDetail.getLong("key"),
                                activity.imageBytes,
                                url,
                                jsonObjectDetail.getJSONObject("image").getString("hash"),
                                jsonObjectDetail.getLong("sortOrder"),
                                jsonObjectDetail.getString("title"),
                                jsonObjectDetail.getString("description"),
                                answers.toString());

                        activity.cutSelectorQuizzes.add(activity.cutSelectorQuiz);
                    }

                    // Runs once per response, after every entry has been added to the list.
                    new SplashVideoActivity.CutSelectorQuizChecker(activity, activity.cutSelectorQuizzes).execute();

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
