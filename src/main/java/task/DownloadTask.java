package task;

import android.content.Context;

/** The download module: the application context that its factories build the download classes with. */
public class DownloadTask {
    public final Context context;

    public DownloadTask(Context context) {
        // Only the context is held; factories that need one read it here.
        this.context = context;
    }
}
