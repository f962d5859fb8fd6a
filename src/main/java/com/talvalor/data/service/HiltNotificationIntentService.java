/*
 * Injects NotificationIntentService's fields once, before JobIntentService's own onCreate runs.
 * inject casts the component to NotificationIntentServiceInjector and passes it this instance cast
 * to NotificationIntentService. getComponentManager builds a single ServiceComponentManager on
 * first use, under double-checked locking.
 */
package com.talvalor.data.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for NotificationIntentService that injects its fields in onCreate, through the service component
 * that the application's component builds.
 */
public abstract class HiltNotificationIntentService extends androidx.core.app.JobIntentService implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unlocked null check sees a fully built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the injector runs, so a repeated inject call does nothing.
   */
  private boolean injected = false;

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      NotificationIntentServiceInjector injector = (NotificationIntentServiceInjector) generatedComponent();
      injector.injectNotificationIntentService(UnsafeCasts.<NotificationIntentService>unsafeCast(this));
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
