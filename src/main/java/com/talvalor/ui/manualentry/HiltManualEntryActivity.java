/*
 * Injects ManualEntryActivity's dependencies once its context becomes available. The constructor
 * registers a listener that calls inject(). inject() asks generatedComponent() for the component,
 * which comes from a single ActivityComponentManager created lazily under a lock. It then casts
 * that component to ManualEntryActivityInjector and injects this object cast to
 * ManualEntryActivity.
 */
package com.talvalor.ui.manualentry;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltManualEntryActivity extends ToolbarActivity implements GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject() so that repeated context callbacks inject at most once; it is set before the
   * injector runs.
   */
  private boolean injected = false;

  HiltManualEntryActivity() {
    this.registerInjectCallback();
  }

  private void registerInjectCallback() {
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
      ManualEntryActivityInjector injector = (ManualEntryActivityInjector) generatedComponent();
      // Throws ClassCastException when this object is not a ManualEntryActivity.
      ManualEntryActivity unsafeManualEntryActivity = (ManualEntryActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeManualEntryActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass default factory to Hilt's DefaultViewModelFactories, which builds the
    // factory returned here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check inside the lock, together with the volatile field, gives every
        // caller the same manager instance.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
