/*
 * Streams the user's upcoming visits: it builds a request from the param, reads visits from the
 * repository as a flow, and clears the class waitlist status at sites whose settings are not
 * enabled. Each list the repository emits is mapped to a new list.
 */
package com.weldaza.fma.feature.profile.domain.interactor

import com.weldaza.fma.core.domain.BookingDetails
import com.weldaza.fma.core.domain.FlowUseCase
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistStatus
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import repository.UserVisitsRepository
import settingsrequest.SiteSettingsRequest
import visitsparam.UpcomingVisitsParam
import visitsrequest.VisitsRequest

class GetUpcomingVisits(
    private val getUpcomingVisitsRequestBuilder: GetVisitsRequestBuilder,
    private val userVisitsRepository: UserVisitsRepository,
    private val getSiteSettings: GetSiteSettings
) : FlowUseCase<UpcomingVisitsParam, List<VisitEntity>> {

    override fun invoke(param: UpcomingVisitsParam?): Flow<List<VisitEntity>> = flow {
        val visitsRequest = getUpcomingVisitsRequestBuilder(param)

        // When the builder yields no request, one empty list is emitted and the flow completes
        // without querying the repository.
        if (visitsRequest == null) {
            emit(emptyList())
            return@flow
        }

        emitAll(getVisits(visitsRequest))
    }

    private suspend fun getVisits(request: VisitsRequest): Flow<List<VisitEntity>> {
        return userVisitsRepository.getVisits(request).map { visitsResult ->
            visitsResult.visits.map { visit ->
                val siteSettings = getSiteSettings(SiteSettingsRequest(visit.location.id.toString()))
                when (val details = visit.details) {
                    is BookingDetails.ClassBooking -> {
                        if (siteSettings.isEnabled) {
                            visit
                        } else {
                            // Only waitlisting changes, to WaitlistNone; the other class details
                            // and visit fields are copied as they were.
                            visit.copy(details = BookingDetails.ClassBooking(details.classDetails.copy(waitlisting = WaitlistStatus.WaitlistNone)))
                        }
                    }

                    else -> visit
                }
            }
        }
    }
}
