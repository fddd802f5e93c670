/*
 * Fills each recipe card in a horizontal RecyclerView with the recipe's picture, name, serving
 * range, cost mark and cooking-time icons. The picture comes from one of three places, chosen by
 * the recipe's image field: a bundled asset, a bitmap loaded by name, or a placeholder. Each bound
 * card gets a RecipeClickListener that holds this adapter and the bound recipe. That listener
 * reads the adapter's list, context and source and writes activityName, so these public fields
 * form state shared between the two classes.
 */
package app.recipe;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import images.BitmapLoader;

import com.tormelio.roastperfect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecipeSlidesAdapter extends RecyclerView.Adapter<RecipeSlidesAdapter.RecipeViewHolder> {

    public LayoutInflater inflater;
    public List<Recipe> recipes;
    public Context context;
    /**
     * Written by RecipeClickListener just before it launches the detail screen, then sent as the
     * "activity" extra.
     */
    public String activityName;
    /**
     * Passed unchanged to logSelectContent when a card is tapped.
     */
    public String source;

    /**
     * recipes must not be null, because size() is called here. source is kept for the click
     * log.
     */
    public RecipeSlidesAdapter(Context context, List<Recipe> recipes, String source) {
        this.inflater = LayoutInflater.from(context);
        this.recipes = recipes;
        this.context = context;
        this.source = source;
        Log.d("test","size for featured recipes adapter is in it is "+recipes.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeSlidesAdapter.RecipeViewHolder holder, int position) {


        // Position indexes the same list getItemCount measures, so replacing recipes needs a
        // matching notify call.
        Recipe current = recipes.get(position);
        if (current.imageRecipe != null) {
            // A name without ".png" is read from the bundled assets; with ".png" the card image is
            // loaded by the recipe's name instead.
            if (!current.imageRecipe.contains(".png")) {


                String imageName = current.imageRecipe;

                AssetManager am = context.getAssets();
                InputStream open = null;
                try {
                    // Files sit under the "recipes/" asset folder. If opening fails, the trace is
                    // printed and the image view keeps whatever it last showed.
                    open = am.open("recipes/" + imageName);
                    Log.d("imsmm", "in cut selector quiz is :  " + open);
                    Drawable drawable = new BitmapDrawable(open);
                    holder.image.setImageDrawable(drawable);
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {

                BitmapLoader bitmapLoader = new BitmapLoader(context);
                // The loaded file is the recipe name plus ".png" in "RecipeRoasts", not the
                // imageRecipe value, which only decides this branch.
                bitmapLoader.fileName = current.name + ".png";
                bitmapLoader.directoryName = "RecipeRoasts";
                Bitmap bitmap = bitmapLoader.load();
                Drawable drawable = new BitmapDrawable(bitmap);
                holder.image.setImageDrawable(drawable);

            }

        } else {
            // A null image field always shows the bundled placeholder drawable.
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.noimage));

        }

        holder.subject.setText(current.name);

        // Equal bounds give one number, e.g. 4 and 4 yield "SERVES 4"; otherwise 2 and 4 yield
        // "SERVES 2 - 4".
        if (current.peopleServedMin == current.peopleServedMax) {
            holder.servingCount.setText("SERVES " + current.peopleServedMin);

        } else {
            holder.servingCount.setText("SERVES " + current.peopleServedMin + " - " + current.peopleServedMax);

        }

        String cost = String.valueOf(current.costRank);

        // The rank is matched as text: 0 and 1 give "$", 2 gives "$$", 3 gives "$$$". Any other
        // rank matches no case and leaves the text view as it was.
        switch (cost) {
            case "0":
            case "1":
                holder.amount.setText("$");
                break;
            case "2":
                holder.amount.setText("$$");
                break;
            case "3":
                holder.amount.setText("$$$");
                break;
        }
        // Icons fill gold from the left: ranks 0 and 1 light one, 2 lights two, 3 lights all
        // three; any other rank greys all three.
        if (current.durationRank==1 || current.durationRank==0) {
            holder.timeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.timeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.timeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }
        else if (current.durationRank==2) {
            holder.timeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.timeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.timeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }
        else if (current.durationRank==3) {
            holder.timeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.timeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.timeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
        }else {
            holder.timeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.timeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.timeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }


        // A new listener is made on each bind so a recycled card opens the recipe now at this
        // position, not the earlier one.
        holder.frame.setOnClickListener(new RecipeClickListener(this,current));
    }


    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = inflater.inflate(R.layout.recipe_slides_list_item, parent, false);
        return new RecipeViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return recipes.size();
    }

    /**
     * Looks up every view of one card once, so binding does no repeated findViewById searches.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, timeIcon1,timeIcon2,timeIcon3;
        public TextView subject, servingCount, amount;

        public FrameLayout frame;


        public RecipeViewHolder(@NonNull View itemViewGroup) {
            super(itemViewGroup);

            frame = itemViewGroup.findViewById(R.id.frameLayout);
            subject = itemViewGroup.findViewById(R.id.txt_subject);
            servingCount = itemViewGroup.findViewById(R.id.txt_servingCount);
            amount = itemViewGroup.findViewById(R.id.txt_amount);
            image = itemViewGroup.findViewById(R.id.image);
            RelativeLayout extraLayout = itemViewGroup.findViewById(R.id.recipesExtraLayout);
            timeIcon1 = itemViewGroup.findViewById(R.id.list_recipe_cooking_time1);
            timeIcon2 = itemViewGroup.findViewById(R.id.list_recipe_cooking_time2);
            timeIcon3 = itemViewGroup.findViewById(R.id.list_recipe_cooking_time3);

        }



    }


}
