/*
 * Checks how a backend class object maps to the domain class: time range, room, primary and
 * assistant staff, availability and content format. The cls helper fixes most constructor values
 * and lets each case vary the waitlist id, payment flag, staff, substitute flag, end time, format
 * list, livestream visits and a string of digit flags.
 */
package app.lorrenor.mapper

import com.mindbodyonline.domain.*
import com.weldaza.fma.core.domain.*
import com.weldaza.fma.core.domain.ClassAvailability.*
import com.weldaza.fma.model.Location
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.*

class ClassMappingTest {
    // A UTC start lets expected times compare without any zone conversion.
    private val nine = ZonedDateTime.of(2025, 1, 6, 9, 0, 0, 0, ZoneOffset.UTC)
    private val ana = Staff().apply { id = 4; firstName = "Ana"; lastName = "Ruiz" }
    private val live = listOf(ClassTypeObject.Visit(55, "l"))

    // Each digit present in f turns on one boolean, following the key in availabilityOrder. The
    // third boolean is always true.
    private fun cls(wl: Long = 0, pay: Boolean = false, staff: Staff? = null, sub: Boolean? = null, end: ZonedDateTime = nine.plusHours(1),
        formats: List<String>? = null, f: String = "", v: List<ClassTypeObject.Visit> = live) = ClassTypeObject(1, 2, 3, 4, "Spin", null, 20, 18, Location().apply { id = 5 }, nine, end,
        ClassTypeObject.Status(7, pay), staff, sub, null, null, null, formats, v, wl, 3, '0' in f, '1' in f, true, '2' in f, '3' in f, '4' in f, '5' in f,
        '6' in f, isCrossRegional = '7' in f)

    @Test
    fun mapsClass() {
        val helper = Staff().apply { id = 8; isAssistant = true }
        // A masked assistant, an unmasked assistant, a named room and the in-person format, with
        // the class booked and signed in.
        val c = ClassTypeObject(1, 2, 3, 4, "Spin", null, 20, 18, Location(), nine, nine.plusHours(1),
            ClassTypeObject.Status(7, false), ana, false, listOf(Staff().apply { isMasked = true }, helper), ClassTypeObject.Room("A"),
            null, listOf("InPerson"), live, isBooked = true, isSignedIn = true).toDomainClass()
        // The primary staff is Assigned because the substitute flag is false. The masked assistant
        // maps to NoStaff and the other to Scheduled. Booked availability carries the livestream
        // visit id 55.
        assertEquals(listOf(ClassDate.ScheduledVisitTime(nine, nine.plusHours(1)), ClassRoom.Named("A"), ClassStaff.Assigned(ana.toStaffMember()),
            listOf(ClassStaff.NoStaff, ClassStaff.Scheduled(helper.toStaffMember())), Booked(55, true, 2), ContentFormat.InPerson),
            c.run { listOf(dateTime, room, primaryStaff, assistantStaff, availability, contentFormat) })
    }

    // Most cases switch on two flags, so the expected state shows which one wins. For example,
    // "01" gives Cancelled, booked with waitlist id 9 gives OnWaitlist, waitlistable with
    // cross-regional gives CrossRegionalWaitlistable, and no flags give Unavailable.
    @Test
    fun availabilityOrder() {
        // flags: 0 cancelled, 1 booked, 2 waitlistable, 3 waitlistable free, 4 bookable, 5 bookable free, 6 full, 7 cross-regional
        assertEquals(listOf(Cancelled, OnWaitlist(9, 3, 2), WaitlistableWithPayment, WaitlistableWithoutPayment, BookableWithPayment(2),
            BookableWithoutPayment(2), Full(2), CrossRegionalWaitlistable, CrossRegional(2), Unavailable(2)),
            listOf(cls(9, f = "01"), cls(9, f = "1"), cls(pay = true, f = "23"), cls(pay = true, f = "34"),
                cls(pay = true, f = "45"), cls(f = "56"), cls(f = "67"), cls(f = "27"),
                cls(f = "7"), cls()).map { it.mapAvailability() })
    }

    @Test
    fun branches() {
        // An end two days after the start yields a date without times.
        assertEquals(ClassDate.NoVisitTime(nine.toLocalDate()), cls(end = nine.plusDays(2)).mapTimeRange())
        // No format list means in person. A livestream format whose provider matches gives the
        // internal livestream type, and any other provider gives the external one. Both carry the
        // first livestream visit's "l", or empty text when there are no visits.
        assertEquals(listOf(ContentFormat.InPerson, ContentFormat.LorrenorLivestream("l"), ContentFormat.ExternalLivestream("l"), ContentFormat.LorrenorLivestream("")),
            listOf(cls(), cls(formats = listOf("Livestream:Lorrenor")), cls(formats = listOf("Livestream:Other")),
                cls(formats = listOf("Livestream:Lorrenor"), v = emptyList())).map { it.mapContentFormat() })
        // No staff and masked staff both map to NoStaff, while a staff member flagged as
        // substitute maps to Substitute.
        assertEquals(listOf(ClassStaff.NoStaff, ClassStaff.NoStaff, ClassStaff.Substitute(ana.toStaffMember())),
            listOf(cls(), cls(staff = Staff().apply { isMasked = true }), cls(staff = ana, sub = true)).map { it.mapInstructor() })
        // No room and no assistant list map to None and an empty list.
        assertEquals(ClassRoom.None to emptyList<ClassStaff>(), cls().toDomainClass().run { room to assistantStaff })
        // Staff given with a null substitute flag makes mapInstructor throw NullPointerException.
        assertEquals(NullPointerException::class.java, runCatching { cls(staff = ana).mapInstructor() }.exceptionOrNull()?.javaClass)
    }
}
