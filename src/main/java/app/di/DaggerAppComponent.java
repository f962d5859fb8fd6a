/*
 * Wires the app's object graph as a tree of nested components. An application-wide component holds
 * long-lived providers. Below it, a retained component per activity holds presenters, and
 * activity, fragment, view-model and service components either fill fields or construct view
 * models. A caller gets a Builder from builder(), sets the ApplicationContextModule, and build()
 * returns the application component. Child components are reached through builders that hand their
 * ancestors down, so every lookup ends in the application component's providers. Each component
 * creates objects through a SwitchingProvider whose integer id selects a case. DoubleCheck
 * wrapping makes most application and retained providers build their value once, on the first
 * get().
 */
package app.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.accounts.AppUpdateModule;
import app.accounts.BiometricModule;
import app.accounts.ConfigFetcherModule;
import app.accounts.NetworkStatusModule;
import app.accounts.PushRepositoryModule;
import app.accounts.RegistrationModule;
import app.accounts.RemoteConfigModule;
import app.accounts.TokenModule;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.talvalor.BaseProtectApplication;
import com.talvalor.data.api.ApiModule_ProvideBackupInterceptorFactory;
import com.talvalor.data.api.ApiModule_ProvideBackupServiceApiFactory;
import com.talvalor.data.api.ApiModule_ProvideBackupServiceOkHttpClientFactory;
import com.talvalor.data.api.ApiModule_ProvideBackupServiceRetrofitClientFactory;
import com.talvalor.data.api.ApiModule_ProvideClearbitApiFactory;
import com.talvalor.data.api.ApiModule_ProvideClearbitRetrofitClientFactory;
import com.talvalor.data.api.ApiModule_ProvideClearbitOkHttpClientFactory;
import com.talvalor.data.api.ApiModule_ProvideDomainInterceptorFactory;
import com.talvalor.data.api.ApiModule_ProvideLoggingInterceptorFactory;
import com.talvalor.data.api.ApiModule_ProvideOneLoginApiFactory;
import com.talvalor.data.api.ApiModule_ProvideOneLoginOkHttpClientFactory;
import com.talvalor.data.api.ApiModule_ProvideOneLoginRetrofitClientFactory;
import com.talvalor.data.api.BackupService;
import com.talvalor.data.api.ClearbitApi;
import com.talvalor.data.api.DomainInterceptor;
import com.talvalor.data.api.OneLoginApi;
import com.talvalor.data.db.DatabaseModule_ProvideProtectDatabaseFactory;
import com.talvalor.data.db.ProtectDatabase;
import com.talvalor.data.receiver.MfaReceiver;
import com.talvalor.data.service.BackupIntentService;
import com.talvalor.data.service.FCMListenerService;
import com.talvalor.data.service.FcmListenerFieldInjector;
import com.talvalor.data.service.MigrationIntentService;
import com.talvalor.data.service.MigrationIntentServiceFieldInjector;
import com.talvalor.data.service.NotificationIntentService;
import com.talvalor.data.service.NotificationIntentServiceFieldInjector;
import com.talvalor.ui.edit.EditActivity;
import com.talvalor.ui.edit.EditViewModel;
import com.talvalor.ui.edit.EditViewModelProvider;
import com.talvalor.ui.info.InfoActivity;
import com.talvalor.ui.main.MainActivity;
import com.talvalor.ui.main.MainPresenter;
import com.talvalor.ui.main.MainPresenterInjector;
import com.talvalor.ui.main.multiaccount.MultiAccountFragment;
import com.talvalor.ui.main.multiaccount.MultiAccountPresenter;
import com.talvalor.ui.manualentry.ManualEntryActivity;
import com.talvalor.ui.manualentry.ManualEntryViewModel;
import com.talvalor.ui.manualentry.ManualEntryViewModelProvider;
import com.talvalor.ui.mfa.MfaActivity;
import com.talvalor.ui.mfa.MfaActivityFieldInjector;
import com.talvalor.ui.mfa.MfaPresenter;
import com.talvalor.ui.SplashActivity;
import com.talvalor.ui.restore.RestoreActivity;
import com.talvalor.ui.routing.RoutingActivity;
import backup.BackupAccountManager;
import backup.BackupManager;
import backup.BackupModule;
import com.talvalor.ui.routing.RoutingViewModel;
import com.talvalor.ui.routing.RoutingViewModelProvider;
import com.talvalor.ui.scan.QRScanActivity;
import com.talvalor.ui.scan.QRScanViewModel;
import com.talvalor.ui.scan.QRScanViewModelProvider;
import com.talvalor.ui.settings.SettingsActivity;
import com.talvalor.ui.settings.SettingsActivityFieldInjector;
import com.talvalor.ui.settings.SettingsViewModel;
import com.talvalor.ui.settings.SettingsViewModelProvider;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import app.di.ActivityComponentBuilder;
import app.di.ActivityRetainedComponentBuilder;
import app.di.FragmentComponentBuilder;
import app.di.ServiceComponentBuilder;
import app.di.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.modules.PushSubscribeFailedModule;
import app.modules.DataStoreModule;
import app.modules.EncryptionSupportedModule;
import app.modules.FcmTokenModule;
import app.modules.DomainPreferenceModule;
import app.modules.FeatureFlags;
import app.modules.HttpClientModule;
import app.modules.MigrationFlagModule;
import app.modules.NotificationTimestampModule;
import app.modules.ProtectEncryptionModule;
import app.modules.EncryptionSupportCheckedModule;
import app.modules.SharedPreferencesModule;

