/*
 * Resource for any Drawable that reports the drawable's runtime class and a size estimate; recycle
 * does nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public final class GenericDrawableResource extends DrawableResource<Drawable> {
	public GenericDrawableResource(Drawable drawable) {
		super(drawable);
	}

	@Override
	public Class<Drawable> getResourceClass() {
		return (Class<Drawable>) this.drawable.getClass();
	}

	@Override
	public int getSize() {
		// A 10 by 20 drawable gives 800, while an intrinsic size of -1 by 100 gives -400, which is
		// raised to 1.
		return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
	}

	@Override
	public void recycle() {
	}
}
