/*
 * Fills InfoActivity's dependencies the first time a context becomes available to the activity.
 * Construction registers a context listener that calls inject(). inject() obtains the component
 * through generatedComponent(), which reads one lazily built ActivityComponentManager, then casts
 * that component to InfoActivityInjector and passes this object as an InfoActivity.
 */
package com.talvalor.ui.info;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

public abstract class HiltInfoActivity extends ToolbarActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * A plain field read and set by whichever thread runs inject(); after the first run it turns
   * inject() into a no-op.
   */
  private boolean injected = false;

  HiltInfoActivity() {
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
      InfoActivityInjector injector = (InfoActivityInjector) generatedComponent();
      // Throws ClassCastException if the concrete subclass is not InfoActivity.
      InfoActivity unsafeInfoActivity = (InfoActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeInfoActivity);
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
        // Rechecked under componentManagerLock so that concurrent callers create just one manager.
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
