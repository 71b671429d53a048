/*
 * Pairs a location with its formatted and raw distance and a mutable focus flag.
 */
package location.picker

import com.weldaza.fma.core.domain.Location

data class LocationPickerItemModel(
    val locationEntity: Location,
    val distanceInLocaleUnits: String,
    val distance: Double,
    var focused: Boolean = false
)
