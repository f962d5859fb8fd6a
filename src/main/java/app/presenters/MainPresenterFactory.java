package app.presenters;

import app.accounts.ConfigFetcher;
import app.accounts.PushRepository;
import app.accounts.RegistrationApi;
import app.prefs.ObservableValue;
import app.util.DeviceKeyguard;
import app.util.Executors;
import app.util.RootChecker;

import com.talvalor.ui.main.MainPresenter;

public final class MainPresenterFactory {
    public static MainPresenter newInstance(PushRepository accountManager, RegistrationApi registrationManager, ConfigFetcher updateManager, ObservableValue<Boolean> migrationAttempted, ObservableValue<Boolean> pushSubscribeFailed, Executors executors, DeviceKeyguard deviceKeyguard, RootChecker rootChecker) {
        return new MainPresenter(accountManager, registrationManager, updateManager, migrationAttempted, pushSubscribeFailed, executors, deviceKeyguard, rootChecker);
    }
}
