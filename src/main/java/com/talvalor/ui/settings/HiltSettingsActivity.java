/*
 * Gives SettingsActivity a toolbar base, one-time field injection and Hilt's view model factory.
 * The constructor registers a context-available listener, so inject runs as soon as a context
 * exists. inject casts the activity component to SettingsActivityInjector and passes this instance
 * as a SettingsActivity. getComponentManager builds the manager through createComponentManager on
 * first use, under double-checked locking.
 */
package com.talvalor.ui.settings;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.base.ToolbarActivity;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base for SettingsActivity that wires field injection through a lazily created activity component
 * manager.
 */
public abstract class HiltSettingsActivity extends ToolbarActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check in getComponentManager sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second inject call does nothing.
   */
  private boolean injected = false;

  HiltSettingsActivity() {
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
      // Cast succeeds only if the generated component implements SettingsActivityInjector.
      SettingsActivityInjector injector = (SettingsActivityInjector) generatedComponent();
      // The cast fails unless this instance is really an SettingsActivity.
      SettingsActivity unsafeSettingsActivity = (SettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
      injector.inject(unsafeSettingsActivity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory wraps the default factory. SettingsActivity's viewModels() delegate
    // is given no factory of its own, so it gets its view models from here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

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

  /**
   * Subclasses can override this. getComponentManager calls it under the lock, only while no
   * manager has been stored yet.
   */
  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }
}
