/*
 * Adapter that shows each cut with its name and image and highlights the selected row. A tap
 * writes the new selection into the static fields, repaints the old and new rows so their colours
 * swap, scrolls to the tapped row and starts a weight list load for that cut. Because the
 * selection is static, it outlives any one adapter and carries over to new adapters built over
 * other lists.
 */
package app.cuts;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.TimerMain;

import java.io.IOException;
import java.util.ArrayList;

import images.BitmapLoader;

/**
 * The timer's roast list. The chosen cut lives in static fields, so TimerMain, its loaders and the
 * roast screens share one selection; a tap selects the cut and reloads its weights.
 */
public class CutsHolder extends RecyclerView.Adapter<CutsHolder.RoastViewHolder> {

    /**
     * Looks its views up once per inflated row, so binding does not search the hierarchy again.
     */
    public static class RoastViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView imageView;
        public TextView nameView;

        public RoastViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.timer_roast_layout);
            imageView = itemView.findViewById(R.id.timer_roast_image);
            nameView = itemView.findViewById(R.id.timer_roast_name);
        }
    }

    /**
     * Null until a cut is chosen; TimerMain's Begin button checks it.
     */
    public static Long selectedCutKey;
    public static String selectedCutName;
    /**
     * Starts at 0, so before any tap the first row is drawn highlighted while selectedCutKey is
     * still null.
     */
    public static int selectedCutPosition;
    public TimerMain timerMain;
    public ArrayList<Cut> items;
    public RecyclerView recyclerView;

    public CutsHolder(TimerMain timerMain, ArrayList<Cut> items, RecyclerView recyclerView) {
        this.timerMain = timerMain;
        this.items = items;
        this.recyclerView = recyclerView;
    }

    @Override
    public RoastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timer_roast_list_item, parent, false);
        return new RoastViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RoastViewHolder holder, final int position) {
        final Cut cut = items.get(position);
        // Only the selected position gets the white background. Every other bound row is
        // explicitly reset to grey, since recycled rows keep their old colour.
        int colorResId = (position == selectedCutPosition) ? R.color.whiteColor : R.color.greyColor;
        holder.layout.setBackgroundColor(ContextCompat.getColor(timerMain, colorResId));
        holder.nameView.setText(cut.name);

        // Same image sources as the roast list: a downloaded "png" from the Cuts folder, else an
        // asset under cutsnew/.
        holder.imageView.setImageResource(R.drawable.noimage);
        if (cut.imgPath != null) {
            // A substring test: any path containing png loads the file named after the cut's name,
            // not the one named by imgPath.
            if (cut.imgPath.contains("png")) {
                Bitmap bitmap = new BitmapLoader(timerMain).setFileName(cut.name + ".png").setDirectory("Cuts").load();
                if (bitmap != null)
                    holder.imageView.setImageDrawable(new BitmapDrawable(timerMain.getResources(), bitmap));
            } else {
                try {
                    holder.imageView.setImageDrawable(new BitmapDrawable(timerMain.getResources(),
                            timerMain.getAssets().open("cutsnew/" + cut.imgPath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old position is saved before it is overwritten, so that row can be repainted
                // grey.
                int previous = selectedCutPosition;
                selectedCutPosition = position;
                selectedCutKey = cut.key;
                selectedCutName = cut.name;
                notifyItemChanged(previous);
                notifyItemChanged(position);
                recyclerView.smoothScrollToPosition(position);
                // Passes the tapped cut's key, so the weight list follows the selection just made.
                new TimerMain.WeightListLoader(timerMain, cut.key).execute();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
