/*
 * Injects QRScanActivity's dependencies the first time its context becomes available. The
 * constructor registers a listener that runs inject(). inject() gets the component via
 * generatedComponent(), backed by one ActivityComponentManager that is built lazily under a lock,
 * then casts it to QRScanActivityInjector and injects this object cast to QRScanActivity.
 */
package com.talvalor.ui.scan;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltQRScanActivity extends ToolbarActivity implements GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so repeated context callbacks inject once and a failed injection
   * is not retried.
   */
  private boolean injected = false;

  HiltQRScanActivity() {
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
      QRScanActivityInjector injector = (QRScanActivityInjector) generatedComponent();
      // Throws ClassCastException unless the concrete class is QRScanActivity.
      QRScanActivity unsafeQRScanActivity = (QRScanActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeQRScanActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed to Hilt's DefaultViewModelFactories, which builds
    // the factory returned here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock so that concurrent callers share one manager.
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
