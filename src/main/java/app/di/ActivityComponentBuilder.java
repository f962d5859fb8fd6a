package app.di;

/**
 * Builder of the activity component, as Hilt's ActivityComponentManager asks for it.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
