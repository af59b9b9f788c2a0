// Stand-in for the Play store task (app store, not served here): a task that is already finished, with a success flag and a result.
package com.google.android.play.core.tasks;

public class Task<T> {

    private final boolean successful;
    private final T result;

    public Task(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    // Calls the listener at once when the task succeeded.
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }

    // Calls the listener at once.
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    // Whether the task succeeded.
    public boolean h() {
        return successful;
    }

    public T getResult() {
        if (!successful) {
            throw new IllegalStateException("The task did not succeed");
        }
        return result;
    }
}
