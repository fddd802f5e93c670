/*
 * Contract for writing a value of type T to a file under a set of Options, reporting the outcome
 * as a boolean.
 */
package app.codec;

import java.io.File;

public interface Encoder<T> {

    boolean encode(T data, File file, Options options);
}
