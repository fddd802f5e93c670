/*
 * Binds a list of Cut entries into roast rows that show a name, description, serving size in
 * ounces or grams, an image and a price tier. It also tracks which row is highlighted. Selection
 * lives in public fields that RoastItemClickListener updates on each tap before asking for the
 * affected rows to be rebound. onBindViewHolder then paints the clicked row white and every other
 * row grey. The static fields hold the last chosen cut's description, serving size and price label
 * for code outside the adapter.
 */
package app.roast.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cuts.Cut;

import androidx.core.content.ContextCompat;
import images.BitmapLoader;

import com.tormelio.roastperfect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RoastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for preferences, assets and colours, and cast to RoastViewDetails by the click
     * listener.
     */
    public Context context;
    /**
     * Null until the click listener fills it while scrolling to a row other than the first.
     */
    public DisplayMetrics displayMetrics;
    /**
     * clickedPosition and previousPosition both start at 0, so the first row is painted white
     * before any tap.
     */
    public int clickedPosition = 0;
    public int previousPosition = 0;
    /**
     * selectedPosition and tappedPosition are set only by the click listener, and only for cuts
     * that have a URL.
     */
    public int selectedPosition;
    public int tappedPosition;
    /**
     * Must not be null, since getItemCount returns its size; a null entry gets only its background
     * colour on bind.
     */
    public ArrayList<Cut> roasts;
    public RecyclerView recyclerView;
    /**
     * The static fields are shared by every adapter instance and are overwritten on each tap of a
     * cut with a URL.
     */
    public static String selectedDescription;
    public static String priceLabel;
    public static Float selectedServingSize;

    public RoastListAdapter(Context context, ArrayList<Cut> roasts, RecyclerView recyclerView) {
        this.context = context;
        this.roasts = roasts;
        this.recyclerView = recyclerView;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.roasts_selected_list_item, parent, false);
        return new RoastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RoastViewHolder holder = (RoastViewHolder) viewHolder;

        // Only the row at clickedPosition is white; every other row, including the previously
        // clicked one, is grey.
        int backgroundColorId = position == clickedPosition ? R.color.whiteColor : R.color.greyColor;
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorId));
        if (roasts.get(position) != null) {
            holder.titleView.setText(roasts.get(position).name);

            SharedPreferences prefs = context.getSharedPreferences(
                    "MetricStatus", Context.MODE_PRIVATE
            );
            // Weights are shown in ounces unless the "switchValue" flag in "MetricStatus" is true.
            boolean useMetric = prefs.getBoolean("switchValue", false);
            holder.descriptionView.setText(roasts.get(position).description);

            if (useMetric) {
                // Example: 8 oz × 28.34952 = 226.796 g, rounded to 227. Multiplying by 10 and
                // dividing by 10 gives back 227.0, so the text reads "227.0 gm".
                long roundedGrams = Math.round(roasts.get(position).servingSizeOunces * 28.34952);
                double grams = roundedGrams * 10;
                grams = grams / 10;
                holder.servingSizeView.setText("Serving Size: " + grams + " gm ");
            } else {
                holder.servingSizeView.setText("Serving Size: " + roasts.get(position).servingSizeOunces + " oz  ");
            }

            if (roasts.get(position).imgPath != null) {
                String imagePath = roasts.get(position).imgPath;

                // A path containing "png" marks a stored image, which is loaded from the Cuts
                // directory by the cut's name plus ".png" rather than by imgPath. Any other path
                // is opened as an asset under cutsnew/.
                if (roasts.get(position).imgPath.contains("png")) {
                    BitmapLoader bitmapLoader = new BitmapLoader(context);
                    bitmapLoader.fileName = roasts.get(position).name + ".png";
                    bitmapLoader.directoryName = "Cuts";
                    Bitmap bitmap = bitmapLoader.load();
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    holder.imageView.setImageDrawable(drawable);
                } else {
                    InputStream inputStream;
                    try {
                        inputStream = context.getAssets().open("cutsnew/" + imagePath);
                        BitmapDrawable drawable = new BitmapDrawable(inputStream);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        holder.imageView.setImageDrawable(drawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // A null imgPath shows the placeholder as the view background, not as its image;
                // a recycled row's earlier image is cleared so it does not cover it.
                holder.imageView.setImageDrawable(null);
                holder.imageView.setBackgroundResource(R.drawable.noimage);
            }

            // The price mapping matches RoastItemClickListener: 1 gives one sign, 2 gives two, and
            // any other value gives three.
            if (roasts.get(position).costRank == 1) holder.rankCostView.setText("$");
            else if (roasts.get(position).costRank == 2)
                holder.rankCostView.setText("$$");
            else holder.rankCostView.setText("$$$");

            // A new listener on each bind captures this position and holder, so a tap acts on the
            // row as last bound.
            holder.itemLayout.setOnClickListener(new RoastItemClickListener(this, position, holder));
        }
    }

    @Override
    public int getItemCount() {
        return roasts.size();
    }

    /**
     * An inner class tied to its adapter instance; it looks its views up once so that binding
     * never searches the layout.
     */
    public class RoastViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public TextView titleView;
        public FrameLayout selectedImageFrame;
        public TextView servingSizeView;
        public TextView rankCostView;
        public ImageView imageView;
        public RelativeLayout itemLayout;

        public RoastViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txt_titles);
            selectedImageFrame = itemView.findViewById(R.id.image_selected_roast);
            servingSizeView = itemView.findViewById(R.id.txt_servingSizes);
            rankCostView = itemView.findViewById(R.id.txt_rankcost);
            imageView = itemView.findViewById(R.id.image_roast1);
            itemLayout = itemView.findViewById(R.id.relativeLayout);
            descriptionView = itemView.findViewById(R.id.txt_description);
        }
    }
}
