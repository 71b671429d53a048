/*
 * Resolves the owner's selected gym as a Location, either as a flow that re-emits when the
 * selected id or the owner's location list changes, or as a one-time suspending read. Both paths
 * match by id and fall back to the list's last entry.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.FlowUseCase
import com.weldaza.fma.core.domain.Location
import repository.GymRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import filter.LocationFilter
import owner.OwnerIdProvider

class GetSelectedLocation(
    private val getOwnerId: OwnerIdProvider,
    private val locationRepository: GymRepository,
    private val getSelectedGymId: GetSelectedGymId
) : FlowUseCase<Unit, Location> {
    override fun invoke(param: Unit?): Flow<Location> = getSelectedGymId().combine(
        locationRepository.getLocationList(
            LocationFilter(getOwnerId().toInt())
        )
    ) { selectedId, locations ->
        // Falls back to the last location when the selected one is not in the list.
        locations.find { it.id == selectedId } ?: locations.last()
    }

    suspend fun asSuspending(): Location {
        val selectedId = getSelectedGymId.current()
        val locations = locationRepository.getLocationListSuspend(
            LocationFilter(getOwnerId().toInt())
        )
        // Same rule as the flow; last() throws NoSuchElementException when the list is empty.
        return locations.find { it.id == selectedId } ?: locations.last()
    }
}
