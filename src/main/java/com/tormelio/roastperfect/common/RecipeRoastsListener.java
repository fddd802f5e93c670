/*
 * Converts each recipe of a successful, non-empty response into a Recipe and appends it to the
 * activity's recipeRoasts list. After the loop, it passes that list to one RecipeRoastsChecker.
 * Text fields are copied as received, with the HTML ingredient and instruction fields going into
 * ingredients and instructions. Key arrays are stored as JSON text, and maxUpdateDateTime is
 * parsed into a Date. The list is not cleared here, so recipes are added to whatever it already
 * holds. A JSONException or ParseException on any recipe stops the loop and skips the checker,
 * while recipes appended before it stay in the list.
 */
package com.tormelio.roastperfect.common;

import android.util.Log;

import app.recipe.Recipe;

import com.android.volley.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeRoastsListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public RecipeRoastsListener(SplashVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject resp = (JSONObject) response;
        // The full response body is written to the debug log before any check.
        Log.d("RespRecipesRoasts",resp.toString());
        try {
            if (resp.getString("wasSuccessful").equals("true")) {
                if (resp.getJSONArray("result").length() != 0) {
                    long key;
                    String name;
                    String description ;
                    long recommendedCutKey;
                    long costRank;
                    long peopleServedMin;
                    long peopleServedMax;
                    String prepTime;
                    String cookTime;
                    long durationRank;
                    String ingredients;
                    String instructions ;
                    Date updatedDate;
                    String websiteUrl;

                    for (int i = 0; i < resp.getJSONArray("result").length(); i++) {
                        JSONObject jsonObjectDetail = resp.getJSONArray("result").getJSONObject(i);
                        name = jsonObjectDetail.getString("name");
                        description = jsonObjectDetail.getString("description");
                        // isNull is true both for an absent field and for JSON null, so either
                        // gives 0 instead of an exception. The cost rank on the next line works
                        // the same way.
                        recommendedCutKey = !jsonObjectDetail.isNull("recommendedCutKey") ? jsonObjectDetail.getLong("recommendedCutKey") : 0L;
                        costRank = !jsonObjectDetail.isNull("recommendedCutCostRank") ? jsonObjectDetail.getLong("recommendedCutCostRank") : 0L;
                        // These fields have no null check, so a missing value throws and ends
                        // handling of the whole response.
                        peopleServedMin = jsonObjectDetail.getLong("peopleServedMin");
                        peopleServedMax = jsonObjectDetail.getLong("peopleServedMax");
                        prepTime = jsonObjectDetail.getString("prepTime");
                        cookTime = jsonObjectDetail.getString("cookTime");
                        durationRank = jsonObjectDetail.getLong("durationRank");
                        ingredients = jsonObjectDetail.getString("ingredientsHtml");
                        instructions = jsonObjectDetail.getString("instructionsHtml");
                        websiteUrl = jsonObjectDetail.getString("websiteUrl");
                        key = jsonObjectDetail.getLong("key");
                        String url = jsonObjectDetail.getJSONObject("image").getString("url");
                        String hash = jsonObjectDetail.getJSONObject("image").getString("hash");


                        // Both lists are rebuilt for each recipe and filled from the arrays. The
                        // Recipe itself stores the arrays' JSON text, not these lists.
                        activity.cookingMethodKeys = new ArrayList<>();
                        activity.recipeCategoryKeys = new ArrayList<>();
                        if (!jsonObjectDetail.isNull("cookingMethodKeys")) {
                            for (int j = 0; j < jsonObjectDetail.getJSONArray("cookingMethodKeys").length(); j++) {
                                String cookingMethodKey = jsonObjectDetail.getJSONArray("cookingMethodKeys").getString(j);
                                activity.cookingMethodKeys.add(cookingMethodKey);
                            }
                        }
                        if (!jsonObjectDetail.isNull("categoryKeys")) {
                            for (int j = 0; j < jsonObjectDetail.getJSONArray("categoryKeys").length(); j++) {
                                String categoryKey = jsonObjectDetail.getJSONArray("categoryKeys").getString(j);
                                activity.recipeCategoryKeys.add(categoryKey);
                            }
                        }
                        // parse reads only the leading year-month-day part and ignores any time
                        // text that follows. The Date is therefore midnight of that day in the
                        // device's default time zone. A string that does not start in this form
                        // throws ParseException.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        updatedDate = simpleDateFormat.parse(jsonObjectDetail.getString("maxUpdateDateTime"));

                        activity.recipeRoast = new Recipe();

                        activity.recipeRoast.key = key;
                        activity.recipeRoast.peopleServedMin = peopleServedMin;
                        activity.recipeRoast.peopleServedMax = peopleServedMax;
                        activity.recipeRoast.durationRank = durationRank;
                        activity.recipeRoast.name = name;
                        activity.recipeRoast.hash = hash;
                        // Start and end dates are not read from the response; both are set to
                        // empty strings.
                        activity.recipeRoast.startDate = "";
                        activity.recipeRoast.endDate = "";
                        activity.recipeRoast.imageRecipe = url;
                        activity.recipeRoast.prepTime = prepTime;
                        activity.recipeRoast.cookTime = cookTime;
                        activity.recipeRoast.ingredients = ingredients;
                        activity.recipeRoast.instructions = instructions;
                        activity.recipeRoast.updatedDate = updatedDate;
                        activity.recipeRoast.websiteUrl = websiteUrl;
                        activity.recipeRoast.recommendedCutKey =recommendedCutKey;
                        activity.recipeRoast.costRank = costRank;

                        // Image
                        activity.imageBytes = new byte[0];
                        // No image is downloaded here. The blob starts empty, and only the url and
                        // hash identify the image.
                        activity.recipeRoast.imageBlob = activity.imageBytes;
                        activity.recipeRoast.description = description;
                        // Stored as the array's JSON text, or as an empty string when the array
                        // is null or has no elements.
                        if(!jsonObjectDetail.isNull("categoryKeys") && jsonObjectDetail.getJSONArray("categoryKeys").length() !=0){
                            activity.recipeRoast.categoryKeys = jsonObjectDetail.getJSONArray("categoryKeys").toString();
                        } else {
                            activity.recipeRoast.categoryKeys ="";
                            new JSONArray();
                        }

                        // Stored as JSON text, e.g. ["3","7"] for two keys; a null array as [].
                        activity.recipeRoast.cookingMethodKeys = jsonObjectDetail.isNull("cookingMethodKeys") ? "[]" : jsonObjectDetail.getJSONArray("cookingMethodKeys").toString();
                        // favourite is not read from the response; every parsed recipe starts as
                        // false.
                        activity.recipeRoast.favourite = false;

                        // The same Recipe object sits in the list and in activity.recipeRoast
                        // until the next iteration replaces the field.
                        activity.recipeRoasts.add(activity.recipeRoast);
                    }

                    // Runs once, only after every recipe in the array has been parsed without an
                    // exception.
                    new SplashVideoActivity.RecipeRoastsChecker(activity, activity.recipeRoasts).execute();


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
