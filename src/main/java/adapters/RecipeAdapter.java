/*
 * Feeds a list of Recipe objects into RecyclerView cards: onCreateViewHolder inflates one card
 * layout, RecipeViewHolder caches its child views, and onBindViewHolder fills them from the recipe
 * at each position. The image comes from a saved PNG, from an asset under recipes/, or from a
 * placeholder, while the serving, cost and duration values become text and gold or grey icon
 * tints. Tapping a card hands the adapter, recipe and position to a RecipeClickListener.
 */
package adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import app.recipe.Recipe;
import images.BitmapLoader;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeViewHolder> {
    public List<Recipe> recipes;
    public Context context;
    public String source;

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getItemCount and onBindViewHolder once RecyclerView is notified.
     */
    public RecipeAdapter(Context context,List<Recipe> recipes) {
        this.context= context;
        this.recipes = recipes;
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("test","coming inside if grid view featured recipes adapter : ");
        View view;
        // Every view type gets the same grid card layout; attachToRoot is false because
        // RecyclerView adds the row to itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_featured_recipes_list_item, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeViewHolder holder, int position) {
        final Recipe recipe = recipes.get(position);
        if(recipe.imageRecipe != null )
        {
            Log.d("test","updated image name is "+recipe.imageRecipe);

            // Any image name containing png is read from saved storage instead of assets; the file
            // looked up is the recipe name plus .png in the RecipeRoasts directory, so imageRecipe
            // only chooses this branch and does not name the file.
            if (recipe.imageRecipe.contains("png")) {
                BitmapLoader bitmapLoader = new BitmapLoader(context);
                bitmapLoader.fileName = recipe.name + ".png";
                bitmapLoader.directoryName = "RecipeRoasts";
                Bitmap bitmap = bitmapLoader.load();
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                holder.image.setImageDrawable(drawable);

            } else {

                    String imageUrl = recipe.imageRecipe;
                    InputStream ims = null;
                    try {
                        // Other names are paths relative to the recipes/ assets folder; if the
                        // asset cannot be opened, the stack trace is printed and the ImageView is
                        // not updated.
                        ims = context.getAssets().open("recipes/" + imageUrl);
                        // load image as Drawable
                        BitmapDrawable drawable = new BitmapDrawable(ims);
                        // set image to ImageView
                        holder.image.setImageDrawable(drawable);
                        ims.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

            }
        }
        else
        {
            // A recipe with no image name shows the bundled placeholder drawable.
            holder.image.setImageResource(R.drawable.noimage);
        }
        holder.nameText.setText(recipe.name);
        // Equal bounds print one number: min 4 and max 4 give SERVES 4, while min 2 and max 4 give
        // SERVES 2 - 4.
        if (recipe.peopleServedMin == recipe.peopleServedMax)
        {
            holder.servingsText.setText("SERVES " + recipe.peopleServedMin );
        }
        else {
            holder.servingsText.setText("SERVES " +recipe.peopleServedMin + " - " + recipe.peopleServedMax);
        }
        // Rank 0 is shown the same as rank 1, and any rank other than 0 to 3 hides the cost. Each
        // shown branch sets VISIBLE again because a recycled holder may still be GONE from an
        // earlier recipe.
        if (recipe.costRank == 1 || recipe.costRank == 0) {
            holder.costText.setVisibility(View.VISIBLE);
            holder.costText.setText("$");

        }
        else if (recipe.costRank == 2) {
            holder.costText.setVisibility(View.VISIBLE);
            holder.costText.setText("$$");
        }
        else if (recipe.costRank == 3) {
            holder.costText.setVisibility(View.VISIBLE);
            holder.costText.setText("$$$");
        }
        else
            holder.costText.setVisibility(View.GONE);



        // The duration rank fills that many of the three clock icons in gold, with rank 0 counting
        // as 1: rank 2 gives gold, gold, grey. Every branch tints all three icons so no tint
        // carries over from a recycled holder, and out-of-range ranks leave all three grey.
        if(recipe.durationRank == 1 || recipe.durationRank == 0 ) {
            holder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));

        }
        else if(recipe.durationRank == 2) {
            holder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }
        else if (recipe.durationRank == 3)
        {
            holder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            holder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
        }
        else {
            holder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            holder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }

        // Set click listener for the card view
        holder.cardView.setOnClickListener(new RecipeClickListener(this, recipe,position));
    }


    @Override
    public int getItemCount() {
        // Reads the size of whatever list the recipes field holds at the time of the call.
        return recipes.size();
    }

    /**
     * Looks up each child view once per inflated card, so binding only assigns values to the
     * cached views.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView nameText;
        public TextView servingsText;
        public ImageView cookingTimeIcon1,cookingTimeIcon2,cookingTimeIcon3;
        public TextView costText;
        public CardView cardView;

        public RecipeViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView =itemView.findViewById(R.id.card_view);
            image =itemView.findViewById(R.id.list_imageView);
            nameText =itemView.findViewById(R.id.list_recipe_name);
            servingsText = itemView.findViewById(R.id.list_recipe_serving_count);
            LinearLayout cookingTimeLayout = itemView.findViewById(R.id.list_recipe_cooking_time_layout);
            cookingTimeIcon1 = itemView.findViewById(R.id.list_recipe_cooking_time1);
            cookingTimeIcon2 = itemView.findViewById(R.id.list_recipe_cooking_time2);
            cookingTimeIcon3 = itemView.findViewById(R.id.list_recipe_cooking_time3);
            costText = itemView.findViewById(R.id.list_recipe_cost);

        }
    }
}
