package app.di;

import dagger.hilt.android.components.FragmentComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import preferences.MultiAccountFragmentInjector;

/**
 * Fragment component: injects the account list fragment and hands fragments their view model
 * factories.
 */
public abstract class BaseRepositoryComponent implements MultiAccountFragmentInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
