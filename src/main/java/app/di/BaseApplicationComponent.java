package app.di;

import scope.ScopeProvider;

import lifecycle.LifecycleAware;

import observers.ApplicationLifecycleObserver;

import javax.inject.Singleton;

/**
 * Singleton scope: one instance lives for the whole application, and application-wide bindings
 * resolve here.
 */
@Singleton
public abstract class BaseApplicationComponent implements ApplicationInjector, ApplicationLifecycleObserver, ScopeProvider.ScopeListener, dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.android.internal.managers.h_2.a_2, LifecycleAware {
}
