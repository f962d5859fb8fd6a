// Stand-in for com.google.android.gms:play-services-tasks, which the registries do not serve.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
