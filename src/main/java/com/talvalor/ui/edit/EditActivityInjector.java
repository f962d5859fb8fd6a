package com.talvalor.ui.edit;

/**
 * Implemented by the object returned from generatedComponent() in HiltEditActivity, which casts
 * to this type; a mismatch fails with ClassCastException.
 */
public interface EditActivityInjector {
  void inject(EditActivity activity);
}
