package app.downloads;

import java.io.Serializable;

/**
 * One file of the "My videos" list: its name, full path and size text.
 * Serializable, so it can travel as an intent extra. Each field defaults to an empty string rather
 * than null.
 */
public class VideoItem implements Serializable {
    /**
     * Callers can read these without null checks unless code assigns null.
     */
    public String fileName = "";
    public String filePath = "";
    public String fileSize = "";
}
