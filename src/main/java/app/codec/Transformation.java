package app.codec;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

/**
 * Extends Key, so each transformation can feed its identity into a MessageDigest through update.
 */
public interface Transformation<T> extends Key {

    /**
     * Transforms the given {@link Resource} for the requested size.
     *
     * @param context   An Android {@link android.content.Context}.
     * @param resource  The resource to transform.
     * @param outWidth  The requested width of the transformed resource.
     * @param outHeight The requested height of the transformed resource.
     */
    Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
