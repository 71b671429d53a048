/*
 * Holds the backend shapes of staff, appointment visits and scheduled classes, plus the program
 * and cancel-status enums. Staff converts to the domain StaffMember. ClassTypeObject works out its
 * times, content flags, waitlist state and payment need from its own fields, with no outside
 * calls.
 */
package com.mindbodyonline.domain

import com.weldaza.fma.core.domain.StaffMember
import com.weldaza.fma.model.Location
import java.time.ZonedDateTime
import java.util.Calendar

enum class ProgramType { CLASS, APPOINTMENT, ENROLLMENT }

enum class VisitCancelStatus { CANCELLABLE, CANCELLABLE_LATE, CANCELLED, NON_CANCELLABLE }

class Staff {
    var id = 0L
    var firstName = ""
    var lastName = ""
    var imageUrl: String? = null
    var bio: String? = null
    var email: String? = null
    var gender: String? = null
    var isMasked = false
    var isAssistant = false

    /**
     * The class description is left empty. The display name is the first and last name joined by a
     * space and then trimmed, so a missing part leaves no stray space: "" and "Lee" give "Lee".
     */
    fun toStaffMember() = StaffMember(
        id, firstName, lastName, "", "$firstName $lastName".trim(),
        email = email, bio = bio, imageUrl = imageUrl, gender = gender,
    )
}

/** An appointment visit as the backend gives it; a status code 9 marks it unconfirmed. */
class AppointmentTypeVisit(
    val VisitDataId: Long,
    val SiteVisitID: Long,
    val SiteID: Long,
    val SiteLocationID: Long,
    val LocationName: String,
    val Name: String,
    val AppointmentTypeID: Long,
    val ProgramType: String,
    val AppointmentTypeDescription: String,
    val startCal: Calendar,
    val endCal: Calendar,
    val Staff: Staff,
    val Statuses: List<Status> = emptyList(),
    val isLateCancellable: Boolean = false,
    val isEarlyCancellable: Boolean = false,
    val isCancelled: Boolean = false,
) {
    class Status(val statusCodeId: Int)
}

/**
 * A scheduled class as the backend gives it, with the client's standing in it. Start and end
 * times of day that are equal mean the class has no set time.
 */
class ClassTypeObject(
    val id: Long,
    val programId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val name: String,
    val description: String?,
    val capacity: Int,
    val numberRegistered: Int,
    val location: Location,
    val startDateTime: ZonedDateTime,
    val endDateTime: ZonedDateTime,
    val status: Status,
    val staff: Staff? = null,
    val substitute: Boolean? = null,
    val assistants: List<Staff>? = null,
    val room: Room? = null,
    val prerequisiteNotes: String? = null,
    val contentFormats: List<String>? = null,
    val visits: List<Visit> = emptyList(),
    val waitlistID: Long = 0,
    val waitlistPosition: Long = 0,
    val isCancelled: Boolean = false,
    val isBooked: Boolean = false,
    val isSignedIn: Boolean = false,
    val isWaitlistable: Boolean = false,
    val isWaitlistableWithoutPayment: Boolean = false,
    val isBookable: Boolean = false,
    val isBookableWithoutPayment: Boolean = false,
    val isFull: Boolean = false,
    val isBookedAtThisTime: Boolean = false,
    val isOverlappingWaitlist: Boolean = false,
    val isOutsideWindow: Boolean = false,
    val isPrereqUnmet: Boolean = false,
    val isCrossRegional: Boolean = false,
) {
    /**
     * Only the time of day is kept, not the date or zone. LocalTime.toString drops zero seconds,
     * so a 09:30 start gives "09:30".
     */
    val startTimeString: String get() = startDateTime.toLocalTime().toString()
    val endTimeString: String get() = endDateTime.toLocalTime().toString()
    /**
     * Each format tag must match the whole string. A null list counts as empty, so both flags are
     * then false.
     */
    val isInPerson: Boolean get() = contentFormats.orEmpty().contains("InPerson")
    val isLorrenorLivestream: Boolean get() = contentFormats.orEmpty().contains("Livestream:Lorrenor")

    /**
     * A waitlist id of 0, the default, means not on the waitlist; any other id counts, whatever
     * waitlistPosition holds.
     */
    fun onTheWaitlist() = waitlistID != 0L

    fun requiresPayment() = status.requiresPayment

    /** The client's payment status for the class. */
    class Status(val id: Int, val requiresPayment: Boolean)

    class Room(val name: String)

    class Visit(val siteVisitId: Long, val livestreamLink: String?)
}
