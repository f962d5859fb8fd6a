/*
 * Gives RestoreActivity its MVP base and injects its fields once. The constructor registers a
 * context-available listener that calls inject. inject casts the activity component to
 * RestoreActivityInjector and passes this instance as a RestoreActivity. generatedComponent
 * creates the ActivityComponentManager on first call, under double-checked locking, and then
 * returns its component.
 */
package com.talvalor.ui.restore;

import android.content.Context;

import app.base.BaseView;
import app.base.MvpActivity;
import app.base.Presenter;

/**
 * MVP base of RestoreActivity that injects its fields once, through the activity component, as
 * soon as a context is available (before onCreate builds the presenter).
 */
public abstract class HiltRestoreActivity<V extends BaseView, P extends Presenter<V>> extends MvpActivity<V, P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it.
   */
  HiltRestoreActivity() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      RestoreActivityInjector injector = (RestoreActivityInjector) generatedComponent();
      // The cast fails unless this instance really is a RestoreActivity.
      injector.inject((RestoreActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
