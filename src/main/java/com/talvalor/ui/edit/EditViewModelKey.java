/*
 * Returns a constant fully qualified class name string for EditViewModel.
 */
package com.talvalor.ui.edit;

public final class EditViewModelKey {
  public static String getClassName() {
    return "com.talvalor.ui.edit.EditViewModel";
  }
}
