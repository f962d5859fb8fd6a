package app.presenters;

import app.accounts.BiometricAuthenticator;
import app.accounts.PushRepository;
import app.accounts.RemoteConfigManager;
import app.modules.FeatureFlags;
import app.util.DeviceKeyguard;
import app.util.RootChecker;

import com.google.gson.Gson;
import com.talvalor.ui.mfa.MfaPresenter;

public final class MfaPresenterFactory {
    /**
     * Takes Gson before the feature flags, as the component passes them; the presenter's
     * constructor takes them the other way round.
     */
    public static MfaPresenter newInstance(PushRepository accountManager, RemoteConfigManager remoteConfigManager, BiometricAuthenticator biometricsManager, RootChecker rootChecker, DeviceKeyguard deviceKeyguard, Gson gson, FeatureFlags featureFlags) {
        return new MfaPresenter(accountManager, remoteConfigManager, biometricsManager, rootChecker, deviceKeyguard, featureFlags, gson);
    }
}
