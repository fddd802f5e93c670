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

/**
 * Horizontal list of cuts; clickedPosition is the highlighted row, starting at 0 so the first row
 * begins white.
 */
public class RoastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public DisplayMetrics displayMetrics;
    public int clickedPosition = 0;
    public int previousPosition = 0;
    public int selectedPosition;
    public int tempPosition;
    public ArrayList<Cut> roasts;
    public RecyclerView recyclerView;
    public static String servingTitle;
    public static String priceLabel;
    public static Float pointsCost;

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
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        RoastViewHolder holder = (RoastViewHolder) holder1;

        // A white row marks the click; RoastItemClickListener rebinds the old and new positions.
        int backgroundColorId = position == clickedPosition ? R.color.whiteColor : R.color.greyColor;
        holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, backgroundColorId));
        // For a null entry only the background is set; other views keep what a recycled row last
        // showed.
        if (roasts.get(position) != null) {
            holder.titleView.setText(roasts.get(position).name);

            SharedPreferences prefs = context.getSharedPreferences(
                    "MetricStatus", Context.MODE_PRIVATE
            );
            // Read on every bind, so a changed metric setting appears as rows rebind.
            boolean metricValue = prefs.getBoolean("switchValue", false);
            holder.descriptionView.setText(roasts.get(position).description);

            if (metricValue) {
                // 28.34952 grams per ounce; 6 oz is 170.1 g, rounded to 170 and shown as "170.0
                // gm".
                long som = Math.round(roasts.get(position).servingSizeOunces * 28.34952);
                double sm = som * 10;
                sm = sm / 10;
                holder.servingSizeView.setText("Serving Size: " + sm + " gm ");
            } else {
                holder.servingSizeView.setText("Serving Size: " + roasts.get(position).servingSizeOunces + " oz  ");
            }

            if (roasts.get(position).imgPath != null) {
                String imagePath;
                imagePath = roasts.get(position).imgPath;

                // Paths containing "png" load from the "Cuts" folder by the cut's name plus ".png"
                // rather than by imgPath.
                if (roasts.get(position).imgPath.contains("png")) {
                    BitmapLoader fetchImg = new BitmapLoader(context);
                    fetchImg.fileName = roasts.get(position).name + ".png";
                    fetchImg.directoryName = "Cuts";
                    Bitmap bitmap = fetchImg.load();
                    BitmapDrawable d = new BitmapDrawable(bitmap);
                    holder.imageView.setImageDrawable(d);
                } else {
                    InputStream inputStream;
                    try {
                        // Other paths are read from the app assets under cutsnew/.
                        inputStream = context.getAssets().open("cutsnew/" + imagePath);
                        BitmapDrawable d = new BitmapDrawable(inputStream);
                        Bitmap myBitmap = BitmapFactory.decodeStream(inputStream);
                        holder.imageView.setImageDrawable(d);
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

            // Same mapping as RoastItemClickListener: 1 is "$", 2 is "$$", anything else is "$$$".
            if (roasts.get(position).costRank == 1) holder.rankCostView.setText("$");
            else if (roasts.get(position).costRank == 2)
                holder.rankCostView.setText("$$");
            else holder.rankCostView.setText("$$$");

            // A new listener per bind captures the position at bind time.
            holder.itemLayout.setOnClickListener(new RoastItemClickListener(this, position, holder));
        }
    }

    @Override
    public int getItemCount() {
        return roasts.size();
    }

    public class RoastViewHolder extends RecyclerView.ViewHolder {
        public final TextView descriptionView;
        public TextView titleView;
        public FrameLayout selectedImageFrame;
        public TextView servingSizeView;
        public TextView rankCostView;
        public ImageView imageView;
        public RelativeLayout itemLayout;

        public RoastViewHolder(View v1) {
            super(v1);
            titleView = (TextView) v1.findViewById(R.id.txt_titles);
            selectedImageFrame = (FrameLayout) v1.findViewById(R.id.image_selected_roast);
            servingSizeView = (TextView) v1.findViewById(R.id.txt_servingSizes);
            rankCostView = (TextView) v1.findViewById(R.id.txt_rankcost);
            imageView = (ImageView) v1.findViewById(R.id.image_roast1);
            itemLayout = (RelativeLayout) v1.findViewById(R.id.relativeLayout);
            descriptionView = (TextView) v1.findViewById(R.id.txt_description);
        }
    }
}
