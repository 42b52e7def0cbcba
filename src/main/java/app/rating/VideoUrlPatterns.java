/*
 * Static mutable holders for URL patterns and a download type.
 */
package app.rating;

import java.util.ArrayList;
import java.util.List;

public class VideoUrlPatterns {

    public static List<String> patterns = new ArrayList<>();
    public static String downloadType = "video";
}
