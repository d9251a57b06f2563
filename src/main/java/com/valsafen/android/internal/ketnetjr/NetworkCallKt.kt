/*
 * Wraps suspending API calls so that thrown exceptions come back as an ApiResponse with no data
 * and one ApiError. It also builds coroutine scopes on the default dispatcher, tied to a given
 * job.
 */
package com.valsafen.android.internal.ketnetjr

import com.valsafen.android.internal.error.ApiError
import com.valsafen.android.internal.response.ApiResponse
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

// Runs the call and turns failures into a response carrying a single error.
suspend fun <T> safeCall(call: suspend () -> ApiResponse<T>): ApiResponse<T> {
    return try {
        call()
    } catch (timeoutException: SocketTimeoutException) {
        val error = ApiError(
            "A network timeout occurred. Try to refresh the app.",
            408,
            null
        )
        ApiResponse(null, listOf(error))
    } catch (cancellation: CancellationException) {
        // Rethrown so that coroutine cancellation still reaches the caller instead of being
        // reported as a 500 error.
        throw cancellation
    } catch (ex: Throwable) {
        val error = ApiError(
            "An unexpected error occurred. Try to refresh the app.",
            500,
            null
        )
        ApiResponse(null, listOf(error))
    }
}

/**
 * Adding the job to the context means cancelling that job cancels every coroutine started in this
 * scope.
 */
fun createScope(job: Job): CoroutineScope =
    CoroutineScope(Dispatchers.Default + job)
