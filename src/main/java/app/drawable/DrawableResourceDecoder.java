/*
 * Turns a Drawable source into a GenericDrawableResource. Width, height and options are ignored,
 * and a null source yields null instead of a resource.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.codec.Options;
import app.codec.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

public class DrawableResourceDecoder implements ResourceDecoder {
	@Override
	public boolean handles(Object source, Options options) {
		Drawable drawable = (Drawable) source;
		return true;
	}

	@Override
	public Resource decode(Object source, int width, int height, Options options) {
		Drawable drawable = (Drawable) source;
		if (drawable != null) {
			return new GenericDrawableResource(drawable);
		}
		return null;
	}
}
