package observers;

import com.talvalor.data.receiver.MfaReceiver;

/**
 * Cast target that injects the push action receiver; the application component implements it.
 */
public interface MfaReceiverInjector {
  /**
   * Fills MfaReceiver's fields through the application component.
   */
  void inject(MfaReceiver mfaReceiver);
}
