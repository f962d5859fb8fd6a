package app.di;

import com.talvalor.ui.edit.EditActivityInjector;
import com.talvalor.ui.info.InfoActivityInjector;
import com.talvalor.ui.main.MainActivityInjector;
import com.talvalor.ui.manualentry.ManualEntryActivityInjector;
import com.talvalor.ui.mfa.MfaActivityInjector;
import com.talvalor.ui.routing.RoutingActivityInjector;
import com.talvalor.ui.scan.QRScanActivityInjector;
import com.talvalor.ui.settings.SettingsActivityInjector;
import com.talvalor.ui.SplashActivityInjector;
import com.talvalor.ui.restore.RestoreActivityInjector;

import dagger.hilt.android.components.ActivityComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Activity component: combines each activity's injector with the Hilt entry points it must
 * supply. Adding an activity means adding its injector interface here.
 */
public abstract class BaseActivityComponent implements EditActivityInjector, InfoActivityInjector, MainActivityInjector, ManualEntryActivityInjector, MfaActivityInjector, RoutingActivityInjector, QRScanActivityInjector, SplashActivityInjector, RestoreActivityInjector, SettingsActivityInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
