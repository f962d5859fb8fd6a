/*
 * Retrofit declarations of the backup server's account, token and backup endpoints, each returning
 * an RxJava Single. An account is made with createUser, confirmed through verify and isVerified,
 * and resendVerificationCode requests a new code. authenticate returns a TokenPair that refresh
 * renews and revoke ends.
 */
package com.talvalor.data.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface BackupService {
    @POST("user/create")
    fun createUser(
        @Body request: CreateUserRequest
    ): Single<CreateUserResponse>

    @POST("user/verify")
    fun verify(
        @Body request: VerifyRequest
    ): Single<VerifyResponse>

    @POST("user/is-verified")
    fun isVerified(
        @Body request: IsVerifiedRequest
    ): Single<IsVerifiedResponse>

    @POST("user/new-otp")
    fun resendVerificationCode(
        @Body request: ResendVerificationRequest
    ): Single<ResponseBody>

    /**
     * The password argument becomes the Authorization header value, with no request body.
     */
    @POST("user/authenticate")
    fun authenticate(
        @Header("Authorization") password: String
    ): Single<TokenPair>

    @POST("token/refresh")
    fun refresh(
        @Body request: RefreshTokenRequest
    ): Single<TokenPair>

    @POST("token/revoke")
    fun revoke(
        @Body tokenPair: TokenPair
    ): Single<ResponseBody>

    /**
     * This and the two calls below use the "backup" path segment, so BackupInterceptor adds the
     * bearer token whenever one is stored.
     */
    @POST("backup")
    fun uploadBackup(
        @Body request: BackupRequest
    ): Single<ResponseBody>

    @DELETE("backup")
    fun deleteBackup(): Single<ResponseBody>

    @GET("backup")
    fun fetchBackup(): Single<FetchBackupResponse>
}