import com.google.android.play.core.appupdate.AppUpdateManager;
import app.crypto.ProtectEncryption;

import app.suggestions.ClearbitSuggestion;
import app.injection.MultiAccountFragmentFieldInjector;
import app.presenters.MainPresenterFactory;
import app.presenters.MfaPresenterFactory;
import app.presenters.MultiAccountPresenterFactory;
import app.receiver.MfaReceiverFieldInjector;
import app.util.DeviceKeyguard;
import app.util.Executors;
import app.util.RootChecker;
import app.util.Schedulers;
import app.util.TokenRepository;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import app.local.AccountRepository;
import app.local.LocalDataSourceModule;
import app.prefs.DataStoreFactory;
import app.prefs.ObservableValue;

import retrofit2.Retrofit;

/**
 * The single public way in is builder(). All component classes below are private and reached only
 * through the builders they return.
 */
public final class DaggerAppComponent {
  /**
   * Each call returns a fresh Builder with no module set. Builders share no state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Needs exactly one input, the ApplicationContextModule. Every provider that needs the
   * Application or a Context gets it from that module.
   */
  public static final class Builder {
    /**
     * Stays null until setModule is called. build() checks this before constructing anything.
     */
    private ApplicationContextModule module;

    private Builder() {
    }

    /**
     * checkNotNull rejects null here, so a null module fails at this call rather than later at
     * build(). Calling it twice keeps the last module.
     */
    public Builder setModule(ApplicationContextModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Each call creates a new AppComponentImpl with its own providers. Calling build() twice
     * therefore yields two independent graphs, each with its own database, HTTP clients and
     * preferences objects.
     */
    public BaseApplicationComponent build() {
      Preconditions.checkBuilderRequirement(module, ApplicationContextModule.class);
      return new AppComponentImpl(module);
    }
  }

  /**
   * Collects the two inputs a view-model component needs.
   * ActivityComponentImpl.getHiltInternalFactoryFactory creates a fresh one on every call and
   * passes in its app and retained ancestors.
   */
  private static final class ViewModelComponentBuilderImpl implements ViewModelComponentBuilder {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl retainedComponent;

