package com.talvalor.ui.settings;

/**
 * Implemented by the component cast in HiltSettingsActivity.inject.
 */
public interface SettingsScreenListener {
  void inject(SettingsActivity activity);
}
