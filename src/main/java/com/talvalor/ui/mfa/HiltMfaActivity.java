/*
 * Injects MfaActivity's dependencies when the activity's context becomes available, and forwards
 * its view and presenter type parameters to MvpActivity. The constructor's listener runs inject().
 * inject() reads the component from a lazily created, lock-guarded ActivityComponentManager, casts
 * it to MfaActivityInjector and injects this object cast to MfaActivity.
 */
package com.talvalor.ui.mfa;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseView;
import app.base.MvpActivity;
import app.base.Presenter;

public abstract class HiltMfaActivity<V extends BaseView, P extends Presenter<V>> extends MvpActivity<V, P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() run its body once; it is set before injecting, so a failed injection is not
   * retried.
   */
  private boolean injected = false;

  HiltMfaActivity() {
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
      MfaActivityInjector injector = (MfaActivityInjector) generatedComponent();
      // Fails with ClassCastException unless the concrete class is MfaActivity.
      MfaActivity unsafeMfaActivity = (MfaActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeMfaActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock so that only the first thread to enter creates the manager;
        // the rest reuse it.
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
