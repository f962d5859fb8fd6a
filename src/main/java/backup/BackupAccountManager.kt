package backup

import app.prefs.ObservableValue
import com.talvalor.data.api.BackupService
import com.talvalor.data.api.BackupServiceError
import com.talvalor.data.api.CreateUserRequest
import com.talvalor.data.api.IsVerifiedRequest
import com.talvalor.data.api.IsVerifiedResponse
import com.talvalor.data.api.RefreshTokenRequest
import com.talvalor.data.api.ResendVerificationRequest
import com.talvalor.data.api.TokenPair
import com.talvalor.data.api.VerifyRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.Credentials
import retrofit2.HttpException
import timber.log.Timber
import util.RxUtil

/**
 * The user's account on the backup service: creating and verifying it, and signing in. A sign-in
 * keeps the token pair ([backupToken] is what BackupInterceptor sends with backup calls) and the
 * account's email; a sign-in the service refuses as locked (HTTP 423) starts the login lock.
 */
class BackupAccountManager(
    private val backupService: BackupService,
    private val backupToken: ObservableValue<String>,
    private val refreshToken: ObservableValue<String>,
    private val backupAccountName: ObservableValue<String>,
    private val backupLoginLockTime: ObservableValue<Long>
) {
    sealed class AuthResult {
        object AuthSuccess : AuthResult()
        class AuthFailure(val message: String) : AuthResult()
    }

    sealed class CreateAccountResult {
        class Created(val userId: Int) : CreateAccountResult()
        object UserExists : CreateAccountResult()
        class Failure(val error: Throwable) : CreateAccountResult()
    }

    /** Renews the kept token pair, if there is one. */
    fun initialize() {
        if (refreshToken.get().isEmpty()) return
        backupService.refresh(RefreshTokenRequest(refreshToken.get()))
            .subscribeOn(Schedulers.io())
            .subscribe({ keepTokens(it) }, { Timber.w(it, "Unable to refresh the backup token") })
    }

    /** Signs out: forgets the kept token pair and revokes it on the service. */
    fun reset() {
        val tokens = TokenPair(accessToken = backupToken.get(), refreshToken = refreshToken.get())
        backupToken.delete()
        refreshToken.delete()
        if (tokens.accessToken.isEmpty()) return
        backupService.revoke(tokens)
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.w(it, "Unable to revoke the backup token") })
    }

    fun authenticate(email: String, password: String): Single<AuthResult> =
        backupService.authenticate(Credentials.basic(email, password))
            .map<AuthResult> {
                keepTokens(it)
                backupAccountName.set(email)
                backupLoginLockTime.set(0L)
                AuthResult.AuthSuccess
            }
            .onErrorResumeNext { e: Throwable ->
                if (e !is HttpException || (e.code() != 401 && e.code() != 423)) return@onErrorResumeNext Single.error(e)
                if (e.code() == 423) {
                    backupAccountName.set(email)
                    backupLoginLockTime.set(System.currentTimeMillis())
                }
                val body = e.response()?.errorBody()?.byteStream()
                Single.just(AuthResult.AuthFailure(body?.let { RxUtil.parse(it, BackupServiceError::class.java) }?.message ?: e.message()))
            }

    /** An email the service already has (HTTP 409) is UserExists; other failures are Failure. */
    fun createUser(email: String, password: String, phoneNumber: String): Single<CreateAccountResult> =
        backupService.createUser(CreateUserRequest(email, password, password, phoneNumber))
            .map<CreateAccountResult> { CreateAccountResult.Created(it.user.id) }
            .onErrorReturn { if (it is HttpException && it.code() == 409) CreateAccountResult.UserExists else CreateAccountResult.Failure(it) }

    fun isUserVerified(email: String): Single<IsVerifiedResponse> = backupService.isVerified(IsVerifiedRequest(email))

    fun resendVerificationCode(userId: Int): Single<Boolean> =
        backupService.resendVerificationCode(ResendVerificationRequest(userId)).map { true }

    fun verifyUser(userId: Int, code: String): Single<Boolean> = backupService.verify(VerifyRequest(userId, code)).map { it.success }

    fun observeUsername(): Observable<String> = backupAccountName.asObservable()

    private fun keepTokens(tokens: TokenPair) {
        backupToken.set(tokens.accessToken)
        refreshToken.set(tokens.refreshToken)
    }
}
