/*
 * Builds a visits request for the selected family member over a date window that starts at the
 * param's from date.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import visitsparam.UpcomingVisitsParam
import visitsrequest.VisitsRequest

/** Builds the selected client's visits request; null when no client is selected. */
class GetVisitsRequestBuilder(private val getSelectedSubscriberClientId: GetSelectedSubscriberClientId) {

    operator fun invoke(param: UpcomingVisitsParam?): VisitsRequest? {
        val clientId = getSelectedSubscriberClientId() ?: return null
        val window = param ?: UpcomingVisitsParam()
        // The window ends at from plus days: from the 1st with 7 days, it ends on the 8th. A null
        // param uses the UpcomingVisitsParam defaults.
        return VisitsRequest(clientId, window.from, window.from.plusDays(window.days))
    }
}
