/*
 * Handles a tap on one roast row. It moves the adapter's highlight from the earlier row to this
 * one and scrolls the list so the row is centred. For a cut with a URL, it also publishes the
 * cut's details to shared static fields and to the RoastViewDetails screen. The listener reads and
 * writes the adapter's public fields directly, so order matters: previousPosition is saved before
 * clickedPosition changes, and both rows are then rebound.
 */
package app.roast.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import app.cuts.CutsAdapter;
import app.cuts.CutsHolder;
import app.obrevel.ServingCountFragment;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.roast.RoastViewDetails;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class RoastItemClickListener implements View.OnClickListener {
    /**
     * Captured at bind time; the adapter builds a new listener on every bind, so this matches the
     * row's latest position.
     */
    public final int position;
    public final RoastListAdapter.RoastViewHolder holder;
    public final RoastListAdapter adapter;

    public RoastItemClickListener(RoastListAdapter adapter, int position, RoastListAdapter.RoastViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.previousPosition = adapter.clickedPosition;
        adapter.clickedPosition = position;
        // Position 0 skips the scroll, so tapping the first row only moves the highlight.
        if (adapter.clickedPosition != 0) {
            adapter.displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) adapter.context.getSystemService(Context.WINDOW_SERVICE);
            // With no window service the new metrics keep their default zero width, and the scroll
            // below uses that width.
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                display.getMetrics(adapter.displayMetrics);
            }
            // scroll so the tapped item ends up centred on screen
            int windowWidth = adapter.displayMetrics.widthPixels;
            // Example: a 1080 px window, a row at left 900 and width 200 gives (900 - 540) + 100 =
            // 460, moving the row's centre from 1000 to 540.
            int scrollValue = (v.getLeft() - windowWidth / 2) + (v.getWidth() / 2);

            adapter.recyclerView.smoothScrollBy(scrollValue, 0);
        }

        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.whiteColor));
        // Rebinding both rows lets onBindViewHolder paint the new clicked row white and the old
        // one grey; tapping the same row twice just rebinds it.
        adapter.notifyItemChanged(adapter.previousPosition);
        adapter.notifyItemChanged(adapter.clickedPosition);

        // A cut without a URL stops here: the highlight moves but no details are published.
        if (adapter.roasts.get(position).url != null) {
            adapter.tappedPosition = position;
            // selectedImageFrame is repainted only when the tap selects a different row from the
            // last selected one.
            if (adapter.selectedPosition != adapter.tappedPosition) {
                holder.selectedImageFrame.setBackgroundColor(adapter.context.getColor(R.color.whiteColor));
                adapter.selectedPosition = adapter.tappedPosition;
            }

            // These fields are static, so each tap on a cut with a URL overwrites them for every
            // reader.
            CutsHolder.selectedCutKey = adapter.roasts.get(position).key;
            RoastListAdapter.selectedDescription = adapter.roasts.get(position).description;
            RoastListAdapter.selectedServingSize = adapter.roasts.get(position).servingSizeOunces;
            CutsAdapter.yieldLoss = adapter.roasts.get(position).cookingYieldLoss;

            String imagePath = adapter.roasts.get(position).imgPath;
            // A downloaded ("png") image has no asset to open; its path is stored as Roasts does.
            if (imagePath != null && imagePath.contains("png")) {
                adapter.context.getSharedPreferences("imagePref", Context.MODE_PRIVATE).edit().putString("sharedBitmap", imagePath).commit();
            }
            InputStream inputStream;
            try {
                // Asset paths are relative to the cutsnew folder; if opening throws IOException
                // the preference write below is skipped.
                inputStream = adapter.context.getAssets().open("cutsnew/" + imagePath);

                BitmapDrawable drawable = new BitmapDrawable(inputStream);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                SharedPreferences.Editor editor = adapter.context.getSharedPreferences("imagePref", Context.MODE_PRIVATE).edit();
                editor.putString("sharedBitmap", imagePath);
                editor.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }

            final String title = adapter.roasts.get(position).name;
            final String cookingMethodKeys = adapter.roasts.get(position).cookingMethodKeys;
            JSONArray cookMethods = null;
            try {
                cookMethods = new JSONArray(cookingMethodKeys);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Text that is not a JSON array leaves no methods, as in RoastViewDetails.
            final String cookMethodsJson = cookMethods != null ? cookMethods.toString() : null;

            final String alternativeNames = adapter.roasts.get(position).alternativeNamesCsv;

            final String costRank;
            // costRank 1 gives "$", 2 gives "$$", and any other value, including 0, gives "$$$".
            if (adapter.roasts.get(position).costRank == 1) costRank = "$";
            else if (adapter.roasts.get(position).costRank == 2)
                costRank = "$$";
            else costRank = "$$$";

            RoastListAdapter.priceLabel = costRank;
            // Precondition: the adapter's context must be a RoastViewDetails activity, or this
            // cast throws ClassCastException.
            RoastViewDetails roastViewDetails = (RoastViewDetails) adapter.context;
            String servingDescription = RoastListAdapter.selectedDescription;
            Float servingSize = RoastListAdapter.selectedServingSize;
            double yieldLoss = CutsAdapter.yieldLoss;
            roastViewDetails.roastDescription = servingDescription;
            // intValue takes the number of people as a whole number before it becomes a float.
            float servingCount = ServingCountFragment.servingPeople.intValue();
            // raw weight for all servings, allowing for the cooking loss, converted from ounces to pounds
            roastViewDetails.roastWeight = (float) (servingSize * servingCount / (1.0 - yieldLoss)) / 16.0;
            RoastViewDetails.serveSize = servingSize;
            roastViewDetails.selectedTitle = title;
            roastViewDetails.alternativeNames = alternativeNames;
            roastViewDetails.cookMethods = cookMethodsJson;
            roastViewDetails.costRank = costRank;
        }
    }
}
