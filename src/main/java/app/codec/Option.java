/*
 * A named option with a default value, identified and compared by its string key alone, that can
 * feed its value into a cache key digest. Options calls the updater with the key's bytes and the
 * stored value. It caches those bytes lazily in keyBytes.
 */
package app.codec;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {

    public final T defaultValue;

    public final String key;

    public final CacheKeyUpdater<T> updater;

    /**
     * Volatile so bytes cached by one thread are seen by others. Two threads racing may both
     * compute them, which yields equal arrays.
     */
    public volatile byte[] keyBytes;

    public interface CacheKeyUpdater<T> {
        void update(
                byte[] keyBytes,
                T value,
                MessageDigest messageDigest);
    }

    public Option(
            String key,
            T defaultValue,
            CacheKeyUpdater<T> updater) {
        // Both null and empty keys are rejected, since equality and hashing depend on the key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = Objects.requireNonNull(updater, "Argument must not be null");
    }

    /**
     * Options built this way use EMPTY_UPDATER, so their values never change the digest Options
     * produces.
     */
    public static <T> Option<T> of(String key, T defaultValue) {
        // The unchecked cast holds because the empty updater never touches its value argument.
        return new Option<T>(key, defaultValue, (CacheKeyUpdater<T>) EMPTY_UPDATER);
    }

    public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes,
                        Object value,
                        MessageDigest messageDigest) {
                    // Do nothing.
                }
            };

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            // Only the key is compared, so two options with the same key but different defaults or
            // updaters count as equal and replace each other in a map.
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("Option{").append("key='").append(key).append('\'').append('}')
                .toString();
    }
}
