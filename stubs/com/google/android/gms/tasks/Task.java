// Stand-in for com.google.android.gms:play-services-tasks, which the registries do not serve: only
// the members the app (and the play app-update library) call. Every task here is complete when it
// is made: it has succeeded with a result or failed with an exception.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result) {
        this(result, null);
    }

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        // A failed task gives null here, unlike the library, which throws
        // RuntimeExecutionException.
        return result;
    }

    /** The failure of a failed task, null for one that succeeded. */
    public Exception getException() {
        return exception;
    }

    /** The task is complete already, so the listener runs at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /** Runs the listener at once if the task succeeded. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Runs the listener at once if the task failed. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            listener.onFailure(exception);
        }
        return this;
    }
}
