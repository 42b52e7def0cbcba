// Stand-in for Google Play services' Task: a result that arrives later; listeners hear of it on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (complete) {
            handler.post(() -> listener.onComplete(this));
        } else {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Unlike Google's Task, only the failure is stored; no result value is kept or readable.
     */
    synchronized void complete(Exception failure) {
        complete = true;
        exception = failure;
        for (OnCompleteListener<TResult> listener : listeners) {
            handler.post(() -> listener.onComplete(this));
        }
        listeners.clear();
    }
}
