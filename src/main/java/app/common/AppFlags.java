package app.common;

/** App-wide flags: set once the user leaves the app from the exit screen. */
public class AppFlags {
    /**
     * Static, so it lasts for the process and starts false.
     */
    public static boolean isExiting;
}
