package common;

import android.util.Log;

/** The app's debug log: messages go to logcat under {@link #tag} while {@link #debug} is on. */
public class Logger {
    public static String tag = "Logger";
    /**
     * On by default; false makes log a no-op.
     */
    public static boolean debug = true;

    public static void log(String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
