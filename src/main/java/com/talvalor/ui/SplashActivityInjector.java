package com.talvalor.ui;

/**
 * Cast target in BaseActivity: the activity component injects SplashActivity's fields.
 */
public interface SplashActivityInjector {
  /**
   * Called from BaseActivity's context-available listener, before SplashActivity.onCreate runs.
   */
  void inject(SplashActivity activity);
}
