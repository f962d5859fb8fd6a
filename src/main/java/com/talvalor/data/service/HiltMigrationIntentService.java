/*
 * Injects MigrationIntentService's fields once, before the IntentService's own onCreate runs.
 * inject casts the component from generatedComponent to MigrationIntentServiceInjector and passes
 * it this instance cast to MigrationIntentService. generatedComponent goes through
 * getComponentManager, which builds one ServiceComponentManager for this service on first use,
 * using double-checked locking.
 */
package com.talvalor.data.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MigrationIntentService that injects its fields in onCreate, through the service component
 * that the application's component builds.
 */
public abstract class HiltMigrationIntentService extends android.app.IntentService implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the null check made outside the lock sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a second call to inject does nothing.
   */
  private boolean injected = false;

  HiltMigrationIntentService(String name) {
    super(name);
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      MigrationIntentServiceInjector injector = (MigrationIntentServiceInjector) generatedComponent();
      injector.injectMigrationIntentService(UnsafeCasts.<MigrationIntentService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ServiceComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }
}
