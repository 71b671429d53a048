/*
 * Converts domain Location objects into picker LocationItem rows by copying fields and formatting
 * the optional distance as text.
 */
package sitesettings.mapping

import com.weldaza.fma.core.domain.Location
import location.picker.LocationItem
import java.text.DecimalFormat

/**
 * The "#.#" pattern keeps at most one decimal digit: 3.47 formats as "3.5" and 2.0 as "2".
 */
val decimalFormat = DecimalFormat("#.#")

fun Location.toLocationItem(
    isSelected: Boolean = false
): LocationItem {
    // A null distance leaves both distanceText and distanceValue null.
    return LocationItem(
        id = id,
        name = name,
        city = city,
        address = address,
        isEnabled = isEnabled,
        distanceText = distance?.let { decimalFormat.format(it) },
        distanceValue = distance,
        isSelectedLocation = isSelected
    )
}

/**
 * Every item produced here has isSelected set to false.
 */
fun List<Location>.toLocationItems(): List<LocationItem> {
    return map { it.toLocationItem() }
}
