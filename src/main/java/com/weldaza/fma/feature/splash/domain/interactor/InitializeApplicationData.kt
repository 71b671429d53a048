/*
 * Runs location initialization one call at a time. execute claims an atomic flag, dispatches the
 * request, maps failures to a result and releases the flag at the end. selectLocation refreshes
 * the gym from the network and runs the owner user check. Only after that does it store the new
 * selection and report whether a restart is needed.
 */
package com.weldaza.fma.feature.splash.domain.interactor

import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import initialization.InitializationResult
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import owner.OwnerIdProvider
import repository.CachePolicy
import repository.GymRepository

/** Loads what the app needs for a location; one run at a time, others get Pending. */
class InitializeApplicationData(
    private val repository: GymRepository,
    private val getOwnerId: OwnerIdProvider,
    private val selectedGymId: GetSelectedGymId,
) {
    /**
     * Being sealed keeps the when in execute exhaustive, so each new request kind has to be
     * handled there.
     */
    sealed interface Request {
        data class SelectLocation(val gymId: Int) : Request
    }

    private val running = AtomicBoolean(false)

    suspend fun execute(request: Request): InitializationResult {
        // A concurrent call gets Pending at once instead of waiting for the running one.
        if (!running.compareAndSet(false, true)) return InitializationResult.Pending
        return try {
            when (request) {
                is Request.SelectLocation -> selectLocation(request.gymId)
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of becoming a Failure.
            throw e
        } catch (e: Exception) {
            InitializationResult.Failure(e)
        } finally {
            // Released in finally, so a failure or cancellation does not leave later calls stuck
            // on Pending.
            running.set(false)
        }
    }

    /** Fresh gym info and owner settings; the gym becomes the selected one only if the user check passes. */
    private suspend fun selectLocation(gymId: Int): InitializationResult {
        repository.getLocationSuspend(gymId, CachePolicy.NetworkOnly)
        val settings = repository.checkUserSuspend(getOwnerId().toInt()).flagSettings
        // On a failed check the stored selection stays unchanged.
        if (!settings.isEnabled) return InitializationResult.ReauthRequired
        val previous = selectedGymId.current()
        selectedGymId.select(gymId)
        // A restart is needed only when another gym was selected before. NONE to 5 gives Success,
        // 3 to 5 gives RestartRequired, and 5 to 5 gives Success.
        return if (previous != GetSelectedGymId.NONE && previous != gymId) {
            InitializationResult.RestartRequired
        } else {
            InitializationResult.Success
        }
    }
}
