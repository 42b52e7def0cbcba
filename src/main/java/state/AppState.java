package state;

/** App-wide state: whether the splash screen is showing (set when it opens, cleared when it hands on to the main screen). */
public class AppState {
    /**
     * False until the splash screen sets it.
     */
    public static boolean splashActive;
}
