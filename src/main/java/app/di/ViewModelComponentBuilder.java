package app.di;

/**
 * Builder of one ViewModel component, as Hilt's ViewModel factory asks for it.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
