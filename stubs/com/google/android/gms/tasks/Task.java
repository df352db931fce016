// Stand-in for the asynchronous task (Play services tasks): made complete, with a result or a failure.
package com.google.android.gms.tasks;

public class Task<TResult> {
    public TResult result;
    public Exception exception;  // null on success

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** true when complete without an exception */
    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public TResult getResult() {
        return result;
    }

    /** Adds a completion listener; the task is complete, so it is called at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
