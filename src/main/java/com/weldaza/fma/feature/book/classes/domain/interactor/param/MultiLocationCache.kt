/*
 * Keeps an in-memory list of locations and mirrors each change into a state flow, so callers can
 * either read the list or observe it. Reading, setting an empty list or clearing falls back to a
 * one-element list holding the selected location. getLocationsState starts a refresh on the main
 * dispatcher before returning the flow.
 */
package com.weldaza.fma.feature.book.classes.domain.interactor.param

import cache.LocationCache
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.lorrenor.mapper.LocationComparator

class MultiLocationCache(
    private val getSelectedLocation: GetSelectedLocation,
) : LocationCache {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var selectedLocation: Location? = null
    private var locations: List<Location> = emptyList()
    private val locationsState = MutableStateFlow(locations)

    private fun publishSelectedLocation() {
        // With no selection nothing is stored, so the previous list stays.
        selectedLocation?.let { storeLocations(listOf(it)) }
    }

    private fun storeLocations(value: List<Location>) {
        locations = value
        locationsState.value = value
    }

    // Falls back to the selected location when the cached list does not contain it.
    override suspend fun getLocations(): List<Location> {
        selectedLocation = getSelectedLocation().firstOrNull()
        if (locations.find { LocationComparator.isSame(it, selectedLocation) } == null) {
            publishSelectedLocation()
        }
        return locations
    }

    override fun setLocations(locations: List<Location>) {
        // An empty list never overwrites the cache.
        if (locations.isNotEmpty()) {
            storeLocations(locations)
        } else {
            publishSelectedLocation()
        }
    }

    override fun getLocationsState(): Flow<List<Location>> {
        // The refresh runs asynchronously, so collectors may see the old list first and then the
        // refreshed one.
        scope.launch { getLocations() }
        return locationsState
    }

    override fun clear() {
        publishSelectedLocation()
    }
}
