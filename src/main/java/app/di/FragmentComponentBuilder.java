package app.di;

/**
 * Builder of the fragment component, as Hilt's FragmentComponentManager asks for it.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
