/*
 * Injects MainActivity's dependencies as soon as the activity's context is available, and passes
 * its view and presenter type parameters straight to MvpActivity. The constructor's listener
 * triggers inject(). inject() pulls the component from a lazily created ActivityComponentManager,
 * casts it to MainActivityInjector and injects this object cast to MainActivity. A subclass must
 * be a MainActivity, or that cast fails.
 */
package com.talvalor.ui.main;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseView;
import app.base.MvpActivity;
import app.base.Presenter;

public abstract class HiltMainActivity<V extends BaseView, P extends Presenter<V>> extends MvpActivity<V, P> implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * The constructor is package-private, so subclasses must live in this package; registering here
   * installs the listener before any context is attached.
   */
  HiltMainActivity() {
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
      // The flag flips before injection runs, so an exception from inject leaves the activity
      // marked injected, with no retry.
      injected = true;
      MainActivityInjector injector = (MainActivityInjector) generatedComponent();
      MainActivity unsafeMainActivity = (MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeMainActivity);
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
        // The inner null check stops two threads that both saw null from each building a manager.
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
