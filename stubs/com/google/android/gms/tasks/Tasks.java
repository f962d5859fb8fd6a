// Stand-in for com.google.android.gms:play-services-tasks, which the registries do not serve: only
// the members the app and the other stand-ins call.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        return new Task<>(null, e);
    }

    /** The task's result; every task here is complete, so this never waits. */
    public static <TResult> TResult await(Task<TResult> task) {
        // A failure gives null, unlike the library's ExecutionException.
        return task.getResult();
    }
}
