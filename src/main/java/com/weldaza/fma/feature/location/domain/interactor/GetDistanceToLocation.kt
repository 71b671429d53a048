/*
 * Maps each location in a list to a distance string measured from the current position that
 * LocationUtils reports, or from the selected gym location when there is none. A null list gives
 * an empty map at once, before the selected location is read.
 */
package com.weldaza.fma.feature.location.domain.interactor

import android.content.Context
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.UseCase
import com.weldaza.fma.feature.location.util.LocationUtils
import com.google.android.gms.maps.model.LatLng

class GetDistanceToLocation(
    private val getSelectedLocation: GetSelectedLocation,
    private val context: Context
) : UseCase<LocationList?, Result<Map<Location, String>>> {

    override suspend fun invoke(param: LocationList?): Result<Map<Location, String>> {
        val locations = param ?: return Result.success(emptyMap())
        return calculateDistances(locations)
    }

    private suspend fun calculateDistances(locations: LocationList): Result<Map<Location, String>> {
        // Read before the emptiness check, so it runs even when the list is empty or a current
        // position exists.
        val selectedLocation = getSelectedLocation.asSuspending()
        val result = mutableMapOf<Location, String>()
        // With a position but an empty list the result is still empty, because the loop below adds
        // nothing.
        if (LocationUtils.currentLatLng(context) == null && locations.isEmpty()) {
            return Result.success(emptyMap())
        } else {
            locations.forEach { location ->
                // Without a device position, distances are measured from the selected location.
                val latLng = LocationUtils.currentLatLng(context)
                    ?: LatLng(selectedLocation.latitude, selectedLocation.longitude)
                result[location] = LocationUtils.distanceBetween(
                    latLng.latitude,
                    latLng.longitude,
                    location.latitude,
                    location.longitude
                )
            }
        }
        // Locations that are equal as map keys share one entry, so the later distance overwrites
        // the earlier one.
        return Result.success(result)
    }
}
