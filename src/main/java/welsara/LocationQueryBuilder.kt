package welsara

import com.weldaza.fma.core.data.cache.LocationCondition
import com.weldaza.fma.core.data.cache.entities.LocationEntity
import filter.LocationFilter

/** Row conditions of a location query; the owner id is applied by the store. */
class LocationQuery(val conditions: List<LocationCondition>)

object LocationQueryBuilder {
    fun build(filter: LocationFilter) =
        LocationQuery(listOfNotNull(LocationEntity::isFavorite.takeIf { filter.favoritesOnly }))
}
