package app.injection;

import app.accounts.BiometricAuthenticator;
import app.suggestions.ClearbitSuggestion;
import app.util.DeviceKeyguard;
import app.util.Executors;
import app.util.RootChecker;

import com.talvalor.ui.main.multiaccount.MultiAccountFragment;
import com.talvalor.ui.main.multiaccount.MultiAccountPresenter;

/**
 * Static setters that write MultiAccountFragment fields directly; they run when the fragment is
 * attached, before its view is created.
 */
public final class MultiAccountFragmentFieldInjector {
    public static void injectPresenter(MultiAccountFragment instance, MultiAccountPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectBiometricsManager(MultiAccountFragment instance, BiometricAuthenticator biometricsManager) {
        instance.biometricsManager = biometricsManager;
    }

    public static void injectClearbitSuggestion(MultiAccountFragment instance, ClearbitSuggestion clearbitSuggestion) {
        instance.clearbitSuggestion = clearbitSuggestion;
    }

    public static void injectExecutors(MultiAccountFragment instance, Executors executors) {
        instance.executors = executors;
    }

    public static void injectRootChecker(MultiAccountFragment instance, RootChecker rootChecker) {
        instance.rootChecker = rootChecker;
    }

    public static void injectDeviceKeyguard(MultiAccountFragment instance, DeviceKeyguard deviceKeyguard) {
        instance.deviceKeyguard = deviceKeyguard;
    }
}
