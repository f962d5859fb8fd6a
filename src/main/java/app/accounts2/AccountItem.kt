package app.accounts2

import com.talvalor.data.db.Account
import totp.TotpGenerator

/**
 * One row of the account list: the account, the generator of its codes and its unlock state.
 */
class AccountItem(val account: Account, val totp: TotpGenerator, val isRooted: Boolean) {

    /** True once biometrics verified an account that requires them. */
    var isUnlocked = false

    /** The code last shown on the row. */
    var code = ""

    /** Cleared by the adapter; nothing sets it. */
    var timer: Any? = null

    /** The current code and the time left of its period, read anew on each access. */
    val otp: Otp
        get() = Otp(totp.currentCode(), totp.getRemainingMillis(), totp.getPeriodMillis())

    class Otp(val code: String, val remaining: Long, val period: Long)
}
