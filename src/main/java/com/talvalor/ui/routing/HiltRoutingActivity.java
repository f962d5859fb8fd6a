package com.talvalor.ui.routing;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base for RoutingActivity extending AppCompatActivity directly, unlike the toolbar-based bases.
 */
public abstract class HiltRoutingActivity extends androidx.appcompat.app.AppCompatActivity implements n5.b_2 {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Private monitor keeps component creation unaffected by locks on the activity.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run its body only once per instance.
   */
  private boolean injected = false;

  /**
   * Listener registered at construction so injection precedes subclass use of fields.
   */
  HiltRoutingActivity() {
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return k5.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object m() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Volatile read plus locked recheck guarantees a single manager instance.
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

  protected void inject() {
    if (!injected) {
      injected = true;
      // The component must implement RoutingActivityInjector or this throws.
      RoutingActivityInjector injector = (RoutingActivityInjector) m();
      // Requires the runtime instance to be RoutingActivity.
      RoutingActivity unsafeRoutingActivity = (RoutingActivity) n5.d_2.a(this);
      injector.inject(unsafeRoutingActivity);
    }
  }
}
