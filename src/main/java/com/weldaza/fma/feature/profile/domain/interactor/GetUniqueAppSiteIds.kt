/*
 * Collects the ids of the locations that GetWapLocationsV2 returns for a default LocationsRequest,
 * as a set of SiteId.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import requests.LocationsRequest

class GetUniqueAppSiteIds(
    private val getWapLocations: GetWapLocationsV2
) : UseCase<Unit, Set<SiteId>> {

    override suspend fun invoke(param: Unit?): Set<SiteId> {
        // toSet drops duplicates, so two locations sharing an id yield one SiteId.
        return getWapLocations(LocationsRequest()).map { SiteId.of(it.id) }.toSet()
    }
}
