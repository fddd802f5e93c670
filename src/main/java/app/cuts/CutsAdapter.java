package app.cuts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Roasts;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import images.BitmapLoader;

/**
 * The last clicked cut's details live in static fields, so they are shared by every adapter
 * instance and outlive it.
 */
public class CutsAdapter extends RecyclerView.Adapter {

    public class CutViewHolder extends RecyclerView.ViewHolder  {

        public TextView nameView;
        public TextView servingSizeView;
        public ImageView imageView;
        public TextView costView;
        public RelativeLayout relativeLayout;
        public final TextView descriptionView;

        public CutViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.txt_name);
            servingSizeView = itemView.findViewById(R.id.txt_servingSize);
            imageView = itemView.findViewById(R.id.cuts_image);
            costView = itemView.findViewById(R.id.txt_cost);
            relativeLayout = itemView.findViewById(R.id.relative);
            descriptionView = itemView.findViewById(R.id.txt_cuts_description);
        }
    }

    // Constructor
    public CutsAdapter(Context context, ArrayList<Cut> cuts, RecyclerView recyclerView) {
        this.context = context;
        this.cuts = cuts;
        this.recyclerView = recyclerView;
    }

    /**
     * Starting at 0 means the first row is highlighted before any click.
     */
    public int selectedPosition = 0;        // Track the position of the currently selected item
    public int previousPosition = 0;        // Track the position of the previously selected item
    /**
     * Boxed Float that stays null until the first click. Unboxing it earlier throws
     * NullPointerException.
     */
    public static Float servingSizeOunces;  // Serving size in ounces
    public static double yieldLoss;    // Cooking yield loss
    public Context context;                 // Context for resources and preferences
    public ArrayList<Cut> cuts;    // Cuts shown in the list
    public RecyclerView recyclerView;       // RecyclerView associated with this adapter
    public DisplayMetrics metrics;
    public static String cutName;
    public static String cutDescription;
    public static String alternativeNames;
    public static String cookingMethodKeys;
    public static String costSymbol;
    public static String cookingMethodsJson;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for each list item
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.roasts_single_list_item, parent, false);
        return new CutViewHolder(view);
    }
        // Bind data to the views
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CutViewHolder cutHolder = (CutViewHolder) holder;

            Cut cut = cuts.get(position);  // Get the current cut from the list
            // Recomputed on every bind because row views are recycled.
            int colorResId = (position == selectedPosition) ? R.color.whiteColor : R.color.greyColor;
            cutHolder.relativeLayout.setBackgroundColor(ContextCompat.getColor(context, colorResId));
            String imagePath = cut.imgPath;

            // Loading cut image
            if(imagePath != null) {
                // A path containing "png" is loaded by the cut's name from the "Cuts" directory,
                // not by imgPath. Any other path is opened as an asset under "cutsnew/".
                if(imagePath.contains("png")) {
                    // Create an instance of BitmapLoader
                    BitmapLoader loader = new BitmapLoader(context);
                    loader.fileName = cut.name +".png";
                    loader.directoryName = "Cuts";
                    Bitmap bitmap = loader.load();
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    cutHolder.imageView.setImageDrawable(drawable);
                }
                else {
                    try {
                        InputStream assetStream = context.getAssets().open("cutsnew/" + imagePath);
                        Log.d("imsmm", "in cut selector quiz is :  " + assetStream);
                        BitmapDrawable drawable = new BitmapDrawable(assetStream);
                        Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
                        assetStream.close();
                        cutHolder.imageView.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // A recycled row may still show the image of the cut it was bound to before.
                cutHolder.imageView.setImageDrawable(null);
                cutHolder.imageView.setBackgroundResource(R.drawable.noimage);
            }
            // Set text values for cut details
            cutHolder.nameView.setText(cut.name);  // Name of the cut
            cutHolder.descriptionView.setText(cut.description);
        // Display metric serving size if metric units are enabled
        Roasts.useMetric = context.getSharedPreferences("MetricStatus", Context.MODE_PRIVATE).getBoolean("switchValue" , false);
        if (Roasts.useMetric) {
            // Example: 8 oz times 28.34952 is 226.8, which rounds to 227 gm. Multiplying by 10 and
            // dividing by 10 in integers leaves the value unchanged.
            int grams = (int) (Math.round(cut.servingSizeOunces * 28.34952) * 10 / 10);  // Convert ounces to grams
            cutHolder.servingSizeView.setText("Serving Size: " + grams + " gm");
        } else {
            // The int cast truncates, so 8.5 oz shows as 8.
            cutHolder.servingSizeView.setText("Serving Size: " + (int) cut.servingSizeOunces + " oz  ");
        }

        // Display cost symbols based on cost rank
        if (cut.costRank == 1) {
            cutHolder.costView.setText("$");
        } else if (cut.costRank == 2) {
            cutHolder.costView.setText("$$");
        } else {
            cutHolder.costView.setText("$$$");
        }

        // Set OnClickListener for each item
        cutHolder.relativeLayout.setOnClickListener(new CutClickListener(this, position, cutHolder, cut));
    }

    @Override
    public int getItemCount() {
        // cuts must not be null.
        return cuts.size();
    }
}
