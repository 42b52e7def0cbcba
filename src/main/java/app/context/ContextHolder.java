/*
 * Holds an Android Context alongside a mutable string value and an enabled flag that starts false.
 */
package app.context;

import android.content.Context;

public class ContextHolder {
    public final Context context;
    public String value;
    public boolean enabled=false;
    public ContextHolder(Context context) {
        this.context = context;
    }
}
