// Stand-in for the studio backend's visits, credit-card, site-setting and logout-event feeds.
package com.weldaza.fma.stub

import com.google.gson.Gson
import com.mindbodyonline.domain.ProgramType
import com.weldaza.fma.core.data.remote.service.ClientCreditCardService
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.data.remote.service.UserVisitsService
import com.weldaza.fma.core.domain.*
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.presentation.ProfileKind
import com.weldaza.fma.model.ClientCreditCard
import java.time.Instant
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.asFlow
import reporting.UserLogoutReportingService
import settingsrequest.WaitlistSetting
import visitsrequest.VisitsRequest

/** Answers from stubs/studio-account.json. */
class StudioAccountBackend : UserVisitsService, SiteSettingsService, ClientCreditCardService, UserLogoutReportingService {
    private class Data(
        val waitlistEnabled: Map<String, Boolean>,
        val creditCards: List<Card>,
        val visits: List<Visit>,
        val logoutEvents: List<Logout>,
    )

    private class Card(
        val subscriberId: Long, val clientId: Long, val cardType: String, val lastFour: String, val expMonth: Int,
        val expYear: Int,
    )

    private class Visit(
        val clientId: Long, val siteVisitId: Long, val name: String, val kind: ProgramType, val classId: Long,
        val locationId: Int, val locationName: String, val start: String, val minutes: Long,
        val waitlistPosition: Int?,
    )

    private class Logout(
        val userId: String, val reason: LogoutReason, val at: String, val issuedAt: String, val expiresAt: String,
        val screen: String?,
    )

    private val data = Gson().fromJson(javaClass.getResource("/studio-account.json")!!.readText(), Data::class.java)

    override suspend fun getVisits(request: VisitsRequest): List<VisitEntity> = data.visits
        .filter { it.clientId == request.subscriberClientId.value }
        .map { it to ZonedDateTime.parse(it.start) }
        .filter { (_, start) -> !start.isBefore(request.from) && start.isBefore(request.to) }
        .sortedBy { (_, start) -> start }
        .map { (visit, start) -> visit.toEntity(start) }

    private fun Visit.toEntity(start: ZonedDateTime) = VisitEntity(
        kind, name, "", siteVisitId, ClassDate.ScheduledVisitTime(start, start.plusMinutes(minutes)),
        VisitLocation(locationId, locationId.toLong(), locationId.toLong(), locationName,
            AddressInfo("", "", "", "", ""), "", "", start.zone),
        ClassStaff.NoStaff, false,
        if (kind == ProgramType.CLASS) BookingDetails.ClassBooking(ClassVisitDetailsEntity(
            classId, siteVisitId, false, false,
            waitlistPosition?.let { WaitlistStatus.Waitlist(WaitlistingEntity(siteVisitId, it)) } ?: WaitlistStatus.WaitlistNone,
            0, 0f, CancellabilityStatus.Default, ContentFormat.InPerson,
        )) else BookingDetails.Appointment(AppointmentDetails(siteVisitId, classId, CancellabilityStatus.Default, "")),
        ProfileKind.ProfileKindDefault,
    )

    override suspend fun getWaitlistSetting(siteId: String) = WaitlistSetting(siteId, data.waitlistEnabled[siteId] ?: true)

    override suspend fun getClientCreditCard(subscriberId: Long, subscriberClientId: SubscriberClientId) =
        data.creditCards.firstOrNull { it.subscriberId == subscriberId && it.clientId == subscriberClientId.value }
            ?.run { ClientCreditCard(cardType, lastFour, expMonth, expYear) } ?: throw NoSuchElementException("No card on file for client ${subscriberClientId.value}")

    override fun logoutEvents() = data.logoutEvents.map {
        UserLogoutEvent(
            Instant.parse(it.at), Instant.parse(it.issuedAt), IdentityUserId.from(it.userId), it.reason,
            it.screen?.let { screen -> UserLogoutEvent.Source.UserLoggedOut(screen) }
                ?: UserLogoutEvent.Source.AppInitializationRefresh,
            "", Instant.parse(it.expiresAt),
        )
    }.asFlow()
}
