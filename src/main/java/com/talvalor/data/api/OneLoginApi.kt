/*
 * Retrofit interface for device registration, settings, push subscription and sending or rejecting
 * one-time codes. Each method returns a Flowable that emits one parsed body and completes. It
 * errors on a non-2xx status or a network failure. No request is made until the Flowable is
 * subscribed. The path constants sit in the companion so the annotations can concatenate them.
 */
package com.talvalor.data.api

import io.reactivex.Flowable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface OneLoginApi {

    /**
     * Retrofit URL-encodes both path segments and omits a query parameter whose value is null. For
     * example, credential abc and code 123456 give receive_token/abc/123456, followed by host,
     * otp_time and otp_hash, plus track_id and number when they are non-null.
     */
    @GET(SEND_OTP_ENDPOINT + "/{credentialId}/{otpCode}")
    fun sendCode(@Path("credentialId") credentialId: String,
                 @Path("otpCode") otpCode: String,
                 @Query("host") host: String,
                 @Query("track_id") trackId: String?,
                 @Query("otp_time") otpTime: Long,
                 @Query("otp_hash") otpHash: String,
                 @Query("number") numberMatch: String?): Flowable<ResponseBody>

    /**
     * FormUrlEncoded sends both fields as a form body in a POST.
     */
    @FormUrlEncoded
    @POST(DEVICE_DISCOVER_ENDPOINT)
    fun deviceDiscover(
            @Field("credential_id") credentialId: String,
            @Field("otp") otp: String
    ): Flowable<DiscoveryResponse>

    /**
     * The two fields go in the form body, while shard goes in the query string.
     */
    @FormUrlEncoded
    @POST(DEVICE_ENDPOINT)
    fun deviceRegistration(
            @Field("registration_id") pushToken: String,
            @Field("platform") platform: String,
            @Query("shard") shard: String
    ): Flowable<RegistrationResponse>

    /**
     * The credential goes in the path and shard in the query string.
     */
    @GET(SETTINGS_ENDPOINT + "/{credentialId}")
    fun deviceSettings(
            @Path("credentialId") credentialId: String,
            @Query("shard") shard: String
    ): Flowable<SettingsResponse>

    /**
     * A PUT to the device path of one credential, with push_id and platform sent as form fields.
     */
    @FormUrlEncoded
    @PUT(DEVICE_ENDPOINT + "/{credentialId}")
    fun pushSubscribe(
            @Path("credentialId") credentialId: String,
            @Field("push_id") pushId: String,
            @Field("platform") platform: String,
            @Query("shard") shard: String
    ): Flowable<PushSubscribeResponse>

    /**
     * The reject path is built from DEVICE_ENDPOINT by a template. A null trackId drops track_id
     * from the query.
     */
    @FormUrlEncoded
    @POST("$DEVICE_ENDPOINT/reject")
    fun rejectPushNotification(
            @Field("code") code: String,
            @Query("host") host: String,
            @Query("track_id") trackId: String?,
            @Query("otp_time") otpTime: Long
    ): Flowable<RejectPushResponse>

    /**
     * The const values are compile-time constants, which annotations need in order to concatenate
     * them. Their leading slash resolves each path against the host root.
     */
    companion object {
        const val SEND_OTP_ENDPOINT = "/otp_auto_token/receive_token"
        const val DEVICE_DISCOVER_ENDPOINT = "/api/internal/v1/otp/devices/discover"
        const val DEVICE_ENDPOINT = "/api/internal/v2/otp/devices"
        const val SETTINGS_ENDPOINT = "/api/internal/v2/otp/settings"
        const val DEFAULT_PLATFORM = "gcm"
    }
}
