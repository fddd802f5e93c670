/*
 * Wraps a non-null Drawable as a Glide Resource. initialize prepares the bitmap behind a bitmap or
 * GIF drawable. get hands out a drawable built from the wrapped one.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public abstract class DrawableResource<T extends Drawable> implements Resource, Initializable {
	public final T drawable;

	public DrawableResource(T drawable) {
		Objects.requireNonNull(drawable, "Argument must not be null");
		this.drawable = drawable;
	}

	@Override
	public void initialize() {
		// Bitmaps behind a BitmapDrawable or GifDrawable are prepared before drawing. Other
		// drawables need nothing here.
		if (drawable instanceof BitmapDrawable) {
			((BitmapDrawable) drawable).getBitmap().prepareToDraw();
		} else if (drawable instanceof GifDrawable) {
			((GifDrawable) drawable).getFirstFrame().prepareToDraw();
		}
	}

	@Override
	public Object get() {
		// When the drawable has a constant state, each call returns a new instance made from it.
		// Without one, every caller gets the same wrapped object.
		Drawable.ConstantState constantState = this.drawable.getConstantState();
		return constantState == null ? this.drawable : constantState.newDrawable();
	}
}
