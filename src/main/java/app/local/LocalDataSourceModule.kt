package app.local

import com.talvalor.data.db.ProtectDatabase

object LocalDataSourceModule {
    @JvmStatic
    fun provideLocalDataSource(database: ProtectDatabase): AccountRepository = AccountRepository(database.accountDao())
}
