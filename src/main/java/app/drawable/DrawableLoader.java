package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

public final class DrawableLoader {
	/**
	 * Cleared once the compat loader class cannot be loaded. It is volatile so every thread sees
	 * the switch and goes straight to the framework lookup.
	 */
	public static volatile boolean useCompatLoader = true;

	public static Drawable getDrawable(Context context, Context drawableContext, int resId, Resources.Theme theme) {
		Context themedContext = drawableContext;
		try {
			if (useCompatLoader) {
				if (theme != null) {
					themedContext = new ContextThemeWrapper(drawableContext, theme);
				}
				return AppCompatResources.getDrawable(themedContext, resId);
			}
		} catch (NoClassDefFoundError e) {
			// The compat loader is missing; use the framework lookup from now on.
			useCompatLoader = false;
		} catch (IllegalStateException e) {
			// Only a drawable from another package goes to ContextCompat. The same exception
			// for the app's own package is rethrown.
			if (!context.getPackageName().equals(drawableContext.getPackageName())) {
				return ContextCompat.getDrawable(drawableContext, resId);
			}
			throw e;
		} catch (Resources.NotFoundException e) {
			// Fall through to the framework lookup below.
		}
		// This is reached when the compat loader is off or missing, or did not find the resource.
		// A null theme falls back to the drawable context's theme.
		if (theme == null) {
			theme = drawableContext.getTheme();
		}
		Resources resources = drawableContext.getResources();
		return resources.getDrawable(resId, theme);
	}
}
