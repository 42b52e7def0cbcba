package h8;

import android.util.Log;

/**
 * Stand-in for the crash-reporting SDK's debug logger (obfuscated h8.b), which is not served here.
 * b(String) writes the message to the debug log.
 */
public class b {
    public static final b a = new b();

    public void b(String message) {
        Log.d("CrashReport", message);
    }
}
