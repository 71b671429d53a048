/*
 * A profile booking item matches an id by its class id or its site visit id; other items never
 * match.
 */
package app.profile.util

import com.weldaza.fma.feature.profile.presentation.ProfileItem

fun ProfileItem.matchesId(id: Long): Boolean =
    when (this) {
        is ProfileItem.ProfileBookingItem -> this.visit.details.isMatchingId(id) || this.visit.siteVisitId == id
        else -> false
    }
