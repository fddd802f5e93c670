package app.codec;

import java.io.IOException;

public final class HttpException extends IOException {
    /** The HTTP status code, or -1 when only a message was given. */
    public final int statusCode;

    /**
     * The message is built from the status code; every constructor here passes a null cause.
     */
    public HttpException(int statusCode) {
        this("Http request failed with status code: " + statusCode, statusCode);
    }

    public HttpException(String message) {
        this(message, -1);
    }

    public HttpException(String message, int statusCode) {
        super(message, null);
        this.statusCode = statusCode;
    }
}
