package app.suggestions

import app.util.Schedulers
import com.talvalor.data.api.ClearbitApi
import io.reactivex.Single

/**
 * Finds a company logo for an account's issuer through Clearbit's suggest endpoint; the first
 * suggestion is taken as the issuer's.
 */
class ClearbitSuggestion(private val schedulers: Schedulers, private val clearbitApi: ClearbitApi) {

    /** A logo address; null when Clearbit suggests no company for the issuer. */
    data class Logo(val url: String?) {
        val logoUrl: String? get() = url
    }

    /** Emits the logo, with a null url when there is none; fails only when the request fails. */
    fun lookup(issuer: String): Single<Logo> =
        clearbitApi.search(issuer)
            .subscribeOn(schedulers.io())
            .map { suggestions -> Logo(suggestions.firstOrNull()?.logo) }

    /** Emits the logo, or fails when there is none or the request fails. */
    fun search(issuer: String): Single<Logo> =
        lookup(issuer).map { logo -> logo.url?.let { logo } ?: throw NoSuchElementException("no logo for $issuer") }
}
