package app.di;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import preferences.MultiAccountFragmentInjector;

/**
 * Repository-level component that exposes preferences, network state and navigation destinations.
 */
public abstract class BaseRepositoryComponent implements MultiAccountFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
