package c8;

/**
 * Stand-in for the analytics connector (obfuscated c8.b), which is not served here: the one shared
 * connector (c) over the measurement SDK handle it is built with.
 */
public class b {
    public static volatile c8.b c;

    public final s6.a a;

    public b(s6.a sdk) {
        this.a = sdk;
    }
}
