/*
 * Combines the selected gym's location and the owner's global settings into one GymSettings value,
 * loading each through the repository's suspend getters.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.GymSettings
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import owner.OwnerIdProvider
import repository.GymRepository

/** The selected gym's details and its owner's settings; throws when either is missing. */
class GetGymSettings(
    private val getSelectedGymId: GetSelectedGymId,
    private val getOwnerId: OwnerIdProvider,
    private val repository: GymRepository,
) {
    /**
     * The location loads first, then the settings; a null from either throws
     * IllegalStateException, so no partial GymSettings is built.
     */
    suspend operator fun invoke() = GymSettings(
        repository.getLocationSuspend(getSelectedGymId.current()) ?: error("No gym info"),
        repository.getGlobalSettingsSuspend(getOwnerId().toInt()) ?: error("No owner settings"),
    )
}
