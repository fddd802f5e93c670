/*
 * Binds home slides into rows built from home_main_slides_list_item, each showing the slide's
 * image and its HTML-formatted title. Each row's container gets a SlideClickListener, so a tap is
 * routed by the slide's link. Images come from a stored bitmap, an asset or a placeholder, by the
 * same rule as the featured recipe adapter.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import images.BitmapLoader;
import com.tormelio.roastperfect.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HomeSlidesAdapter extends RecyclerView.Adapter<HomeSlidesAdapter.SlideViewHolder> {


    public ArrayList<Slide> slides;
    public Context context;



    public class SlideViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView subject;
        public FrameLayout container;

        public SlideViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.frameLayout);
            image = itemView.findViewById(R.id.image);
            subject = itemView.findViewById(R.id.txt_subject);

        }
    }


    @Override
    public SlideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_main_slides_list_item, parent, false);
        return new SlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SlideViewHolder viewHolder, int position) {
        Slide slide = slides.get(position);

        // A path containing png loads the stored bitmap named after the slide, e.g. a slide named
        // Summer loads Summer.png from HomeMainSlides; any other path is read from assets under
        // homemainsliders/.
        if (slide.imgPath != null) {
            if (slide.imgPath.contains("png")) {
                BitmapLoader bitmapLoader = new BitmapLoader(context);
                bitmapLoader.fileName = slide.name + ".png";
                bitmapLoader.directoryName = "HomeMainSlides";
                Bitmap bitmap = bitmapLoader.load();
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                viewHolder.image.setImageDrawable(drawable);
            } else {
                String path = slide.imgPath;
                try {
                    InputStream ims = context.getAssets().open("homemainsliders/" + path);
                    BitmapDrawable drawable = new BitmapDrawable(ims);
                    viewHolder.image.setImageDrawable(drawable);
                    ims.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            // The placeholder is set as the background, not the image drawable, so an image left
            // from a recycled row still draws over it.
            viewHolder.image.setBackgroundResource(R.drawable.noimage);
        }

        // The title is parsed as HTML, so markup in the stored title shows as styled text.
        viewHolder.subject.setText(Html.fromHtml(slide.title));
        viewHolder.container.setOnClickListener(new SlideClickListener(this, slide));
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    public HomeSlidesAdapter(Context context, ArrayList<Slide> slides) {
        this.context = context;
        this.slides = slides;
    }
}
