package app.codec;

import resource.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    /**
     * Chooses how a resource is encoded; the choice may depend on options.
     */
    EncodeStrategy getEncodeStrategy(Options options);
}
