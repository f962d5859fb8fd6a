// Stand-in for com.google.android.gms:play-services-tasks, which the registries do not serve: only
// the members the app calls. Every task here has already succeeded when it is made.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    Task(TResult result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return true;
    }

    public TResult getResult() {
        return result;
    }

    /** The failure of a failed task; none here ever fails. */
    public Exception getException() {
        return null;
    }

    /** The task is complete already, so the listener runs at once. */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    /** The task has succeeded already, so the listener runs at once. */
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        listener.onSuccess(result);
        return this;
    }

    /** None here ever fails, so the listener never runs. */
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
