/*
 * Supplies a push token with its platform and accepts newly issued tokens.
 */
package app.accounts

import io.reactivex.Single

interface TokenProvider {
    data class TokenInfo(val token: String, val platform: String)

    fun getToken(): Single<TokenInfo>
    fun onNewToken(token: String)
}
