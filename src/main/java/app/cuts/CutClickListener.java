package app.cuts;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Roasts;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.core.content.ContextCompat;

/**
 * One listener is created per bind. It holds the row position and cut from that bind.
 */
public class CutClickListener implements View.OnClickListener {
    public final int position;
    public final Cut cut;
    public final CutsAdapter.CutViewHolder holder;
    public final CutsAdapter adapter;

    // Constructor to assign values
    public CutClickListener(CutsAdapter adapter, int position, CutsAdapter.CutViewHolder holder, Cut cut) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.cut = cut;
    }

    @Override
    public void onClick(View view) {
        // Save the previous position and update the selected position
        adapter.previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;

        // If clicked position is not the first (index 0)
        if (adapter.selectedPosition != 0) {
            // Get display metrics to calculate screen width
            adapter.metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) adapter.context.getSystemService(Context.WINDOW_SERVICE);
            // If the window service is missing, metrics stay zero and widthPixels is 0.
            if (wm != null) wm.getDefaultDisplay().getMetrics(adapter.metrics);

            // Calculate the position to scroll to (center the item)
            int screenWidth = adapter.metrics.widthPixels;
            // Offset that centres the item. Example: screen 1080, left 900, width 300 gives 900 -
            // 540 + 150 = 510 px.
            int scrollOffset = view.getLeft() - screenWidth / 2 + view.getWidth() / 2;
            adapter.recyclerView.smoothScrollBy(scrollOffset, 0); // Scroll to the item's position
        }

        // Highlight the selected item by changing its background
        holder.relativeLayout.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.whiteColor));

        // Update UI for the selection change
        adapter.notifyItemChanged(adapter.previousPosition); // Deselect previous item
        adapter.notifyItemChanged(adapter.selectedPosition); // Select current item

        // Update static fields with the selected cut's details
        Roasts.selectedKey = cut.key;  // Store the selected cut's key
        CutsAdapter.servingSizeOunces = cut.servingSizeOunces;
        Log.d("abvga", " cooking yeiild loss value is  " + cut.cookingYieldLoss);
        CutsAdapter.yieldLoss = cut.cookingYieldLoss;
        CutsAdapter.cutName = cut.name;
        CutsAdapter.cutDescription = cut.description;
        CutsAdapter.alternativeNames = cut.alternativeNamesCsv;
        CutsAdapter.cookingMethodKeys = cut.cookingMethodKeys;

        // Parse cooking methods JSON
        try {
            // cookingMethodKeys must be JSON array text. On a JSONException, cookingMethodsJson
            // keeps its previous value.
            CutsAdapter.cookingMethodsJson = new JSONArray(CutsAdapter.cookingMethodKeys).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Determine cost level based on costRank
        if (cut.costRank == 1) {
            CutsAdapter.costSymbol = "$";
        } else if (cut.costRank == 2) {
            CutsAdapter.costSymbol = "$$";
        } else {
            CutsAdapter.costSymbol = "$$$";
        }

        // Store image path
        String imagePath = cut.imgPath;

        // Calculate roast weight based on servings, serving size, and yield loss
        Roasts activity = (Roasts) adapter.context;
        // Ounces per serving times servings, divided by (1 - yieldLoss), then divided by 16 gives
        // pounds. Example: 8 oz, 6 servings and loss 0.25 give 48 / 0.75 = 64 oz, which is 4 lb. A
        // loss of 1 divides by zero.
        Roasts.roastWeight = (float) ((CutsAdapter.servingSizeOunces * Roasts.servingCount) / (1 - CutsAdapter.yieldLoss)) / 16.0;
        double weight;

        // Display weight in metric or imperial units
        if (Roasts.useMetric) {
            // Example: 4 lb is 1.814 kg, times 4 is 7.26, rounded up to 8, divided by 4 gives 2.0
            // kg.
            weight = Math.ceil(Roasts.roastWeight * 0.453592 * 4) / 4;  // Convert lbs to kg, rounded up to a quarter
            activity.roastWeightField.setText(weight + " kg");
        } else {
            // Rounds up to the next half pound. Example: 4.1 lb doubled is 8.2, rounded up to 9,
            // halved gives 4.5.
            weight = Math.round(10 * Math.ceil(Roasts.roastWeight * 2) / 2) / 10.0;  // Round to one decimal place
            activity.roastWeightField.setText(weight + " lbs.");
        }

        // Save the image path to shared preferences for later use
        SharedPreferences sharedPref = adapter.context.getSharedPreferences("imagePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("sharedBitmap", imagePath);  // Store the image path
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();  // Save changes
    }
}
