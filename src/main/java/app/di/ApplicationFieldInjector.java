package app.di;

import com.talvalor.BaseProtectApplication;

import app.accounts.BiometricAuthenticator;

import app.util.Executors;
import app.util.TokenRepository;

import app.prefs.ObservableValue;

/**
 * Assigns the application's injected fields directly. Each field must be non-private and reachable
 * from this package.
 */
public final class ApplicationFieldInjector {
    public static void setSessionStore(BaseProtectApplication application, BiometricAuthenticator sessionStore) {
        application.biometricsManager = sessionStore;
    }

    /**
     * The field name does not match the Executors type; the assignment follows the type.
     */
    public static void setSettingsRepository(BaseProtectApplication application, Executors settingsRepository) {
        application.executors = settingsRepository;
    }

    public static void setTokenRepository(BaseProtectApplication application, TokenRepository tokenRepository) {
        application.configuration = tokenRepository;
    }

    /**
     * Replaces the whole observable, so earlier observers of the previous instance stop receiving
     * updates.
     */
    public static void setStringState(BaseProtectApplication application, ObservableValue<String> stringState) {
        application.fcmTokenPreference = stringState;
    }
}
