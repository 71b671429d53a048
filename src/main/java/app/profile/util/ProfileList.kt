/*
 * Reports whether any content entry in a profile list carries credit card details.
 */
package app.profile.util

import com.weldaza.fma.core.domain.ProfileItemType
import com.weldaza.fma.feature.profile.presentation.ProfileListItem

fun List<ProfileListItem>.hasPendingItem(): Boolean {
    // Entries that are not ProfileListContent are ignored. A list with no content entries gives
    // false.
    return filterIsInstance<ProfileListItem.ProfileListContent>().let { itemList ->
        return if (itemList.isNotEmpty()) {
            itemList.any { it.item is ProfileItemType.CreditCardDetails }
        } else {
            false
        }
    }
}
