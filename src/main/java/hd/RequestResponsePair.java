package hd;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Immutable pair holding one Request value and one Response value.
 */
public final class RequestResponsePair {
    public final Request request;
    public final Response response;

    /**
     * Stores the given objects as they are; nothing checks for null.
     */
    public RequestResponsePair(Request request, Response response) {
        this.request = request;
        this.response = response;
    }
}
