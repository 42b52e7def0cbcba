package app.downloads;

import java.io.Serializable;

/**
 * Serializable, so it can travel as an intent extra. Each field defaults to an empty string rather
 * than null.
 */
public class ProgressConfig implements Serializable {
    public String label = "";
    public String summary = "";
    public String hint = "";
}
