package com.tormelio.roastperfect.common;

import android.content.Intent;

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
 * Handles the recipe details response. Each recipe is stored through RecipeRoastInserter, and then
 * the app moves on to SplashScreen.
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

                    //Download the recipe image on its own thread and wait for it
                    Runnable run = new UrlImageDownloadTask(this, imageUrl);
                    Thread imageThread = new Thread(run);
                    imageThread.setPriority(Thread.MAX_PRIORITY);
                    imageThread.start();
                    try
                    {
                        // Joining keeps each image download finished before its recipe is built.
                        // The calling thread waits for every image in turn.
                        imageThread.join();
                    } catch (InterruptedException e) {
                        // An interrupt is only logged, and the recipe is still built.
                        e.printStackTrace();
                    }

                    // parse reads the leading year-month-day and ignores any time text after it.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date maxUpdateDate;

                    maxUpdateDate = sdf.parse(c.getString("maxUpdateDateTime"));
                    // Both key arrays are read here without a null check. A recipe lacking either
                    // one throws JSONException and ends the loop.
                    activity.recipeRoast = new Recipe(key, peopleServedMin, peopleServedMax, durationRank, name, imageHash, "", "", prepTime, cookTime, ingredients, instructions, maxUpdateDate, websiteUrl,recommendedCutKey,recommendedCutCostRank,activity.emptyImage,imageUrl,description,c.getJSONArray("categoryKeys").toString(),c.getJSONArray("cookingMethodKeys").toString(), false);
                    new SplashVideoActivity.RecipeRoastInserter(activity,activity.recipeRoast).execute();
                }
                // Navigation happens only when wasSuccessful is "true", results are non-empty and
                // every recipe parsed. Otherwise the activity stays on screen.
                activity.startActivity(new Intent(activity,SplashScreen.class));
                activity.finish();
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (ParseException e)
        {
            // A date that fails to parse ends the loop the same way and also skips navigation.
            e.printStackTrace();
        }
    }
}
