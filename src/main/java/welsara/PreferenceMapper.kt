/*
 * Maps a domain Preference to a cached ItemEntity.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.ItemEntity
import com.weldaza.fma.core.domain.Preference

/**
 * PreferenceOff keeps only its value, with a blank name and description. PreferenceValue stores
 * its type's name as the item name.
 */
fun Preference.toEntity(): ItemEntity {
    return when (this) {
        // A switched-off preference is stored under the fixed id -99
        is Preference.PreferenceOff -> ItemEntity(
            value = value,
            id = -99,
            name = "",
            description = ""
        )
        is Preference.PreferenceValue -> ItemEntity(
            name = type.name,
            value = value,
            id = id,
            description = description
        )
    }
}
