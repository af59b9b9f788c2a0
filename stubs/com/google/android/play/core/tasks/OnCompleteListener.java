// Stand-in for the Play store task callback (app store, not served here).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
