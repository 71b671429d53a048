package result

/** Outcome of a load: the value, or the error that stopped it. */
sealed class Result<out T> {
    data class Success<out T>(val value: T) : Result<T>()

    data class Failure(val error: Throwable) : Result<Nothing>()
}
