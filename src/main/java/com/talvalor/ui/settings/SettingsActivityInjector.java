package com.talvalor.ui.settings;

/**
 * Implemented by the component cast in HiltSettingsActivity.inject.
 */
public interface SettingsActivityInjector {
  /**
   * Called once per instance, when the context becomes available.
   */
  void inject(SettingsActivity activity);
}
