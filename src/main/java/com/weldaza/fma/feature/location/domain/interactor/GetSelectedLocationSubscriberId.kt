/*
 * Looks up the subscriber id of the currently selected gym, passing the gym id to the repository
 * as text.
 */
package com.weldaza.fma.feature.location.domain.interactor

import repository.SubscriberInfoRepository

/** The subscriber id of the selected location's site. */
class GetSelectedLocationSubscriberId(
    private val getSelectedGymId: GetSelectedGymId,
    private val repository: SubscriberInfoRepository,
) {
    suspend operator fun invoke(): Long {
        val siteId = getSelectedGymId.current().toString()
        // A missing record throws IllegalStateException rather than returning a default id.
        return repository.getSubscriberInfo(siteId)?.subscriberId ?: error("No subscriber for site $siteId")
    }
}
