package app.presenters;

import app.accounts.BiometricAuthenticator;
import app.accounts.PushRepository;
import app.accounts.RegistrationApi;
import app.util.DeviceKeyguard;
import app.util.RootChecker;

import com.talvalor.ui.main.multiaccount.MultiAccountPresenter;

public final class MultiAccountPresenterFactory {
    public static MultiAccountPresenter newInstance(PushRepository accountManager, RegistrationApi registrationManager, BiometricAuthenticator biometricsManager, RootChecker rootChecker, DeviceKeyguard deviceKeyguard) {
        return new MultiAccountPresenter(accountManager, registrationManager, biometricsManager, rootChecker, deviceKeyguard);
    }
}
