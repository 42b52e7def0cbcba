package hd;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Immutable pair holding one Request value and one Response value.
 */
public final class b {
    public final Request a;
    public final Response b;

    public b(Request a, Response b) {
        this.a = a;
        this.b = b;
    }
}
