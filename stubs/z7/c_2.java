package z7;

/**
 * Stand-in for the app-options object of the Firebase core (obfuscated z7.c_2), which is not
 * served here: g() tells whether this is the default app, f() whether data collection is on by
 * default.
 */
public interface c_2 {
    boolean g();

    boolean f();
}
