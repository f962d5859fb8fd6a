/*
 * Injects RoutingActivity's dependencies once its context becomes available. It extends
 * AppCompatActivity directly rather than a toolbar or presenter base. The constructor registers a
 * listener that calls inject(). inject() takes the component from a lazily built
 * ActivityComponentManager, casts it to RoutingActivityInjector and injects this object cast to
 * RoutingActivity.
 */
package com.talvalor.ui.routing;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltRoutingActivity extends androidx.appcompat.app.AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection; it is set before the injector runs, so a throwing injection is
   * not retried.
   */
  private boolean injected = false;

  HiltRoutingActivity() {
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The view-model factory is built by Hilt's DefaultViewModelFactories around the superclass
    // default.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check under the lock keeps concurrent first callers from creating two
        // managers.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      RoutingActivityInjector injector = (RoutingActivityInjector) generatedComponent();
      // Throws ClassCastException unless this object is a RoutingActivity.
      RoutingActivity unsafeRoutingActivity = (RoutingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeRoutingActivity);
    }
  }
}
