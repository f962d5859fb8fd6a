/*
 * Registers devices against the AccountServer rule through a PushRegistrationRepository built by
 * hand from the same providers the DI modules use, then inspects what OneLoginAccountManager
 * stored. Each test points the API at the server by writing the server's URL into the hostOverride
 * preference, registers one or more codes, and then checks one of three things: the stored
 * account, a refresh whose requests partly fail, or a refused code. JUnit builds a fresh instance
 * for each test, so every field is new each time, including the database handle that is closed
 * after each test.
 */
package app.accounts

import android.app.Application
import android.content.Context
import app.crypto.ProtectEncryption
import app.local.LocalDataSourceModule
import app.modules.DataStoreModule
import app.util.Schedulers
import com.talvalor.data.api.ApiModule
import com.talvalor.data.api.OneLoginApi
import com.talvalor.data.db.DatabaseModule
import io.reactivex.Flowable
import java.io.IOException
import java.lang.reflect.Proxy
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import testing.AccountServer
import totp.TotpGenerator

/** Registration against the stand-in server, with the objects built as the DI modules build them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushRegistrationRepositoryTest {
    /**
     * The server issues only code 12-3456789, for ann at subdomain acme. The second test adds a
     * code for bob by editing the server's state file.
     */
    @get:Rule
    val server = AccountServer("12-3456789=ann@acme")

    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = DataStoreModule.provideDataStoreFactory(app.getSharedPreferences("test", Context.MODE_PRIVATE))
    /**
     * The preference object itself goes to the domain interceptor, and each test sets it only
     * after the API client holding it has been built.
     */
    private val hostOverride = prefs.getString("hostOverride", "")
    private val api = ApiModule.provideOneLoginApi(ApiModule.provideOneLoginRetrofitClient(
        ApiModule.provideOneLoginOkHttpClient(OkHttpClient(), ApiModule.provideLoggingInterceptor(), ApiModule.provideDomainInterceptor(hostOverride))))
    /**
     * Both flags default to encryption being assumed supported but not yet checked. The first test
     * shows that the check then turns encryption off under Robolectric.
     */
    private val encryption = ProtectEncryption(app, prefs.getBoolean("encryptionSupported", true), prefs.getBoolean("encryptionSupportChecked", false))
    private val database = DatabaseModule.provideProtectDatabase(app)
    private val accounts: PushRepository = OneLoginAccountManager(
        LocalDataSourceModule.provideLocalDataSource(database), api, encryption, System::currentTimeMillis)
    /**
     * registerDevice emits the server's response. The first test compares that response's
     * credentialId and seed with the stored row.
     */
    private val registration = PushRegistrationRepository(AndroidNetworkStatus(app), accounts,
        FcmTokenProvider(prefs.getString("fcmToken", "")), api, prefs.getBoolean("pushSubscribeFailed", false), Schedulers())

    @After
    fun closeDatabase() = database.close()

    @Test
    fun registeredAccountIsListedWithTheCodeTheServerAccepts() {
        hostOverride.set(server.url)

        val response = registration.registerDevice("12-3456789").blockingFirst()

        // single() fails unless exactly one account is stored.
        val account = accounts.getAccounts().blockingFirst().single()
        assertEquals(listOf(response.credentialId, "ann", "acme", "12"), listOf(account.credentialId, account.username, account.subdomain, account.shard))
        // No keystore under Robolectric: the one-time check turns encryption off and the seed stays plain.
        assertFalse(encryption.isEnabled())
        assertEquals(response.seed, account.seed)
        // The code is built from the stored period, digit count and algorithm, so any wrongly
        // stored value makes the server's check below fail.
        val code = TotpGenerator(account.seed, account.period, account.digits, account.crypto).currentCode()
        assertTrue(api.deviceDiscover(account.credentialId!!, code).blockingFirst().isSuccess)
    }

    @Test
    fun refreshGoesPastFailedRequestsToTheAccountsItReaches() {
        hostOverride.set(server.url)
        // The server's state is a JSON file. Adding the key 987654321 under codes lets
        // registerDevice("98-7654321") succeed, and bob's settings ask for forced lock protection.
        JSONObject(server.stateFile.readText()).apply {
            getJSONObject("codes").put("987654321", JSONObject(mapOf("username" to "bob", "subdomain" to "acme",
                "settings" to mapOf("forceLockProtection" to true))))
            server.stateFile.writeText(toString())
        }
        // The proxy below matches ann's credentialId to fail her settings request.
        val ann = registration.registerDevice("12-3456789").blockingFirst().credentialId
        registration.registerDevice("98-7654321").blockingFirst()
        // The refresh looks at the accounts of the company server's own issuer.
        accounts.getAccounts().blockingFirst().forEach {
            // Each update runs on an io thread, off the test's thread, and is waited for, since
            // Room requires database work off the main thread.
            accounts.updateAccount(it.apply { issuer = "OneLogin" }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingFirst()
        }
        // The connection drops for every discovery and for ann's settings.
        val flaky = Proxy.newProxyInstance(OneLoginApi::class.java.classLoader, arrayOf(OneLoginApi::class.java)) { _, method, args ->
            if (method.name == "deviceDiscover" || method.name == "deviceSettings" && args[0] == ann) Flowable.error<Any>(IOException("reset"))
            else method.invoke(api, *args)
        } as OneLoginApi
        // A second manager over the same database but with the failing API, so only the refresh's
        // requests meet the dropped connection.
        val refreshing = OneLoginAccountManager(LocalDataSourceModule.provideLocalDataSource(database), flaky, encryption, System::currentTimeMillis)
        // Subscribed before the refresh, so the first lock status it emits is recorded.
        val lock = refreshing.getLockStatusSubject().test()

        refreshing.refreshAccounts()

        // Discovery fails for both accounts and ann's settings fail, so bob's settings, with
        // forceLockProtection true, are the only ones that can arrive. A true status therefore
        // shows the refresh went on past the failures.
        lock.awaitCount(1).assertValue(true)
    }

    /**
     * Only 12-3456789 is issued in this test, so 98-7654321 gets a 404. The AssertionError from
     * fail is not an HttpException and passes through the catch, so a successful registration
     * still fails the test.
     */
    @Test
    fun codeTheServerDidNotIssueIsRefusedAndNothingIsStored() {
        hostOverride.set(server.url)

        try {
            registration.registerDevice("98-7654321").blockingFirst()
            fail("registration should be refused")
        } catch (e: HttpException) {
            assertEquals(404, e.code())
        }
        // A refused registration must leave the account table empty.
        assertEquals(emptyList<Any>(), accounts.getAccounts().blockingFirst())
    }
}
