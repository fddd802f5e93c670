/*
 * Turns the quiz questions in a Volley response into CutsSelectorQuiz items and saves each one,
 * then moves the sync along. Every question goes through the shared screen.quizItem field, is
 * added to screen.quizItems and gets its own SaveQuestionTask. After the loop, Home is opened and
 * the screen finished if screen.urlsToSync is empty. Otherwise fetchUrls is called again with the
 * remaining URLs, so the listeners take turns until the list runs out.
 */
package com.tormelio.roastperfect.common;

import android.content.Intent;

import app.quiz.db.CutsSelectorQuiz;
import com.android.volley.Response;
import com.tormelio.roastperfect.activities.Home;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley listener for quiz questions. Each question is collected in screen.quizItems and saved
 * through SaveQuestionTask; a question that cannot be read is skipped.
 */
public class QuizQuestionsResponseListener implements Response.Listener {
    public final MainSplashScreen screen;

    public QuizQuestionsResponseListener(MainSplashScreen mainSplashScreen) {
        this.screen = mainSplashScreen;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        try {
            // getString turns a JSON true into the text "true", so a boolean or a string flag both
            // pass.
            if (json.getString("wasSuccessful").equals("true")) {
                // This read sits outside the inner try, so a missing "result" goes to the outer
                // catch and also skips the navigation below.
                JSONArray array = json.getJSONArray("result");
                if (array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject value = array.getJSONObject(i);
                            CutsSelectorQuiz quizItem = new CutsSelectorQuiz();
                            // The field is replaced for each question, so after the loop it holds
                            // the last one read; each list entry and task still gets its own
                            // object.
                            screen.quizItem = quizItem;
                            screen.quizItem.key = value.getLong("key");
                            screen.quizItem.sortOrder = value.getLong("sortOrder");
                            screen.quizItem.title = value.getString("title");
                            screen.quizItem.description = value.getString("description");
                            // Each question must carry an image object, or getJSONObject throws and
                            // the question is skipped.
                            JSONObject image = value.getJSONObject("image");
                            screen.quizItem.imagequiz = image.getString("url");
                            screen.quizItem.hash = image.getString("hash");
                            JSONArray answers = value.getJSONArray("answers");
                            // The answers are kept as JSON text, for example [{"a":1}] is stored
                            // as that exact string.
                            screen.quizItem.answers = answers.toString();

                            screen.quizItems.add(screen.quizItem);

                            // execute() returns at once, so the navigation below can run before
                            // these saves finish.
                            new MainSplashScreen.SaveQuestionTask(screen, screen.quizItem).execute();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Runs for an empty or failed answer too, so the sync always moves on.
            if (screen.urlsToSync.size() == 0) {
                screen.dismissProgressDialog();
                screen.dismissProgressDialog();
                Intent intent = new Intent(screen, Home.class);
                screen.startActivity(intent);
                screen.finish();
            } else {
                MainSplashScreen.fetchUrls(screen, screen.urlsToSync);
            }
        }  catch (JSONException e) {
            // Reached only for a missing or unreadable "wasSuccessful" or "result"; then neither
            // Home nor fetchUrls is called.
            e.printStackTrace();
        }
    }

}
