package app.codec;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes data of type {@code T} into a {@link Resource} of type {@code Z}.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the decoded resource.
 */
public interface ResourceDecoder<T, Z> {

    /**
     * Returns {@code true} if this decoder is capable of decoding the given source.
     *
     * @param source  The source of the original data.
     * @param options The options to apply when decoding the data.
     * @throws IOException If an error occurs while reading data from the source.
     */
    boolean handles(T source, Options options) throws IOException;

    /**
     * Returns a resource decoded from the given source.
     *
     * @param source  The data that should be be decoded.
     * @param width   The requested width of the decoded resource.
     * @param height  The requested height of the decoded resource.
     * @param options The options to apply when decoding the data.
     * @throws IOException If an error occurs while reading data from the source.
     */
    Resource<Z> decode(
            T source, int width, int height, Options options)
            throws IOException;
}
