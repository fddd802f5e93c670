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
    public void onResponse(Object o)
    {
        try
        {
            JSONObject msg = (JSONObject) o;
            if (msg.getString("wasSuccessful").equals("true") && msg.getJSONArray("result").length() != 0)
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

                for (int i = 0; i < msg.getJSONArray("result").length(); i++)
                {
                    try
                    {
                        JSONObject c = msg.getJSONArray("result").getJSONObject(i);

                        name = c.getString("name");
                        description = c.getString("description");
                        // A null recommended cut key or cost rank is stored as 0.
                        if (!c.isNull("recommendedCutKey"))
                        {
                            recommendedCutKey = c.getLong("recommendedCutKey");
                        }
                        else
                        {
                            recommendedCutKey = 0;
                        }
                        if (!c.isNull("recommendedCutCostRank"))
                        {
                            recommendedCutCostRank = c.getLong("recommendedCutCostRank");
                        }
                        else
                        {
                            recommendedCutCostRank = 0;
                        }
                        peopleServedMin = c.getLong("peopleServedMin");
                        peopleServedMax = c.getLong("peopleServedMax");
                        prepTime = c.getString("prepTime");
                        cookTime = c.getString("cookTime");
                        durationRank = c.getLong("durationRank");
                        ingredients = c.getString("ingredientsHtml");
                        instructions = c.getString("instructionsHtml");
                        websiteUrl = c.getString("websiteUrl");
                        key = c.getLong("key");
                        imageUrl = c.getJSONObject("image").getString("url");
                        imageHash = c.getJSONObject("image").getString("hash");

                        // These lists are replaced for every recipe, so after the loop the activity
                        // holds only the last recipe's keys.
                        activity.cookingMethodKeys = new ArrayList<>();
                        activity.recipeCategoryKeys = new ArrayList<>();

                        //Collect the cooking method and category keys of the recipe
                        if (!c.isNull("cookingMethodKeys"))
                        {
                            for (int cmki = 0; cmki < c.getJSONArray("cookingMethodKeys").length(); cmki++)
                            {
                                String cookingMethodKey = c.getJSONArray("cookingMethodKeys").getString(cmki);
                                activity.cookingMethodKeys.add(cookingMethodKey);
                            }
                        }
                        if (!c.isNull("categoryKeys"))
                        {
                            for (int rci = 0; rci < c.getJSONArray("categoryKeys").length(); rci++)
                            {
                                String recipeCategoryKey = c.getJSONArray("categoryKeys").getString(rci);
                                activity.recipeCategoryKeys.add(recipeCategoryKey);
                            }
                        }

                        //Download the recipe image off the main thread, before the recipe's inserter,
                        //which takes the image bytes from activity.imageBytes
                        Runnable run = new UrlImageDownloadTask(this, imageUrl);
                        AsyncTask.SERIAL_EXECUTOR.execute(run);

                        // parse reads the leading year-month-day and ignores any time text after it.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date maxUpdateDate;

                        maxUpdateDate = sdf.parse(c.getString("maxUpdateDateTime"));
                        // A null key array is stored as an empty list.
                        activity.recipeRoast = new Recipe(key, peopleServedMin, peopleServedMax, durationRank, name, imageHash, "", "", prepTime, cookTime, ingredients, instructions, maxUpdateDate, websiteUrl,recommendedCutKey,recommendedCutCostRank,activity.imageBytes,imageUrl,description,c.isNull("categoryKeys") ? "[]" : c.getJSONArray("categoryKeys").toString(),c.isNull("cookingMethodKeys") ? "[]" : c.getJSONArray("cookingMethodKeys").toString(), false);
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
            activity.finish();

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
