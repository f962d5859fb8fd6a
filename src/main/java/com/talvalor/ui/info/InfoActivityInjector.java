/*
 * HiltInfoActivity casts its component to this type and calls inject with itself.
 */
package com.talvalor.ui.info;

public interface InfoActivityInjector {
  void inject(InfoActivity activity);
}
