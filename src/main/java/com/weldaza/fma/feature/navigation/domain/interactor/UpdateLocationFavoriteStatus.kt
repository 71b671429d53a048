package com.weldaza.fma.feature.navigation.domain.interactor

import com.weldaza.fma.core.data.remote.service.RemoteWapService
import filter.LocationFilter
import owner.OwnerIdProvider
import repository.CachePolicy
import repository.GymRepository
import requests.FavoriteRequest

/** Sets the flag on the backend, then refreshes the cached location list from it. */
class UpdateLocationFavoriteStatus(
    private val service: RemoteWapService,
    private val repository: GymRepository,
    private val getOwnerId: OwnerIdProvider,
) {
    suspend fun execute(request: FavoriteRequest) {
        service.updateFavorite(request.locationId, request.isFavorite)
        repository.getLocationListSuspend(LocationFilter(getOwnerId().toInt()), CachePolicy.NetworkOnly)
    }
}