    /**
     * Becomes the single handle passed to every view model that the built component constructs and
     * that takes a SavedStateHandle.
     */
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelComponentBuilderImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl retainedComponent) {
      this.component = component;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilderImpl savedStateHandle(SavedStateHandle handle) {
      // checkNotNull rejects a null handle at this call, so build() only has to detect a setter
      // that was never called.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilderImpl viewModelLifecycle(
        ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public BaseViewModelComponent build() {
      // Both inputs are required. If either setter was skipped, checkBuilderRequirement throws
      // naming the missing class, and no component is created.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelComponentImpl(component, retainedComponent, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builds the per-activity component. It keeps the retained component so that activities injected
   * from it share that component's presenters.
   */
  private static final class ActivityComponentBuilderImpl implements ActivityComponentBuilder {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl retainedComponent;

    private Activity activity;

    private ActivityComponentBuilderImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl retainedComponent) {
      this.component = component;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
      // A null activity fails here rather than at build().
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseActivityComponent build() {
      // build() throws if activity(...) was never called. Otherwise each call makes a new
      // ActivityComponentImpl bound to the same app and retained ancestors.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(component, retainedComponent, activity);
    }
  }

  /**
   * Carries all three ancestors down. The fragment component needs presenters from the retained
   * component, the view-model factory from the activity component and long-lived objects from the
   * app component.
   */
  private static final class FragmentComponentBuilderImpl implements FragmentComponentBuilder {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    private Fragment fragment;

    private FragmentComponentBuilderImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
      this.component = component;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public FragmentComponentBuilderImpl fragment(Fragment fragment) {
      // A null fragment is rejected at this call.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseRepositoryComponent build() {
      // build() throws when fragment(...) was never called. Each successful call creates a
      // separate FragmentComponentImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(component, retainedComponent, activityComponent, fragment);
    }
  }

  /**
   * Constructs the five view models known to this graph. Ids 0 to 4 in its SwitchingProvider
   * select which one. Objects shared across view models come from the app component; the saved
   * state handle comes from this component.
   */
  private static final class ViewModelComponentImpl extends BaseViewModelComponent {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl parentComponent;

    private final SavedStateHandle savedStateHandle;

    /**
     * Passed to each SwitchingProvider so that get() can reach this component's savedStateHandle
     * and createClearbitSuggestion.
     */
    private final ViewModelComponentImpl self = this;

    /**
     * None of the five view-model providers is DoubleCheck-wrapped, so every get() constructs a
     * new view model.
     */
    private Provider<EditViewModel> editViewModelProvider;

    private Provider<ManualEntryViewModel> manualEntryViewModelProvider;

    private Provider<QRScanViewModel> qRScanViewModelProvider;

    private Provider<RoutingViewModel> routingViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    /**
     * Keys are fully qualified class names as strings, and LazyClassKeyMap lets callers look them
     * up by Class. The raw Map cast is needed because the five providers have different type
     * arguments. ImmutableMap.of throws IllegalArgumentException if two keys are the same, so a
     * duplicated name fails on the first call.
     */
    @Override
    public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.of((Map) ImmutableMap.of("com.talvalor.ui.edit.EditViewModel", this.editViewModelProvider, "com.talvalor.ui.manualentry.ManualEntryViewModel", this.manualEntryViewModelProvider, "com.talvalor.ui.scan.QRScanViewModel", this.qRScanViewModelProvider, "com.talvalor.ui.routing.RoutingViewModel", this.routingViewModelProvider, "com.talvalor.ui.settings.SettingsViewModel", this.settingsViewModelProvider));
    }

    /**
     * The handle is stored once here. Every view model built through this component that takes a
     * handle gets this same instance.
     */
    private ViewModelComponentImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl parentComponent, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.component = component;
      this.parentComponent = parentComponent;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    /**
     * Creates a new ClearbitSuggestion on every call. Only the schedulers and the API client
     * beneath it are shared.
     */
    private ClearbitSuggestion createClearbitSuggestion() {
      return new ClearbitSuggestion(component.schedulers.get(), component.clearbitApi.get());
    }

    /**
     * Each id must match the case that returns the field's type. For example, id 3 is stored as
     * Provider<RoutingViewModel>, and case 3 returns a RoutingViewModel.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.editViewModelProvider = new SwitchingProvider<>(component, parentComponent, self, 0);
      this.manualEntryViewModelProvider = new SwitchingProvider<>(component, parentComponent, self, 1);
      this.qRScanViewModelProvider = new SwitchingProvider<>(component, parentComponent, self, 2);
      this.routingViewModelProvider = new SwitchingProvider<>(component, parentComponent, self, 3);
      this.settingsViewModelProvider = new SwitchingProvider<>(component, parentComponent, self, 4);
    }

    /**
     * A single class serves five result types. The unchecked cast in get() relies on the id
     * agreeing with the type parameter; a mismatch shows up as a ClassCastException at the caller,
     * not here.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl component;

      private final ActivityRetainedComponentImpl parent;

      private final ViewModelComponentImpl self;

      private final int switchId;

      SwitchingProvider(AppComponentImpl component, ActivityRetainedComponentImpl parent,
          ViewModelComponentImpl self, int switchId) {
        this.component = component;
        this.parent = parent;
        this.self = self;
        this.switchId = switchId;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Ids are fixed in initialize, so a value outside 0 to 4 means a provider was created with
        // an id that has no case. That raises an AssertionError carrying the bad id.
        switch (switchId) {
          case 0:
          // Each EditViewModel gets its own new ClearbitSuggestion. The account repository and
          // schedulers are the app component's single instances.
          return (T) new EditViewModel(component.accountManager.get(), component.schedulers.get(), self.createClearbitSuggestion(), self.savedStateHandle);

          case 1:
          // Reads registrationManager, so the first ManualEntryViewModel can trigger building the
          // network stack and database described at case 8 of the app component.
          return (T) new ManualEntryViewModel(component.registrationManager.get(), component.schedulers.get(), component.remoteConfigManager.get(), self.savedStateHandle);

          case 2:
          // Takes no saved state handle and no schedulers, only the two app-level singletons.
          return (T) new QRScanViewModel(component.accountManager.get(), component.registrationManager.get());

          case 3:
          return (T) new RoutingViewModel(component.registrationManager.get(), component.remoteConfigManager.get(), component.schedulers.get());

          case 4:
          // Gets the same domain preference instance that the app component's domain and backup
          // interceptors read.
          return (T) new SettingsViewModel(component.domainPreference.get());

          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Holds the presenters. All four providers are DoubleCheck-wrapped, so every activity and
   * fragment component built beneath one instance receives the same presenter objects.
   * ActivityRetainedComponentBuilderImpl creates a new instance on each build().
   */
  private static final class ActivityRetainedComponentImpl extends BaseFragmentComponent {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl self = this;

    /**
     * Lifecycle object for this retained scope. getActivityRetainedLifecycle returns the same
     * instance on every call.
     */
    private Provider<ActivityRetainedLifecycle> activityRetainedLifecycle;

    private Provider<MainPresenter> mainPresenter;

    private Provider<MfaPresenter> mfaPresenter;

    private Provider<MultiAccountPresenter> multiAccountPresenter;

    /**
     * Each call returns a new builder bound to this retained component, so activity components
     * built from it share this component's presenters.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityComponentBuilderImpl(component, this);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return activityRetainedLifecycle.get();
    }

    private ActivityRetainedComponentImpl(AppComponentImpl component) {
      this.component = component;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.activityRetainedLifecycle = DoubleCheck.provider(new SwitchingProvider<>(component, self, 0));
      this.mainPresenter = DoubleCheck.provider(new SwitchingProvider<>(component, self, 1));
      this.mfaPresenter = DoubleCheck.provider(new SwitchingProvider<>(component, self, 2));
      this.multiAccountPresenter = DoubleCheck.provider(new SwitchingProvider<>(component, self, 3));
    }

    /**
     * Resolves the retained component's four bindings by id. The presenter cases draw every
     * argument from the app component's providers.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl component;

      private final ActivityRetainedComponentImpl self;

      private final int switchId;

      SwitchingProvider(AppComponentImpl component, ActivityRetainedComponentImpl self,
          int switchId) {
        this.component = component;
        this.self = self;
        this.switchId = switchId;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        switch (switchId) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1:
          // migrationFlag and pushSubscribeFailed are both ObservableValue<Boolean>, so swapping
          // their positions here would still compile but would give the presenter the wrong flag.
          // The order must follow MainPresenterFactory.newInstance.
          return (T) MainPresenterFactory.newInstance(component.accountManager.get(), component.registrationManager.get(), component.updateManager.get(), component.migrationFlag.get(), component.pushSubscribeFailed.get(), component.executors.get(), component.deviceKeyguard.get(), component.rootChecker.get());

          case 2:
          // Gets seven app-level instances, including the shared Gson and FeatureFlags also handed
          // to MfaActivity.
          return (T) MfaPresenterFactory.newInstance(component.accountManager.get(), component.remoteConfigManager.get(), component.biometricAuthenticator.get(), component.rootChecker.get(), component.deviceKeyguard.get(), component.gson.get(), component.featureFlags.get());

          case 3:
          // Receives the same biometric, root-check and keyguard instances that
          // MultiAccountFragment gets directly.
          return (T) MultiAccountPresenterFactory.newInstance(component.accountManager.get(), component.registrationManager.get(), component.biometricAuthenticator.get(), component.rootChecker.get(), component.deviceKeyguard.get());

          // Reached only if an id outside 0 to 3 was used in initialize.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }

  /**
   * Fragment scope. Injection reads presenters from the retained component and singletons from the
   * app component, so only createClearbitSuggestion produces something new for each fragment.
   */
  private static final class FragmentComponentImpl extends BaseRepositoryComponent {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl activityComponent;

    private final FragmentComponentImpl self = this;

    private FragmentComponentImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent,
        Fragment fragmentParam) {
      this.component = component;
      this.retainedComponent = retainedComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void inject(MultiAccountFragment multiAccountFragment) {
      injectMultiAccountFragment(multiAccountFragment);
    }

    private ClearbitSuggestion createClearbitSuggestion() {
      return new ClearbitSuggestion(component.schedulers.get(), component.clearbitApi.get());
    }

    /**
     * A fragment recreated under the same retained component receives the same
     * MultiAccountPresenter instance, because that provider is cached per retained component.
     */
    private MultiAccountFragment injectMultiAccountFragment(MultiAccountFragment instance) {
      MultiAccountFragmentFieldInjector.injectPresenter(instance, retainedComponent.multiAccountPresenter.get());
      MultiAccountFragmentFieldInjector.injectBiometricsManager(instance, component.biometricAuthenticator.get());
      MultiAccountFragmentFieldInjector.injectClearbitSuggestion(instance, createClearbitSuggestion());
      MultiAccountFragmentFieldInjector.injectExecutors(instance, component.executors.get());
      MultiAccountFragmentFieldInjector.injectRootChecker(instance, component.rootChecker.get());
      MultiAccountFragmentFieldInjector.injectDeviceKeyguard(instance, component.deviceKeyguard.get());
      return instance;
    }
  }

  /**
   * One instance per activity build. Activities whose inject body is empty receive nothing here.
   * The others get retained presenters or app-level objects.
   */
  private static final class ActivityComponentImpl extends BaseActivityComponent {
    private final AppComponentImpl component;

    private final ActivityRetainedComponentImpl retainedComponent;

    private final ActivityComponentImpl self = this;

    private ActivityComponentImpl(AppComponentImpl component,
        ActivityRetainedComponentImpl retainedComponent, Activity activityParam) {
      this.component = component;
      this.retainedComponent = retainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Maps.asMap maps every key of getViewModelKeys to true, so a view model counts as known
      // exactly when its key is in that set. Each call creates a new
      // ViewModelComponentBuilderImpl, so each factory builds its own view-model component.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(Maps.asMap(getViewModelKeys(), key -> true)), new ViewModelComponentBuilderImpl(component, retainedComponent));
    }

    @Override
    public void inject(EditActivity editActivity) {
    }

    @Override
    public void inject(InfoActivity infoActivity) {
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(MfaActivity mfaActivity) {
      injectMfaActivity(mfaActivity);
    }

    @Override
    public void inject(QRScanActivity qRScanActivity) {
    }

    @Override
    public void inject(RoutingActivity routingActivity) {
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    @Override
    public void inject(ManualEntryActivity manualEntryActivity) {
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      // Assigns the fields directly. The first registrationManager.get() in the app can build the
      // OneLogin network stack and database, because case 8 of the app component depends on them.
      splashActivity.registrationManager = component.registrationManager.get();
      splashActivity.remoteConfigManager = component.remoteConfigManager.get();
    }

    @Override
    public void inject(RestoreActivity restoreActivity) {
      // The presenter is built from a new BackupManager and a new BackupAccountManager on every
      // injection. The backup service and data store factory inside them are app-level single
      // instances.
      restoreActivity.presenter = BackupModule.provideRestorePresenter(component.createBackupManager(), component.createBackupAccountManager(), component.dataStoreFactory.get());
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component along with both ancestors, so fragments under this activity
      // use its view-model factory.
      return new FragmentComponentBuilderImpl(component, retainedComponent, self);
    }

    /**
     * Five keys, one per view model built in ViewModelComponentImpl. ImmutableSet.of drops
     * duplicates, so a repeated key would silently shrink the set rather than fail.
     */
    public Set<String> getViewModelKeys() {
      return ImmutableSet.of(EditViewModelProvider.getKey(), ManualEntryViewModelProvider.getKey(), QRScanViewModelProvider.getKey(), RoutingViewModelProvider.getKey(), SettingsViewModelProvider.getKey());
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // The presenter comes from the retained component, so a recreated MainActivity under the
      // same retained component gets the same MainPresenter.
      MainPresenterInjector.injectPresenter(instance, retainedComponent.mainPresenter.get());
      return instance;
    }

    private MfaActivity injectMfaActivity(MfaActivity instance) {
      // Uses the retained MfaPresenter. The other three values are the app component's single
      // instances.
      MfaActivityFieldInjector.injectPresenter(instance, retainedComponent.mfaPresenter.get());
      MfaActivityFieldInjector.injectBiometricsManager(instance, component.biometricAuthenticator.get());
      MfaActivityFieldInjector.injectDeviceKeyguard(instance, component.deviceKeyguard.get());
      MfaActivityFieldInjector.injectFeatureFlags(instance, component.featureFlags.get());
      return instance;
    }

    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivityFieldInjector.injectFeatureFlags(instance, component.featureFlags.get());
      return instance;
    }
  }

  /**
   * Builds a component for one Service. The service must be supplied before build().
   */
  private static final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    private final AppComponentImpl component;

    private Service service;

    private ServiceComponentBuilderImpl(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
      // A null service is rejected at this call.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseDataServiceComponent build() {
      // build() throws if service(...) was never called. Otherwise it returns a new
      // ServiceComponentImpl.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceComponentImpl(component, service);
    }
  }

  /**
   * Fills fields on four service classes, using only the app component's providers. It has no
   * cached providers of its own.
   */
  private static final class ServiceComponentImpl extends BaseDataServiceComponent {
    private final AppComponentImpl component;

    private final ServiceComponentImpl self = this;

    private ServiceComponentImpl(AppComponentImpl component, Service serviceParam) {
      this.component = component;
    }

    /**
     * The public method forwards to a private helper whose name ends in 2. A private method named
     * injectNotificationIntentService with the same parameter type would clash with this override.
     */
    @Override
    public void injectNotificationIntentService(
        NotificationIntentService notificationIntentService) {
      injectNotificationIntentService2(notificationIntentService);
    }

    @Override
    public void injectMigrationIntentService(MigrationIntentService migrationIntentService) {
      injectMigrationIntentService2(migrationIntentService);
    }

    @Override
    public void injectFcmListener(FCMListenerService fCMListenerService) {
      injectFCMListenerService(fCMListenerService);
    }

    @Override
    public void injectBackupIntentService(BackupIntentService backupIntentService) {
      // createBackupManager builds a new BackupManager on each injection, separate from the one
      // RestoreActivity receives.
      backupIntentService.backupManager = component.createBackupManager();
    }

    private FCMListenerService injectFCMListenerService(FCMListenerService instance) {
      // The push-manager field is filled from tokenProvider, the same instance that
      // TokenRepository and registrationManager use.
      FcmListenerFieldInjector.injectPushManager(instance, component.tokenProvider.get());
      FcmListenerFieldInjector.injectRegistrationManager(instance, component.registrationManager.get());
      FcmListenerFieldInjector.injectGson(instance, component.gson.get());
      return instance;
    }

    private MigrationIntentService injectMigrationIntentService2(MigrationIntentService instance) {
      MigrationIntentServiceFieldInjector.injectAccountManager(instance, component.accountManager.get());
      // Gets the same migrationFlag instance that MainPresenter receives, since that provider is
      // DoubleCheck-wrapped in the app component.
      MigrationIntentServiceFieldInjector.injectMigrationAttempted(instance, component.migrationFlag.get());
      return instance;
    }

    private NotificationIntentService injectNotificationIntentService2(
        NotificationIntentService instance) {
      NotificationIntentServiceFieldInjector.injectAccountManager(instance, component.accountManager.get());
      NotificationIntentServiceFieldInjector.injectRemoteConfigManager(instance, component.remoteConfigManager.get());
      NotificationIntentServiceFieldInjector.injectUpdateManager(instance, component.updateManager.get());
      NotificationIntentServiceFieldInjector.injectRootChecker(instance, component.rootChecker.get());
      NotificationIntentServiceFieldInjector.injectGson(instance, component.gson.get());
      NotificationIntentServiceFieldInjector.injectDeviceKeyguard(instance, component.deviceKeyguard.get());
      // The timestamp is one shared ObservableValue<Long> for the whole app component, read
      // through the data store factory at case 35.
      NotificationIntentServiceFieldInjector.injectTimeOfLastUpdateNotification(instance, component.notificationTimestamp.get());
      return instance;
    }
  }

  /**
   * Takes no inputs. Each build() creates a new ActivityRetainedComponentImpl with its own
   * presenters.
   */
  private static final class ActivityRetainedComponentBuilderImpl implements ActivityRetainedComponentBuilder {
    private final AppComponentImpl component;

    private ActivityRetainedComponentBuilderImpl(AppComponentImpl component) {
      this.component = component;
    }

    @Override
    public BaseFragmentComponent build() {
      return new ActivityRetainedComponentImpl(component);
    }
  }

  /**
   * Root of the graph. It holds 37 DoubleCheck-wrapped providers whose SwitchingProvider ids run
   * from 0 to 36, each used once. Child components read these fields directly, so every consumer
   * in one app component shares each cached value.
   */
  private static final class AppComponentImpl extends BaseApplicationComponent {
    private final ApplicationContextModule module;

    private final AppComponentImpl self = this;

    private Provider<Context> context;

    private Provider<app.accounts.RemoteConfigManager> remoteConfigManager;

    private Provider<app.accounts.BiometricAuthenticator> biometricAuthenticator;

    private Provider<Executors> executors;

    private Provider<SharedPreferences> sharedPreferences;

    private Provider<DataStoreFactory> dataStoreFactory;

    private Provider<ObservableValue<String>> fcmTokenPreference;

    private Provider<app.accounts.TokenProvider> tokenProvider;

    private Provider<ProtectDatabase> database;

    private Provider<AccountRepository> localDataSource;

    private Provider<app.accounts.PushRepository> accountManager;

    private Provider<app.accounts.NetworkStatus> networkStatus;

    private Provider<ObservableValue<Boolean>> pushSubscribeFailed;

    private Provider<Schedulers> schedulers;

    private Provider<app.accounts.RegistrationApi> registrationManager;

    private Provider<Gson> gson;

    private Provider<AppUpdateManager> appUpdateManager;

    private Provider<app.accounts.ConfigFetcher> updateManager;

    private Provider<ObservableValue<Boolean>> migrationFlag;

    private Provider<DeviceKeyguard> deviceKeyguard;

    private Provider<RootChecker> rootChecker;

    private Provider<FeatureFlags> featureFlags;

    /**
     * The three HTTP clients for Clearbit, OneLogin and the backup service are each built on top
     * of baseOkHttpClient at case 15.
     */
    private Provider<OkHttpClient> clearbitHttpClient;

    private Provider<Retrofit> clearbitRetrofit;

    private Provider<ClearbitApi> clearbitApi;

    private Provider<ObservableValue<Long>> notificationTimestamp;

    private Provider<OkHttpClient> baseOkHttpClient;

    private Provider<HttpLoggingInterceptor> loggingInterceptor;

    /**
     * Read by the domain interceptor at case 17, by the backup interceptor at case 36 and by
     * SettingsViewModel, so all of them observe one instance.
     */
    private Provider<ObservableValue<String>> domainPreference;

    private Provider<DomainInterceptor> domainInterceptor;

    private Provider<OkHttpClient> oneLoginHttpClient;

    private Provider<Retrofit> oneLoginRetrofit;

    private Provider<OneLoginApi> oneLoginApi;

    private Provider<ObservableValue<Boolean>> encryptionSupported;

    private Provider<ObservableValue<Boolean>> encryptionSupportChecked;

    private Provider<ProtectEncryption> protectEncryption;

    /**
     * The backup OkHttpClient and Retrofit client have no fields of their own. They are built
     * inline in case 36, and because this provider is cached, that chain runs once per app
     * component.
     */
    private Provider<BackupService> backupService;

    private AppComponentImpl(ApplicationContextModule moduleParam) {
      this.module = moduleParam;
      // Providers are only created here, and nothing is constructed yet. Each value is built on
      // its first get().
      initialize(moduleParam);
    }

    /**
     * Builds a new TokenRepository on every call. Its two inputs are cached, so only the wrapper
     * is new. In the shown code only injectBaseProtectApplication calls it.
     */
    private TokenRepository createTokenRepository() {
      return new TokenRepository(tokenProvider.get(), registrationManager.get());
    }

    /**
     * Not cached: RestoreActivity and BackupIntentService each receive a separate BackupManager
     * built over the same cached backup service, account repository, Gson, data store factory and
     * FCM token preference.
     */
    private BackupManager createBackupManager() {
      return BackupModule.provideBackupManager(backupService.get(), accountManager.get(), gson.get(), dataStoreFactory.get(), fcmTokenPreference.get());
    }

    /**
     * Also rebuilt on each call, sharing the cached backup service and data store factory.
     */
    private BackupAccountManager createBackupAccountManager() {
      return BackupModule.provideBackupAccountManager(backupService.get(), dataStoreFactory.get());
    }

    /**
     * The order of assignment here does not have to follow dependency order. SwitchingProvider
     * reads the sibling providers only inside get(), and get() runs after initialize() has
     * returned. What must stay aligned is each id with its case below; for example,
     * biometricAuthenticator uses id 0, and its case needs context (id 1) and remoteConfigManager
     * (id 2).
     */
    private void initialize(final ApplicationContextModule moduleParam) {
      this.context = DoubleCheck.provider(new SwitchingProvider<Context>(self, 1));
      this.remoteConfigManager = DoubleCheck.provider(new SwitchingProvider<app.accounts.RemoteConfigManager>(self, 2));
      this.biometricAuthenticator = DoubleCheck.provider(new SwitchingProvider<app.accounts.BiometricAuthenticator>(self, 0));
      this.executors = DoubleCheck.provider(new SwitchingProvider<Executors>(self, 3));
      this.sharedPreferences = DoubleCheck.provider(new SwitchingProvider<SharedPreferences>(self, 6));
      this.dataStoreFactory = DoubleCheck.provider(new SwitchingProvider<DataStoreFactory>(self, 5));
      this.fcmTokenPreference = DoubleCheck.provider(new SwitchingProvider<ObservableValue<String>>(self, 4));
      this.tokenProvider = DoubleCheck.provider(new SwitchingProvider<app.accounts.TokenProvider>(self, 7));
      this.database = DoubleCheck.provider(new SwitchingProvider<ProtectDatabase>(self, 11));
      this.localDataSource = DoubleCheck.provider(new SwitchingProvider<AccountRepository>(self, 10));
      this.accountManager = DoubleCheck.provider(new SwitchingProvider<app.accounts.PushRepository>(self, 9));
      this.networkStatus = DoubleCheck.provider(new SwitchingProvider<app.accounts.NetworkStatus>(self, 22));
      this.pushSubscribeFailed = DoubleCheck.provider(new SwitchingProvider<ObservableValue<Boolean>>(self, 23));
      this.schedulers = DoubleCheck.provider(new SwitchingProvider<Schedulers>(self, 24));
      this.registrationManager = DoubleCheck.provider(new SwitchingProvider<app.accounts.RegistrationApi>(self, 8));
      this.gson = DoubleCheck.provider(new SwitchingProvider<Gson>(self, 25));
      this.appUpdateManager = DoubleCheck.provider(new SwitchingProvider<AppUpdateManager>(self, 27));
      this.updateManager = DoubleCheck.provider(new SwitchingProvider<app.accounts.ConfigFetcher>(self, 26));
      this.migrationFlag = DoubleCheck.provider(new SwitchingProvider<ObservableValue<Boolean>>(self, 28));
      this.deviceKeyguard = DoubleCheck.provider(new SwitchingProvider<DeviceKeyguard>(self, 29));
      this.rootChecker = DoubleCheck.provider(new SwitchingProvider<RootChecker>(self, 30));
      this.featureFlags = DoubleCheck.provider(new SwitchingProvider<FeatureFlags>(self, 31));
      this.clearbitHttpClient = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 34));
      this.clearbitRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 33));
      this.clearbitApi = DoubleCheck.provider(new SwitchingProvider<ClearbitApi>(self, 32));
      this.notificationTimestamp = DoubleCheck.provider(new SwitchingProvider<ObservableValue<Long>>(self, 35));
      this.baseOkHttpClient = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 15));
      this.loggingInterceptor = DoubleCheck.provider(new SwitchingProvider<HttpLoggingInterceptor>(self, 16));
      this.domainPreference = DoubleCheck.provider(new SwitchingProvider<ObservableValue<String>>(self, 18));
      this.domainInterceptor = DoubleCheck.provider(new SwitchingProvider<DomainInterceptor>(self, 17));
      this.oneLoginHttpClient = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(self, 14));
      this.oneLoginRetrofit = DoubleCheck.provider(new SwitchingProvider<Retrofit>(self, 13));
      this.oneLoginApi = DoubleCheck.provider(new SwitchingProvider<OneLoginApi>(self, 12));
      this.encryptionSupported = DoubleCheck.provider(new SwitchingProvider<ObservableValue<Boolean>>(self, 20));
      this.encryptionSupportChecked = DoubleCheck.provider(new SwitchingProvider<ObservableValue<Boolean>>(self, 21));
      this.protectEncryption = DoubleCheck.provider(new SwitchingProvider<ProtectEncryption>(self, 19));
      this.backupService = DoubleCheck.provider(new SwitchingProvider<BackupService>(self, 36));
    }

    @Override
    public void inject(BaseProtectApplication protectApplication) {
      injectBaseProtectApplication(protectApplication);
    }

    @Override
    public void inject(MfaReceiver mfaReceiver) {
      injectMfaReceiver(mfaReceiver);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Each call returns a new service builder bound to this component.
      return new ServiceComponentBuilderImpl(self);
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder, and each build() from it creates a new retained component
      // with fresh presenters.
      return new ActivityRetainedComponentBuilderImpl(self);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an empty set on every call; nothing contributes to this set in this graph.
      return ImmutableSet.of();
    }

    /**
     * Injecting the application calls createTokenRepository, which reads registrationManager. That
     * triggers the full case 8 chain, including the OneLogin client, database and encryption
     * objects.
     */
    private BaseProtectApplication injectBaseProtectApplication(
        BaseProtectApplication instance) {
      ApplicationFieldInjector.setBiometricsManager(instance, biometricAuthenticator.get());
      ApplicationFieldInjector.setExecutors(instance, executors.get());
      ApplicationFieldInjector.setFcmTokenPreference(instance, fcmTokenPreference.get());
      ApplicationFieldInjector.setTokenRepository(instance, createTokenRepository());
      return instance;
    }

    private MfaReceiver injectMfaReceiver(MfaReceiver instance) {
      // Receives the same accountManager and Gson instances used by the presenters and services.
      MfaReceiverFieldInjector.injectAccountManager(instance, accountManager.get());
      MfaReceiverFieldInjector.injectGson(instance, gson.get());
      return instance;
    }

    /**
     * Maps ids 0 to 36 to construction calls. It reads sibling providers only inside get(), so the
     * chains below resolve on demand and each cached value is built once.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final AppComponentImpl component;

      private final int switchId;

      SwitchingProvider(AppComponentImpl component, int switchId) {
        this.component = component;
        this.switchId = switchId;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // No case reads its own provider, and no chain shown loops back on itself. A cycle would
        // make DoubleCheck detect re-entry and throw instead of recursing.
        switch (switchId) {
          case 0:
          return (T) BiometricModule.provideBiometricAuthenticator(component.context.get(), component.remoteConfigManager.get());

          case 1:
          // The Application comes from the module and is turned into a Context by ContextModule.
          // Cases 11, 19, 27 and the biometric case share this cached Context.
          return (T) ContextModule.provideContext(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module));

          case 2:
          return (T) RemoteConfigModule.provideRemoteConfigManager();

          case 3:
          return (T) ExecutorsModule.provideExecutors();

          case 4:
          // Example chain: the FCM token at id 4 reads the data store factory at id 5, which reads
          // shared preferences at id 6, which reads the Application from the module.
          return (T) FcmTokenModule.provideFcmToken(component.dataStoreFactory.get());

          case 5:
          // Every ObservableValue in this graph, including the FCM token, domain, flags and
          // timestamp, is created through this one cached factory.
          return (T) DataStoreModule.provideDataStoreFactory(component.sharedPreferences.get());

          case 6:
          return (T) SharedPreferencesModule.provideSharedPreferences(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module));

          case 7:
          // Reads the Application directly from the module rather than through the cached context
          // provider.
          return (T) TokenModule.provideTokenProvider(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module));

          case 8:
          // Depends on push repository, network status, token provider, API client,
          // push-subscribe-failed flag and schedulers. Requesting registrationManager first
          // therefore builds the whole OneLogin network stack and the database.
          return (T) RegistrationModule.provideRegistrationApi(component.accountManager.get(), component.networkStatus.get(), component.tokenProvider.get(), component.oneLoginApi.get(), component.pushSubscribeFailed.get(), component.schedulers.get());

          case 9:
          // Example chain: id 9 needs the local data source (10, then database 11, then context
          // 1), the OneLogin API (12, 13, 14, then 15, 16 and 17, then 18, then 5), and encryption
          // (19, then 1, 20 and 21).
          return (T) PushRepositoryModule.providePushRepository(component.localDataSource.get(), component.oneLoginApi.get(), component.protectEncryption.get());

          case 10:
          return (T) LocalDataSourceModule.provideLocalDataSource(component.database.get());

          case 11:
          return (T) DatabaseModule_ProvideProtectDatabaseFactory.provideProtectDatabase(component.context.get());

          case 12:
          return (T) ApiModule_ProvideOneLoginApiFactory.provideOneLoginApi(component.oneLoginRetrofit.get());

          case 13:
          return (T) ApiModule_ProvideOneLoginRetrofitClientFactory.provideOneLoginRetrofitClient(component.oneLoginHttpClient.get());

          case 14:
          // Only the OneLogin client adds both the logging interceptor and the domain interceptor.
          // The Clearbit client at case 34 adds neither.
          return (T) ApiModule_ProvideOneLoginOkHttpClientFactory.provideOneLoginOkHttpClient(component.baseOkHttpClient.get(), component.loggingInterceptor.get(), component.domainInterceptor.get());

          case 15:
          // Shared base for the OneLogin, Clearbit and backup clients, built from the Application.
          return (T) HttpClientModule.provideBaseOkHttpClient(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module));

          case 16:
          return (T) ApiModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();

          case 17:
          // The interceptor receives the domain preference object itself, the same instance
          // SettingsViewModel gets.
          return (T) ApiModule_ProvideDomainInterceptorFactory.provideDomainInterceptor(component.domainPreference.get());

          case 18:
          return (T) DomainPreferenceModule.provideDomainPreference(component.dataStoreFactory.get());

          case 19:
          // Needs the Context plus two preference flags, both obtained through the data store
          // factory.
          return (T) ProtectEncryptionModule.provideProtectEncryption(component.context.get(), component.encryptionSupported.get(), component.encryptionSupportChecked.get());

          case 20:
          return (T) EncryptionSupportedModule.provideEncryptionSupported(component.dataStoreFactory.get());

          case 21:
          return (T) EncryptionSupportCheckedModule.provideEncryptionSupportChecked(component.dataStoreFactory.get());

          case 22:
          return (T) NetworkStatusModule.provideNetworkStatus(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.module));

          case 23:
          return (T) PushSubscribeFailedModule.providePushSubscribeFailed(component.dataStoreFactory.get());

          case 24:
          return (T) SchedulersModule.provideSchedulers();

          case 25:
          return (T) GsonModule.provideGson();

          case 26:
          // Consumers receive this as their updateManager. It combines the AppUpdateManager from
          // id 27 with the remote config manager from id 2.
          return (T) ConfigFetcherModule.provideConfigFetcher(component.appUpdateManager.get(), component.remoteConfigManager.get());

          case 27:
          return (T) AppUpdateModule.provideAppUpdateManager(component.context.get());

          case 28:
          return (T) MigrationFlagModule.provideMigrationFlag(component.dataStoreFactory.get());

          case 29:
          // Obtains its Context straight from ApplicationContextModule rather than through the
          // context provider at id 1.
          return (T) DeviceKeyguardModule.provideDeviceKeyguard(ApplicationContextModule_ProvideContextFactory.provideContext(component.module));

          case 30:
          return (T) RootCheckerModule.provideRootChecker();

          case 31:
          return (T) FeatureFlagsModule.provideFeatureFlags();

          case 32:
          // Example chain: the Clearbit API at id 32 reads Retrofit at 33, which reads the client
          // at 34, which reads the base client at 15.
          return (T) ApiModule_ProvideClearbitApiFactory.provideClearbitApi(component.clearbitRetrofit.get());

          case 33:
          return (T) ApiModule_ProvideClearbitRetrofitClientFactory.provideClearbitRetrofitClient(component.clearbitHttpClient.get());

          case 34:
          return (T) ApiModule_ProvideClearbitOkHttpClientFactory.provideClearbitOkHttpClient(component.baseOkHttpClient.get());

          case 35:
          return (T) NotificationTimestampModule.provideNotificationTimestamp(component.dataStoreFactory.get());

          case 36:
          // Evaluated from the inside out. The backup token from the data store and the domain
          // preference build the backup interceptor. The base client, that interceptor and the
          // logging interceptor build the OkHttpClient, which feeds Retrofit and then the service
          // API.
          return (T) ApiModule_ProvideBackupServiceApiFactory.provideBackupServiceApi(ApiModule_ProvideBackupServiceRetrofitClientFactory.provideBackupServiceRetrofitClient(ApiModule_ProvideBackupServiceOkHttpClientFactory.provideBackupServiceOkHttpClient(component.baseOkHttpClient.get(), ApiModule_ProvideBackupInterceptorFactory.provideBackupInterceptor(BackupModule.provideBackupToken(component.dataStoreFactory.get()), component.domainPreference.get()), component.loggingInterceptor.get())));

          // Reached only if initialize used an id outside 0 to 36.
          default: throw new AssertionError(switchId);
        }
      }
    }
  }
}
