/*
 * Retrofit API that posts a CrmOptIn as a JSON body in a suspend call, returning the parsed
 * CrmOptInResponse, and holds an "ok" result constant.
 */
package be.zaltator.ketnet.domain.api

import be.zaltator.ketnet.data.model.CrmOptIn
import be.zaltator.ketnet.data.model.CrmOptInResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface CrmProfileService {

    @Headers("Content-Type: application/json")
    @POST("v2/public/optins")
    suspend fun optInAsync(@Body crmInput: CrmOptIn): CrmOptInResponse


    companion object {
        const val CRM_RESULT_OK = "ok"
    }
}
