/*
 * Recycler adapter for the doneness rows. Each bind colors the row white if it is the selected
 * position and grey otherwise, then sets image and label; a tap stores the choice in the static
 * fields, rebinds the old and new rows and scrolls to the new one. Because the choice is static it
 * outlives any one adapter or screen and is shared by all of them.
 */
package cooktimes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;

import java.util.ArrayList;

/**
 * The timer's doneness list over parallel label, image and level lists. The choice lives in static
 * fields; selectedImage is the chosen row's image, and its index gives the level (1-5).
 */
public class DonenessAdapter extends RecyclerView.Adapter<DonenessAdapter.DonenessViewHolder> {

    public static class DonenessViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView imageView;
        public TextView labelView;

        public DonenessViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.doneness_layout);
            imageView = itemView.findViewById(R.id.doneness_image);
            labelView = itemView.findViewById(R.id.doneness_label);
        }
    }

    /**
     * Null until a row is tapped, as is selectedDoneness.
     */
    public static Integer selectedImage;
    public static String selectedDoneness;
    /**
     * Starts at 0, so the first row draws white before any tap.
     */
    public static int selectedDonenessPosition;
    public Context context;
    public ArrayList<String> labels;
    public ArrayList<Integer> images;
    public RecyclerView recyclerView;

    public DonenessAdapter(Context context, ArrayList<String> labels, ArrayList<Integer> images, ArrayList<Integer> levels, RecyclerView recyclerView) {
        this.context = context;
        this.labels = labels;
        this.images = images;
        this.recyclerView = recyclerView;
    }

    @Override
    public DonenessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timer_doneness_list_item, parent, false);
        return new DonenessViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DonenessViewHolder holder, final int position) {
        int colorResId = (position == selectedDonenessPosition) ? R.color.whiteColor : R.color.greyColor;
        holder.layout.setBackgroundColor(ContextCompat.getColor(context, colorResId));
        holder.imageView.setImageResource(images.get(position));
        holder.labelView.setText(labels.get(position));
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The old position is saved before it is overwritten so that row can be redrawn
                // grey; tapping the same row notifies it twice.
                int previous = selectedDonenessPosition;
                selectedDonenessPosition = position;
                selectedImage = images.get(position);
                selectedDoneness = labels.get(position);
                // Only the two changed rows rebind; the rest keep their colors.
                notifyItemChanged(previous);
                notifyItemChanged(position);
                recyclerView.smoothScrollToPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows labels, so images must have at least as many entries or images.get
        // throws.
        return labels.size();
    }
}
