package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.profile.domain.ProfileSession
import repository.SubscriberClientProfileRepository
import result.Result

/** The selected user's profile at the selected site. */
class GetSelectedSubscriberClientProfile(
    private val session: ProfileSession,
    private val getSelectedGymId: GetSelectedGymId,
    private val repository: SubscriberClientProfileRepository,
) {
    suspend operator fun invoke(): Result<SubscriberClientProfile> =
        repository.loadProfile(session.selectedUserId, getSelectedGymId.current())
}

/** The signed-in user's own profile at the selected site. */
class GetPrimarySubscriberClientProfile(
    private val session: ProfileSession,
    private val getSelectedGymId: GetSelectedGymId,
    private val repository: SubscriberClientProfileRepository,
) {
    suspend operator fun invoke(): Result<SubscriberClientProfile> =
        repository.loadProfile(session.primaryUserId, getSelectedGymId.current())
}

/** Failure when nobody is signed in, the site has no such profile or the load throws. */
private suspend fun SubscriberClientProfileRepository.loadProfile(
    userId: IdentityUserId?,
    gymId: Int,
): Result<SubscriberClientProfile> = try {
    val profile = getSubscriberClientProfile(userId ?: error("No user signed in"), SiteId.of(gymId))
    profile?.let { Result.Success(it) } ?: Result.Failure(NoSuchElementException("No profile at site $gymId"))
} catch (e: Exception) {
    Result.Failure(e)
}
