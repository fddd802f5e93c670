/*
 * Holds option values in an array map and acts as a Key whose digest is built by each option's
 * updater over the option's key bytes and stored value. get() falls back to the option's default
 * only when the option is absent. Equality and hashing follow the map's contents.
 */
package app.codec;

import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {

    /**
     * A Glide map that caches its hash code, which matters when Options is hashed often as part of
     * cache keys.
     */
    public final SimpleArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

    @Override
    public void update(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> key = values.keyAt(i);
            Object value = values.valueAt(i);
            Option.CacheKeyUpdater updater = key.updater;
            // Encodes the option's name once using the Key interface's CHARSET and reuses the
            // bytes on later digests.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CHARSET);
            }
            updater.update(key.keyBytes, value, messageDigest);
        }
    }

    public <T> T get(Option<T> option) {
        // indexOfKey tells a stored null apart from an absent option: a stored null returns null,
        // not the default.
        return values.indexOfKey(option) >= 0 ? (T) values.getOrDefault(option, null) : option.defaultValue;
    }

    public void putAll(Options other) {
        // Entries from other overwrite existing ones whose option keys are equal.
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options other = (Options) obj;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
