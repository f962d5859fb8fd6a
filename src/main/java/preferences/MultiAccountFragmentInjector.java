package preferences;

import com.talvalor.ui.main.multiaccount.MultiAccountFragment;

/**
 * Cast target that injects the account list fragment; the fragment component implements it.
 */
public interface MultiAccountFragmentInjector {
  /**
   * Fills MultiAccountFragment's fields through the fragment component.
   */
  void inject(MultiAccountFragment multiAccountFragment);
}
