/*
 * Checks domain models under Robolectric. Shared fixtures build one class visit and one
 * appointment visit. Those visits and related types are written to an Android Parcel and read
 * back, and the test expects them to come back equal. Other checks cover derived values: tab ids
 * and order, country name casing, the logout event's text, unpaid status, capacity totals, site
 * labels and display names. JUnit makes a new instance for each test method, so each test gets its
 * own fixtures. The visit helper varies only the booking details and the date.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import app.domain.ext.*
import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.SpotReservation
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import com.weldaza.fma.feature.profile.presentation.ProfileKind
import metrics.VisitMetricsEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.ConnectUserId
import welsara.toLabelString
import java.time.*

@RunWith(RobolectricTestRunner::class)
class DomainRulesTest {
    // The display name checks are all run on copies of this staff member, with one name field
    // changed in each copy.
    private val ann = StaffMember(7, "Ann", "Lee", "", "Ann Lee")
    // Shared on purpose: the class details below carry it, and the parcel test also round-trips it
    // on its own.
    private val waitlist = WaitlistStatus.Waitlist(WaitlistingEntity(31, 2))
    // A class booking carries a waitlist, a spot and metrics. The parcel test also round-trips a
    // copy with those two nullable parts set to null.
    private val cls = ClassVisitDetailsEntity(1, 2, true, false, waitlist, 5, 4.5f, CancellabilityStatus.Default,
        ContentFormat.LorrenorLivestream("l"), SpotReservation(12, "B12"), VisitMetricsEntity(300, 120, 45))
    private val appointment = BookingDetails.Appointment(AppointmentDetails(3, 4, CancellabilityStatus.Default, "w"))
    // A fixed zoned time keeps dates stable between runs, and the location takes its zone from it.
    private val nine = ZonedDateTime.of(2025, 1, 6, 9, 0, 0, 0, ZoneId.of("Europe/Paris"))

    // The default date is a scheduled visit lasting one hour from the fixed time. Only the booking
    // details and, if given, the date differ between the visits built here.
    private fun visit(details: BookingDetails, date: ClassDate = ClassDate.ScheduledVisitTime(nine, nine.plusHours(1))) = VisitEntity(ProgramType.CLASS,
        "Spin", "", 99, date, VisitLocation(5, 6, 6, "Main", AddressInfo("a", "b", "c", "d", "e"), "f", "g", nine.zone),
        ClassStaff.Assigned(ann), false, details, ProfileKind.ProfileKindDefault)

    // Each value is written with writeParcelable, which also records the value's class, and read
    // back with the test's class loader. The result is compared with data class equality, so any
    // field the parcel code drops fails the test. The list covers the no-time date, a copy with an
    // external stream and null spot and metrics, and both waitlist states.
    @Test
    fun parcelablesRoundTrip() = listOf(visit(BookingDetails.ClassBooking(cls)), visit(appointment, ClassDate.NoVisitTime(LocalDate.MIN)), appointment,
        BookingDetails.ClassBooking(cls.copy(contentFormatEntity = ContentFormat.ExternalLivestream("x"), spotReservation = null, visitMetricsEntity = null)),
        ConnectUserProfile(ConnectUserId(42), "a", "b", "c", "d", "e", "f", "g", "h", "i", true, "j", "k",
            IdentityUserId("u-1"), listOf("Acme"), LocalDate.of(1990, 4, 30)), WaitlistingEntity(31, 2), waitlist, WaitlistStatus.WaitlistNone,
    ).forEach {
        val parcel = Parcel.obtain()
        parcel.writeParcelable(it, 0)
        // Rewinding to position zero is needed before the read; otherwise the read would start
        // after the written bytes.
        parcel.setDataPosition(0)
        assertEquals(it, parcel.readParcelable<Parcelable>(javaClass.classLoader))
    }

    @Test
    fun domainRulesHold() {
        // The default tabs take ids 1000, 1001 and 1002 and orders 0 to 2. Single-day enrollments
        // uses -1002 and order 3, so its id differs from the enrollments tab.
        assertEquals(listOf(1000 to 0, 1001 to 1, 1002 to 2, -1002 to 3), listOf(Tab.TabClasses.DEFAULT, Tab.TabAppointments.DEFAULT,
            Tab.TabEnrollments.DEFAULT, Tab.TabSingleDayEnrollments.DEFAULT).map { it.id to it.order })
        // toString is expected to title-case an upper-case name word by word, but "PART" inside
        // the parentheses becomes "part". The accented letter and the apostrophe are kept.
        assertEquals("Saint Martin (French part)|Côte d'Ivoire", listOf("SAINT MARTIN (FRENCH PART)", "CÔTE D'IVOIRE").joinToString("|") { CountryEntity(1, it, "", null).toString() })
        // The text lists its fields in a fixed order and shows the instants in ISO form. The
        // signature "sig" and the Instant.MAX argument do not appear in it.
        assertEquals("UserLogoutEvent(\n    loggedOutAt = 1970-01-01T00:00:00Z\n    logoutReason = TokenExpired\n    source = UserLoggedOut(Home)\n" +
            "    tokenIssuedAt = 1970-01-01T00:00:01Z\n    userId  = IdentityUserId(value=u-1)\n)", UserLogoutEvent(Instant.EPOCH, Instant.ofEpochSecond(1),
            IdentityUserId("u-1"), LogoutReason.TokenExpired, UserLogoutEvent.Source.UserLoggedOut("Home"), "sig", Instant.MAX).toString())
        // A class booking with a waitlist counts as unpaid. The same booking with WaitlistNone
        // does not.
        assertEquals(listOf(true, false), listOf(cls, cls.copy(waitlisting = WaitlistStatus.WaitlistNone)).map { visit(BookingDetails.ClassBooking(it)).isUnpaidBooking })
        // For an appointment visit, asking isUnpaidBooking throws IllegalStateException instead of
        // returning false.
        assertEquals(IllegalStateException::class.java, runCatching { visit(appointment).isUnpaidBooking }.exceptionOrNull()?.javaClass)
        // The total is the sum of the two counts: 12 + 3 = 15.
        assertEquals(15, ClassCapacity(12, 3).totalCount)
        assertEquals(listOf("disabled", "all", "7"), listOf(SiteSelection.NoSite, SiteSelection.AllSites, SiteSelection.SingleSite(7)).map { it.toLabelString() })
        // A padded first name is trimmed, and an empty last name gives the same result as the
        // unchanged member. A blank first name leaves a single leading space before the last name.
        assertEquals(listOf("Ann Lee", "Ann Lee", " Lee"), listOf(ann.copy(firstName = " Ann "), ann.copy(lastName = ""), ann.copy(firstName = " ")).map { it.displayName })
    }
}
