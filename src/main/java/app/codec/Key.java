/*
 * Implementers write their identifying bytes into the digest, encoding any text with CHARSET.
 */
package app.codec;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something whose identity can be fed into a cache key digest.
 */
public interface Key {
    Charset CHARSET = Charset.forName("UTF-8");

    void update(MessageDigest messageDigest);
}
