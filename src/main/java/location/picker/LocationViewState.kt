/*
 * Models the location screen's states, from Loading to Failure, with Failure carrying the thrown
 * error.
 */
package location.picker

sealed class LocationViewState {
    data object Loading : LocationViewState()
    data object Success : LocationViewState()
    data object ReauthRequired : LocationViewState()
    data object RestartRequired : LocationViewState()
    data class Failure(val error: Throwable) : LocationViewState()
}
