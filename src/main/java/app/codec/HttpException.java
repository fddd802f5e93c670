package app.codec;

import java.io.IOException;

public final class HttpException extends IOException {
    /**
     * The message is built from the status code; every constructor here passes a null cause.
     */
    public HttpException(int statusCode) {
        super(android.support.v4.media.b_2.h("Http request failed with status code: ", statusCode), null);
    }

    public HttpException(String message) {
        super(message, null);
    }

    public HttpException(String message, int cause) {
        super(message, null);
    }
}
