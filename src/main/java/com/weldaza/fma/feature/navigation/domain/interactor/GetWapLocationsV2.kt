/*
 * Reads the owner's location list from the gym repository under its default cache policy and
 * truncates the list to the request's limit.
 */
package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.UseCase
import filter.LocationFilter
import owner.OwnerIdProvider
import repository.GymRepository
import requests.LocationsRequest

/** The app owner's locations, cache first, at most the request's limit. */
class GetWapLocationsV2(
    private val repository: GymRepository,
    private val getOwnerId: OwnerIdProvider,
) : UseCase<LocationsRequest, List<Location>> {

    /**
     * A null request falls back to the LocationsRequest() defaults; take returns the whole list
     * when the limit exceeds its size, and throws for a negative limit.
     */
    override suspend fun invoke(param: LocationsRequest?): List<Location> =
        repository.getLocationListSuspend(LocationFilter(getOwnerId().toInt())).take((param ?: LocationsRequest()).limit)

    /**
     * Non-null entry point that delegates to invoke.
     */
    suspend fun execute(request: LocationsRequest) = invoke(request)
}
