/*
 * Static setters that write injected dependencies straight into fields of a
 * BaseProtectApplication. Each one assigns exactly the value passed, with no null check. The
 * fields must therefore be public, because the application class lives in another package.
 */
package app.di;

import com.talvalor.BaseProtectApplication;

import app.accounts.BiometricAuthenticator;

import app.util.Executors;
import app.util.TokenRepository;

import app.prefs.ObservableValue;

public final class ApplicationFieldInjector {
    /**
     * A second call overwrites the earlier value, so the last setter call wins.
     */
    public static void setBiometricsManager(BaseProtectApplication application, BiometricAuthenticator biometricsManager) {
        application.biometricsManager = biometricsManager;
    }

    public static void setExecutors(BaseProtectApplication application, Executors executors) {
        application.executors = executors;
    }

    public static void setTokenRepository(BaseProtectApplication application, TokenRepository tokenRepository) {
        application.tokenRepository = tokenRepository;
    }

    public static void setFcmTokenPreference(BaseProtectApplication application, ObservableValue<String> fcmTokenPreference) {
        application.fcmTokenPreference = fcmTokenPreference;
    }
}
