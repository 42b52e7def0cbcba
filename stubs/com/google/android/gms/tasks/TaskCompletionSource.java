// Stand-in for Google Play services' TaskCompletionSource: how the Remote Config stand-in ends its tasks (only
// success or failure is kept: nothing reads a result).
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * A second completion is not rejected here; the real source throws.
     */
    public void setResult(TResult result) {
        task.complete(null);
    }

    public void setException(Exception e) {
        task.complete(e);
    }
}
