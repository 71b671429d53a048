package initialization

sealed class InitializationResult {
    data object Success : InitializationResult()

    /** The owner's user check did not pass; the user has to sign in again. */
    data object ReauthRequired : InitializationResult()

    /** Another initialization is still running. */
    data object Pending : InitializationResult()

    /** Another location was selected before; the app restarts onto the new one. */
    data object RestartRequired : InitializationResult()

    data class Failure(val error: Throwable) : InitializationResult()
}
