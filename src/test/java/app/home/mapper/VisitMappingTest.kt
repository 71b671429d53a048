/*
 * Checks the home screen mappers under Robolectric. Domain visit records become list items,
 * booking requests and review entities, and reservation statuses become presentation states.
 * Backend appointment visits become visits, schedule items and cancel statuses. The fixtures share
 * one Paris 9:00 start and one staff member.
 */
package app.home.mapper

import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.mindbodyonline.domain.*
import com.mindbodyonline.domain.VisitCancelStatus.*
import com.weldaza.fma.core.data.remote.model.WhatsHotLabel
import com.weldaza.fma.core.domain.*
import com.weldaza.fma.feature.home.presentation.*
import com.weldaza.fma.feature.home.presentation.PresentationState.*
import evdatro.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.*
import java.util.*

@RunWith(RobolectricTestRunner::class)
class VisitMappingTest {
    // The Paris zone makes the formatted time line carry a zone abbreviation, expected here as
    // CET.
    private val nine = ZonedDateTime.of(2025, 1, 6, 9, 0, 0, 0, ZoneId.of("Europe/Paris"))
    private val ann = StaffMember(7, "Ann", "Lee", "", "Ann Lee", siteId = 3)
    private val day = LocalDate.of(2025, 1, 6)
    private fun appt(date: ClassDate) = VisitRecord.AppointmentVisit(11, "Massage", ann, ClassStaff.Assigned(ann), date, 2)
    // Formatted times may put a narrow no-break space before AM/PM, depending on the JDK's locale
    // data. This helper swaps it for a plain space so the expected text can use one.
    private fun String.plain() = replace('\u202F', ' ')

    @Test
    fun visitRecordsMapToItems() {
        // A completed appointment with a review maps to an item holding the review id, rating and
        // text, the staff id and full name, and both date texts.
        val item = VisitRecord.CompletedVisitRecord(5, appt(ClassDate.ScheduledVisitTime(nine, nine)), VisitReviewEntity(9, 4, "Good")).toCompletedVisit()
        assertEquals(VisitItem(5, VisitType.APPOINTMENT, 7, 11, "Ann Lee", "Massage", "Jan 6, 2025 · 9:00 AM", 9, 4, "Good",
            VisitStatusKind.VisitStatusKindNone, 2, "Jan 6, 2025", "9:00 AM CET"),
            item.copy(dateTime = item.dateTime.plain(), timeTextLine = item.timeTextLine.plain()))
        // The same item converts back into an appointment booking request with id 11 and the
        // staff's raw name, and into a review entity keyed by appointment id 11.
        assertEquals(listOf(11L, "Ann Lee", 11L), item.run { listOf((toBookingRequest().details as BookingDetails.Appointment)
            .appointmentDetails.appointmentId, toBookingRequest().staffState.rawName, toReviewEntity().classId) })

        // Waitlist entry 31 at position 2 is shared by the class's waitlist status and by its
        // schedule list.
        val w = WaitlistingEntity(31, 2)
        val enrolled = VisitRecord.EnrolledClass(77, ProgramType.ENROLLMENT, "Y", ContentFormat.InPerson, VisitRecord.ClassInfo(40, 41, "Y"), ClassDate.NoVisitTime(day), ClassStaff.NoStaff, WaitlistStatus.Waitlist(w), ClassSchedule(true, listOf(w)))
        val listItem = VisitRecord.ClassEnrollmentRecord(6, enrolled, ReservationStatus.Waitlisted(31, 2), AccessState.Denied).toClassEnrollmentItem()
        // A waitlisted enrollment with denied access maps to a waitlist-position state,
        // late-cancellable, a waitlisted status kind with 31 and 2, and waitlist info (true, 1)
        // from the one-entry schedule. Its staff last name is null because the class has NoStaff.
        assertEquals(listOf(VisitType.ENROLLMENT, PresentationStateWaitlistPosition(31, 2), VisitCancellationState.LATE_CANCELLABLE,
            VisitStatusKind.VisitStatusKindWaitlisted(31, 2), WaitlistInfo(true, 1), null),
            listItem.run { listOf(type, bookingState, cancellationState, waitlistStatus, waitlistInfo, staffLastName) })
        // A cancelled reservation maps to no presentation state.
        assertEquals(PresentationStateNone, ReservationStatus.Cancelled.toPresentationState())

        val noTime = appt(ClassDate.NoVisitTime(day))
        // Without a visit time, the date line ends with a time-zone-unavailable notice instead of
        // a time.
        assertEquals("Jan 6, 2025 · Time zone not available", VisitRecord.CompletedVisitRecord(5, noTime, null).toCompletedVisit().dateTime)
        // A past appointment with expired access maps to the past state and an unknown
        // cancellation state, and keeps the staff member's site id 3.
        assertEquals(listOf(PresentationStatePast, VisitCancellationState.UNKNOWN, 3L), VisitRecord.AppointmentVisitRecord(5, noTime,
            BookingState.BookingStatePast, AccessState.Expired).toAppointmentItem().run { listOf(bookingState, cancellationState, staffSiteId) })
        // A built-in label reads its text from resources through the application context, while a
        // custom label shows its own text.
        assertEquals(listOf("News", "Sale"), listOf(WhatsHotLabel.News, WhatsHotLabel.Custom("Sale")).map { it.toDisplayString(getApplicationContext()) })
        // The article keeps the content source's URI unchanged.
        assertEquals("https://a", ContentSource(1, "T", "https://a", "i", "t", "Ann", "f").toArticle().uri)
    }

