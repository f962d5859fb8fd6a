/*
 * Singleton-scoped application component that injects the application and the MFA receiver. It
 * also exposes entry points Hilt uses to build activity-retained and service components and to
 * apply the fragment context fix.
 */
package app.di;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

import observers.MfaReceiverInjector;

import javax.inject.Singleton;

@Singleton
public abstract class BaseApplicationComponent implements ApplicationInjector, MfaReceiverInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
