/*
 * Reads recipe records field by field, sets the activity's shared key lists, queues an image
 * download on AsyncTask's serial executor and starts an inserter per recipe. The activity fields
 * cookingMethodKeys, recipeCategoryKeys, imageBytes and recipeRoast are rewritten for every
 * recipe, so after the loop they reflect the last one handled. Each recipe is parsed inside its
 * own try, while the top-level check on wasSuccessful and result sits in the outer one.
 */
package com.tormelio.roastperfect.common;

import android.content.Intent;
import android.os.AsyncTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import activitybase.UrlImageDownloadTask;

import com.android.volley.Response;

import app.recipe.Recipe;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the recipe details response. Each recipe is stored through RecipeRoastInserter (one that
 * cannot be read is skipped), and then the app moves on to SplashScreen.
 */
public class RecipeDetailsResponseHandler implements Response.Listener
{

    public final SplashVideoActivity activity;

    public RecipeDetailsResponseHandler(SplashVideoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        try
        {
            JSONObject json = (JSONObject) response;
            // getString gives the text of a JSON boolean, so true and "true" both pass; an empty
            // result skips the loop and goes straight to navigation.
            if (json.getString("wasSuccessful").equals("true") && json.getJSONArray("result").length() != 0)
            {
                String name;
                String websiteUrl;
                long peopleServedMin;
                long peopleServedMax;
                String prepTime;
                String cookTime;
                long durationRank;
                String ingredients;
                String instructions;
                long key;
                String imageUrl;
                String imageHash;
                long recommendedCutKey;
                long recommendedCutCostRank;
                String description;

                for (int i = 0; i < json.getJSONArray("result").length(); i++)
                {
                    try
                    {
                        JSONObject recipeJson = json.getJSONArray("result").getJSONObject(i);

                        name = recipeJson.getString("name");
                        description = recipeJson.getString("description");
                        // isNull covers both an absent key and a JSON null, so either gives 0
                        // here, and the cost rank below is handled the same way.
                        if (!recipeJson.isNull("recommendedCutKey"))
                        {
                            recommendedCutKey = recipeJson.getLong("recommendedCutKey");
                        }
                        else
                        {
                            recommendedCutKey = 0;
                        }
                        if (!recipeJson.isNull("recommendedCutCostRank"))
                        {
                            recommendedCutCostRank = recipeJson.getLong("recommendedCutCostRank");
                        }
                        else
                        {
                            recommendedCutCostRank = 0;
                        }
                        peopleServedMin = recipeJson.getLong("peopleServedMin");
                        peopleServedMax = recipeJson.getLong("peopleServedMax");
                        prepTime = recipeJson.getString("prepTime");
                        cookTime = recipeJson.getString("cookTime");
                        durationRank = recipeJson.getLong("durationRank");
                        ingredients = recipeJson.getString("ingredientsHtml");
                        instructions = recipeJson.getString("instructionsHtml");
                        websiteUrl = recipeJson.getString("websiteUrl");
                        key = recipeJson.getLong("key");
                        imageUrl = recipeJson.getJSONObject("image").getString("url");
                        imageHash = recipeJson.getJSONObject("image").getString("hash");

                        // Both lists are replaced for every recipe, so they hold only the current
                        // recipe's keys; each key is added in string form, so 4 becomes "4".
                        activity.cookingMethodKeys = new ArrayList<>();
                        activity.recipeCategoryKeys = new ArrayList<>();

                        //Collect the cooking method and category keys of the recipe
                        if (!recipeJson.isNull("cookingMethodKeys"))
                        {
                            for (int cmki = 0; cmki < recipeJson.getJSONArray("cookingMethodKeys").length(); cmki++)
                            {
                                String cookingMethodKey = recipeJson.getJSONArray("cookingMethodKeys").getString(cmki);
                                activity.cookingMethodKeys.add(cookingMethodKey);
                            }
                        }
                        if (!recipeJson.isNull("categoryKeys"))
                        {
                            for (int rci = 0; rci < recipeJson.getJSONArray("categoryKeys").length(); rci++)
                            {
                                String recipeCategoryKey = recipeJson.getJSONArray("categoryKeys").getString(rci);
                                activity.recipeCategoryKeys.add(recipeCategoryKey);
                            }
                        }

                        //Download the recipe image off the main thread, before the recipe's inserter,
                        //which takes the image bytes from activity.imageBytes
                        AsyncTask.SERIAL_EXECUTOR.execute(new UrlImageDownloadTask(this, imageUrl));

                        // The pattern covers only the date: DateFormat.parse(String) stops after
                        // the day and ignores any trailing time text, so the result is midnight of
                        // that day in the device's default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date maxUpdateDate;

                        maxUpdateDate = sdf.parse(recipeJson.getString("maxUpdateDateTime"));
                        // A null key array is stored as an empty list.
                        activity.recipeRoast = new Recipe(key, peopleServedMin, peopleServedMax, durationRank, name, imageHash, "", "", prepTime, cookTime, ingredients, instructions, maxUpdateDate, websiteUrl,recommendedCutKey,recommendedCutCostRank,activity.imageBytes,imageUrl,description,recipeJson.isNull("categoryKeys") ? "[]" : recipeJson.getJSONArray("categoryKeys").toString(),recipeJson.isNull("cookingMethodKeys") ? "[]" : recipeJson.getJSONArray("cookingMethodKeys").toString(), false);
                        // One inserter is started per recipe, and activity.recipeRoast is
                        // overwritten on the next pass.
                        new SplashVideoActivity.RecipeRoastInserter(activity,activity.recipeRoast).execute();
                    } catch (JSONException | ParseException e)
                    {
                        // A recipe with a missing field or a date that fails to parse is skipped.
                        e.printStackTrace();
                    }
                }
            }
            // Navigation follows every answer, an empty or failed one too.
            activity.startActivity(new Intent(activity,SplashScreen.class));
            // Finishing removes this activity, so the Back button does not return to it from
            // SplashScreen.
            activity.finish();

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
