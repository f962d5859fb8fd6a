package app.di;

/**
 * Builder of the service component, as Hilt's ServiceComponentManager asks for it.
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
}
