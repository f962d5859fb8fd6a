package com.talvalor.ui.scan;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

import n5.b_2;

/**
 * Base for QRScanActivity wiring one-time field injection.
 */
public abstract class HiltQRScanActivity extends ToolbarActivity implements b_2 {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Separate lock keeps component creation independent of activity-level locking.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Prevents double injection on repeated callbacks.
   */
  private boolean injected = false;

  /**
   * Registering here means fields are set before subclass code runs against them.
   */
  HiltQRScanActivity() {
    this.registerInjectCallback();
  }

  private void registerInjectCallback() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      // Cast fails unless the component implements QRScanActivityInjector.
      QRScanActivityInjector injector = (QRScanActivityInjector) m();
      // Valid only for a QRScanActivity instance.
      QRScanActivity unsafeQRScanActivity = (QRScanActivity) n5.d_2.a(this);
      injector.inject(unsafeQRScanActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Volatile plus second null check under the lock yields exactly one manager.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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
