package app.util

import app.accounts.RegistrationApi
import app.accounts.TokenProvider

/**
 * Pairs the push token source with the registration API that subscribes accounts to that token.
 */
class TokenRepository(
    private val tokenProvider: TokenProvider,
    private val registrationApi: RegistrationApi,
)
