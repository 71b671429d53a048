/*
 * Copies a domain Location into its cache entity field for field under matching names, including
 * the favorite and enabled flags, the coordinates and the UTC start and end times.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.LocationEntity
import com.weldaza.fma.core.domain.Location

fun Location.toEntity(): LocationEntity {
  return LocationEntity(
    id = id,
    ownerId = ownerId,
    globalLocationId = globalLocationId,
    name = this.name,
    address = this.address,
    state = this.state,
    city = this.city,
    zipCode = this.zipCode,
    country = country,
    area = area,
    utcStartTime = this.utcStartTime,
    utcEndTime = this.utcEndTime,
    latitude = this.latitude,
    longitude = this.longitude,
    isEligibleForWaiverESC = this.isEligibleForWaiverESC,
    isFavorite = isFavorite,
    isEnabled = isEnabled,
  )
}
