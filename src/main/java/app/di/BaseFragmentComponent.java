package app.di;

import components.ComponentHolder;

import dagger.hilt.android.internal.managers.a_2;

import lifecycle.LifecycleAware;

/**
 * Fragment-level component that combines the component holder with the Hilt manager interfaces.
 */
public abstract class BaseFragmentComponent implements ComponentHolder, a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, LifecycleAware {
}
