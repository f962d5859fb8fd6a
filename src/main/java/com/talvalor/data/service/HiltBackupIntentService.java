/*
 * Sets BackupIntentService's fields in onCreate, before the IntentService setup in super.onCreate
 * runs and so before any intent is handled. The service component is built on first request and
 * then reused. inject casts it to BackupIntentServiceInjector and runs only once per instance.
 */
package com.talvalor.data.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for BackupIntentService that injects its fields in onCreate, through the service component
 * that the application's component builds.
 */
public abstract class HiltBackupIntentService extends android.app.IntentService implements GeneratedComponentManager<Object> {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  HiltBackupIntentService(String name) {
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
      // The cast throws ClassCastException if the service component does not implement
      // BackupIntentServiceInjector.
      BackupIntentServiceInjector injector = (BackupIntentServiceInjector) generatedComponent();
      injector.injectBackupIntentService(UnsafeCasts.<BackupIntentService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
