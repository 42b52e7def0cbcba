package s6;

/**
 * Stand-in for the measurement SDK's public handle (obfuscated s6.a), which is not served here:
 * it wraps the measurement client a.
 */
public class a {
    public final q6.h_2 a;

    public a(q6.h_2 client) {
        this.a = client;
    }
}
