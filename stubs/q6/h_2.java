package q6;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for the measurement client (obfuscated q6.h_2), which is not served here. There is one
 * client a process; d is its SDK handle, c runs its tasks in order on one background thread, and
 * listeners holds the event listeners registered by b0_2 tasks.
 */
public class h_2 {
    private static volatile h_2 instance;

    public final s6.a d = new s6.a(this);
    public final Executor c = Executors.newSingleThreadExecutor();
    public final List<t6.f6_2> listeners = new CopyOnWriteArrayList<>();

    public static h_2 b(Context context, String x, String y, String z, Bundle options) {
        if (instance == null) {
            synchronized (h_2.class) {
                if (instance == null) {
                    instance = new h_2();
                }
            }
        }
        return instance;
    }
}
