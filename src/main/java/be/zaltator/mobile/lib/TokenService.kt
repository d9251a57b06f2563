/*
 * Retrofit endpoint that posts the token parameters as the request body and returns the token
 * response.
 */
package be.zaltator.mobile.lib

import be.zaltator.mobile.lib.data.Token
import be.zaltator.mobile.lib.data.TokenParams
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TokenService {

    @POST("tokens")
    suspend fun token(@Body tokenParams: TokenParams): Response<Token>
}
