package com.talvalor.ui.restore;

/**
 * Cast target in HiltRestoreActivity.inject.
 */
public interface RestoreActivityInjector {
  /**
   * Fills RestoreActivity's fields once, when its context becomes available.
   */
  void inject(RestoreActivity activity);
}
