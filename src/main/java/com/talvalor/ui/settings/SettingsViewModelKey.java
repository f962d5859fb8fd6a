/*
 * Returns SettingsViewModel's fully qualified class name as a string key.
 */
package com.talvalor.ui.settings;

public final class SettingsViewModelKey {
  public static String getClassName() {
    return "com.talvalor.ui.settings.SettingsViewModel";
  }
}
