package app.di;

import com.talvalor.ui.edit.EditActivityInjector;
import com.talvalor.ui.info.InfoActivityInjector;
import com.talvalor.ui.main.MainActivityInjector;
import com.talvalor.ui.manualentry.ManualEntryActivityInjector;
import com.talvalor.ui.mfa.MfaActivityInjector;
import com.talvalor.ui.routing.RoutingActivityInjector;
import com.talvalor.ui.scan.QRScanActivityInjector;
import com.talvalor.ui.settings.SettingsScreenListener;

import components.SessionAwareCallbacks;

import lifecycle.LifecycleAware;

import navigation.NavigationProvider;

/**
 * Activity-level component surface that combines each activity's injector with the listener and
 * navigation interfaces it must supply. Adding an activity means adding its injector interface
 * here.
 */
public abstract class BaseActivityComponent implements EditActivityInjector, InfoActivityInjector, MainActivityInjector, ManualEntryActivityInjector, MfaActivityInjector, RoutingActivityInjector, QRScanActivityInjector, SettingsScreenListener, SessionAwareCallbacks, NavigationProvider.NavigationListener, dagger.hilt.android.internal.managers.g_2.a_2, LifecycleAware {
}
