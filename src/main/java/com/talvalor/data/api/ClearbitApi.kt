/*
 * Declares one GET to the company suggest path, whose Single emits the parsed list once or errors.
 */
package com.talvalor.data.api

import io.reactivex.Single
import java.util.ArrayList
import retrofit2.http.GET
import retrofit2.http.Query

interface ClearbitApi {
    @GET("/v1/companies/suggest")
    fun search(@Query("query") query: String): Single<ArrayList<ClearbitSuggestion>>
}
