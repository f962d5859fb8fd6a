package app.di;

import components.NetworkStateListener;

import lifecycle.LifecycleAware;

import navigation.NavigationProvider;

import preferences.PreferenceStore;

/**
 * Repository-level component that exposes preferences, network state and navigation destinations.
 */
public abstract class BaseRepositoryComponent implements PreferenceStore, NetworkStateListener, NavigationProvider.NavigationDestination, LifecycleAware {
}
