/*
 * Binds a list of recipes into card rows built from home_featured_recipes_list_item, each with an
 * image, name, serving range, a cost mark and three cooking-time icons tinted by rank. Each bind
 * attaches a new FeaturedRecipeClickListener that reads this adapter's context, recipes, source
 * and contentType, so those public fields are the state the two classes share. The context loads
 * images here and, in the listener, decides what is logged and where the tap leads.
 */
package app.home;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import images.BitmapLoader;
import app.recipe.Recipe;
import com.tormelio.roastperfect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FeaturedRecipesAdapter extends RecyclerView.Adapter<FeaturedRecipesAdapter.FeaturedRecipeViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so it must not be null; the click
     * listener also publishes this same list.
     */
    public List<Recipe> recipes;
    /**
     * The host screen, whose type the click listener checks to pick its labels and launch target.
     */
    public Context context;
    /**
     * Nothing here sets it, so it stays null until the first tap; the click listener writes it on
     * each tap just before passing it on.
     */
    public String source;
    /**
     * Only read when the host is RecipesMain, as the logged content type.
     */
    public String contentType;

    @Override
    public FeaturedRecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_featured_recipes_list_item, parent, false);
        return new FeaturedRecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeaturedRecipeViewHolder viewHolder, int position) {
        Recipe recipe = recipes.get(position);

        // There are three image sources: a value containing png loads a stored bitmap, any other
        // value is an asset path, and null shows the placeholder.
        if (recipe.imageRecipe != null) {
            if (recipe.imageRecipe.contains("png")) {
                BitmapLoader bitmapLoader = new BitmapLoader(context);
                // The file name comes from the recipe's name, not from imageRecipe; e.g. a recipe
                // named Pot Roast loads Pot Roast.png from RecipeRoasts.
                bitmapLoader.fileName = recipe.name + ".png";
                bitmapLoader.directoryName = "RecipeRoasts";
                Bitmap bitmap = bitmapLoader.load();
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                viewHolder.image.setImageDrawable(drawable);
            } else {
                String path = recipe.imageRecipe;
                try {
                    // This is an asset path under recipes/. If opening fails, the stack trace is
                    // printed and no drawable is set, so a recycled row keeps the image it showed
                    // before.
                    InputStream ims = context.getAssets().open("recipes/" + path);
                    BitmapDrawable drawable = new BitmapDrawable(ims);
                    viewHolder.image.setImageDrawable(drawable);
                    ims.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            viewHolder.image.setImageResource(R.drawable.noimage);
        }
        viewHolder.name.setText(recipe.name);
        // Equal bounds print one number, e.g. 4 and 4 give SERVES 4, while 4 and 6 give SERVES 4 -
        // 6.
        if (recipe.peopleServedMin == recipe.peopleServedMax) {
            viewHolder.servingCount.setText("SERVES " + recipe.peopleServedMin);
        } else {
            viewHolder.servingCount.setText("SERVES " + recipe.peopleServedMin + " - " + recipe.peopleServedMax);
        }
        // Rank 0 is shown like rank 1, and any rank outside 0 to 3 hides the cost view.
        if (recipe.costRank == 1 || recipe.costRank == 0) {
            viewHolder.cost.setVisibility(View.VISIBLE);
            viewHolder.cost.setText("$");
        } else if (recipe.costRank == 2) {
            viewHolder.cost.setVisibility(View.VISIBLE);
            viewHolder.cost.setText("$$");
        } else if (recipe.costRank == 3) {
            viewHolder.cost.setVisibility(View.VISIBLE);
            viewHolder.cost.setText("$$$");
        } else {
            viewHolder.cost.setVisibility(View.GONE);
        }

        // The rank is the number of gold icons, with the rest grey; e.g. rank 2 tints icons 1 and
        // 2 gold and icon 3 grey. Rank 0 counts as 1, and any other value greys all three.
        if (recipe.durationRank == 1 || recipe.durationRank == 0) {
            viewHolder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            viewHolder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            viewHolder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        } else if (recipe.durationRank == 2) {
            viewHolder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            viewHolder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            viewHolder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        } else if (recipe.durationRank == 3) {
            viewHolder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            viewHolder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
            viewHolder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.goldColor)));
        } else {
            viewHolder.cookingTimeIcon1.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            viewHolder.cookingTimeIcon2.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
            viewHolder.cookingTimeIcon3.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.greyColorinactive)));
        }

        // A fresh listener on each bind ties the card to the recipe now at this position, so a
        // recycled card opens the recipe it currently shows.
        viewHolder.cardView.setOnClickListener(new FeaturedRecipeClickListener(this, recipe));
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public FeaturedRecipesAdapter(Context context, List<Recipe> recipes, String contentType) {
        this.context = context;
        this.recipes = recipes;
        this.contentType = contentType;
    }

    /**
     * It is an inner class, so each holder keeps a reference to its adapter; views are looked up
     * once here and reused on every bind.
     */
    public class FeaturedRecipeViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView image;
        public TextView name;
        public TextView servingCount;
        public ImageView cookingTimeIcon1;
        public ImageView cookingTimeIcon2;
        public ImageView cookingTimeIcon3;
        public TextView cost;

        public FeaturedRecipeViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.card_view);
            image = itemView.findViewById(R.id.list_imageView);
            name = itemView.findViewById(R.id.list_recipe_name);
            servingCount = itemView.findViewById(R.id.list_recipe_serving_count);
            LinearLayout cookingTimeIconLayout = itemView.findViewById(R.id.list_recipe_cooking_time_layout);
            cookingTimeIcon1 = itemView.findViewById(R.id.list_recipe_cooking_time1);
            cookingTimeIcon2 = itemView.findViewById(R.id.list_recipe_cooking_time2);
            cookingTimeIcon3 = itemView.findViewById(R.id.list_recipe_cooking_time3);
            cost = itemView.findViewById(R.id.list_recipe_cost);
        }
    }
}
