/*
 * Keeps one SharedPreferences handle for the whole process, named after the app's package and
 * opened in private mode. getInstance creates it on the first call and returns that same object on
 * every later call.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences, one instance for the process. */
public class PreferenceUtils {
    private static PreferenceUtils instance;

    public final SharedPreferences preferences;

    private PreferenceUtils(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the singleton does not hold on to the
            // caller's activity; any context passed on a later call is ignored.
            instance = new PreferenceUtils(context.getApplicationContext());
        }
        return instance;
    }
}
