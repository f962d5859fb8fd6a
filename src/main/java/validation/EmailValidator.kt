package validation

import android.util.Patterns

/** Checks the email address and phone number typed on the backup and restore screens. */
object EmailValidator {
    /**
     * matches(), not find(), so the whole input must be one address.
     */
    fun isValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /**
     * Patterns.PHONE allows spaces, dashes, dots, brackets and a leading plus besides digits.
     */
    fun isValidPhoneNumber(phoneNumber: String): Boolean = Patterns.PHONE.matcher(phoneNumber).matches()
}
