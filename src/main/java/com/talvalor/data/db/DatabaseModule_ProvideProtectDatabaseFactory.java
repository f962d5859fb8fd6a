/*
 * Supplies the ProtectDatabase that DatabaseModule.provideProtectDatabase builds from the Context
 * that contextProvider yields. Nothing is cached here: each get call runs the module again, so
 * whether one database is reused depends on how the caller holds this provider.
 * checkNotNullFromProvides throws if the module returns null.
 */
package com.talvalor.data.db;

import android.content.Context;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvideProtectDatabaseFactory implements Provider<ProtectDatabase> {
    private final Provider<Context> contextProvider;

    public DatabaseModule_ProvideProtectDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DatabaseModule_ProvideProtectDatabaseFactory create(Provider<Context> contextProvider) {
        return new DatabaseModule_ProvideProtectDatabaseFactory(contextProvider);
    }

    public static ProtectDatabase provideProtectDatabase(Context context) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProtectDatabase(context));
    }

    @Override
    public ProtectDatabase get() {
        return provideProtectDatabase(contextProvider.get());
    }
}
