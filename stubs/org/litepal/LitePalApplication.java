// Replacement for org.litepal.LitePalApplication (the LitePal ORM library, which no registry here
// serves), written from this app's callers: it keeps the context given to LitePal.initialize.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    static Context context;

    public static Context getContext() {
        // Null before initialize here; the real LitePal throws instead.
        return context;
    }
}
