/*
 * Wraps a payload in a loading, success or error state, and the error state also holds its
 * exception. The factories accept nullable payloads and cast them to T, so a null can travel
 * inside a non-null type.
 */
package be.zaltator.ketnet.data.model

sealed class NetWorkResult<out T> {
    abstract val result: T

    data class Success<T>(override val result: T) : NetWorkResult<T>()
    data class Loading<T>(override val result: T) : NetWorkResult<T>()
    data class Error<T>(val exception: Exception, override val result: T) : NetWorkResult<T>()

    /**
     * Keeps the state, and for Error the exception, while swapping in the new payload.
     */
    fun <C> copyWithResult(result: C?): NetWorkResult<C> = when (this) {
        is Success -> success(result)
        is Loading -> loading(result)
        is Error -> error(this.exception, result)
    }

    // A missing item or a failed fetch carries a null result, which callers test for.
    @Suppress("UNCHECKED_CAST")
    companion object {
        fun <T> success(result: T?): NetWorkResult<T> = Success(result as T)
        fun <T> loading(result: T?): NetWorkResult<T> = Loading(result as T)
        fun <T> error(exception: Exception, result: T?): NetWorkResult<T> =
                Error(exception, result as T)
    }
}
