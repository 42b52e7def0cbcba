// Stand-in for Google Play services' OnCompleteListener (Firebase Remote Config stand-in's task callback).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