    @Test
    fun appointmentVisitConverts() {
        // Calendar months count from 0, so 0 is January. set leaves the current milliseconds in
        // place, which the seconds-only backend format hides.
        val start = Calendar.getInstance().apply { set(2025, 0, 6, 9, 0, 0) }
        val own = Staff().apply { id = 4; firstName = "Ana" }
        // Builds backend appointment visits from the given status codes and the late, early and
        // cancelled flags. Everything else is fixed.
        fun backend(vararg codes: Int, late: Boolean = false, early: Boolean = false, cancelled: Boolean = false) = AppointmentTypeVisit(100, 200, 3, 5,
            "D", "M", 8, "Spa", "", start, start, own, codes.map { AppointmentTypeVisit.Status(it) }, late, early, cancelled)
        // With codes 1 and 9 the visit is not confirmed, while code 1 alone confirms it, as the
        // next assertion shows.
        val visit = backend(1, 9).toVisit()
        // Ids, the location's site id and id, and the visit's own staff name and id are carried
        // over unchanged.
        assertEquals("100 200 3 5 false Ana 4", visit.run { "$id $appointmentID ${location?.siteId} ${location?.id} $isConfirmed ${staff?.name} ${staff?.id}" })
        assertTrue(backend(1).toVisit().isConfirmed)
        // The passed staff member, not the visit's own staff, names the schedule item. The start
        // is rendered as backend date-time text.
        val item = backend().toScheduleItem(StaffMember(9, "Bo", "Li", "", "Bo Li"))
        assertEquals("2025-01-06T09:00:00 Bo Li 8 Spa", item.run { "$startDateTimeString ${staff?.name} ${sessionType?.id} ${sessionType?.programName}" })
        // Cancel status by flag: late with early gives late-cancellable, and early with cancelled
        // gives cancellable, so early wins over cancelled. Cancelled alone gives cancelled, and no
        // flags give non-cancellable.
        assertEquals(listOf(CANCELLABLE_LATE, CANCELLABLE, CANCELLED, NON_CANCELLABLE),
            listOf(backend(late = true, early = true), backend(early = true, cancelled = true), backend(cancelled = true), backend()).map { it.toCancelStatus() })
    }
}
