package be.zaltator.ketnet.data.model

/**
 * Every state carries a result, so Loading and Error still expose data alongside their status.
 */
sealed class NetWorkResult<out T> {
    abstract val result: T

    data class Success<T>(override val result: T) : NetWorkResult<T>()
    data class Loading<T>(override val result: T) : NetWorkResult<T>()
    data class Error<T>(val exception: Exception, override val result: T) : NetWorkResult<T>()

    /**
     * Keeps the state, and for Error the same exception, while swapping in a result of another
     * type.
     */
    fun <C> copyWithResult(result: C): NetWorkResult<C> = when (this) {
        is Success -> success(result)
        is Loading -> loading(result)
        is Error -> error(this.exception, result)
    }

    companion object {
        fun <T> success(result: T): Success<T> = Success(result)
        fun <T> loading(result: T): Loading<T> = Loading(result)
        fun <T> error(exception: Exception, result: T): Error<T> =
                Error(exception, result)
    }
}
