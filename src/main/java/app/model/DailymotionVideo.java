package app.model;

import java.io.Serializable;

/**
 * A Dailymotion video handed to the full-screen player as the intent extra "video".
 */
public class DailymotionVideo implements Serializable {
    /** The Dailymotion video id, the one the full-screen player loads. */
    public String id;
}
