/*
 * Contract for registering the device from a QR code string and subscribing one or all accounts to
 * push.
 */
package app.accounts

import com.talvalor.data.api.PushSubscribeResponse
import com.talvalor.data.api.RegistrationResponse
import com.talvalor.data.db.Account

import io.reactivex.Flowable

interface RegistrationApi {
    fun registerDevice(qrCode: String): Flowable<RegistrationResponse>
    fun subscribeToPush(account: Account): Flowable<PushSubscribeResponse>
    fun subscribeAllToPush()
}
