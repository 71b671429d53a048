package app.lorrenor.mapper

import com.weldaza.fma.core.domain.ClassAvailability
import com.weldaza.fma.core.domain.ClassDate
import com.weldaza.fma.core.domain.ClassRoom
import com.weldaza.fma.core.domain.ClassStaff
import com.weldaza.fma.core.domain.ContentFormat
import com.weldaza.fma.core.domain.DomainClass
import com.mindbodyonline.domain.ClassTypeObject

fun ClassTypeObject.toDomainClass(): DomainClass {
    return DomainClass(
        id,
        programId,
        classTypeId,
        classDescriptionId,
        name,
        description ?: "",
        capacity,
        location.toVisitLocation(),
        dateTime = mapTimeRange(),
        room = mapRoom(),
        primaryStaff = mapInstructor(),
        assistantStaff = mapAssistants(),
        availability = mapAvailability(),
        paymentStatusId = status.id,
        prereqNotes = prerequisiteNotes ?: "",
        contentFormat = mapContentFormat()
    )
}

fun ClassTypeObject.mapInstructor(): ClassStaff {
    // Missing and masked staff both map to NoStaff, so the staff reads below are non-null.
    if (staff == null || staff.isMasked) return ClassStaff.NoStaff
    // A true substitute flag wraps the staff member as Substitute; false wraps it as Assigned.
    return if (substitute!!) ClassStaff.Substitute(staff.toStaffMember()) else ClassStaff.Assigned(
        staff.toStaffMember()
    )
}

private fun ClassTypeObject.mapAssistants(): List<ClassStaff> {
    // A null assistant list maps to an empty list. A masked assistant becomes a NoStaff entry, so
    // the result keeps one entry per assistant.
    return assistants?.map {
        when {
            it.isMasked -> ClassStaff.NoStaff
            it.isAssistant -> ClassStaff.Scheduled(it.toStaffMember())
            else -> ClassStaff.Scheduled(it.toStaffMember())
        }
    } ?: listOf()
}

fun ClassTypeObject.mapRoom(): ClassRoom {
    // A null room maps to ClassRoom.None; otherwise only the room name is kept.
    return if (room != null) ClassRoom.Named(room.name) else ClassRoom.None
}

fun ClassTypeObject.mapAvailability(): ClassAvailability {
    // Branches are checked in order and the first true one wins, so cancellation and the user's
    // own waitlist or booking take priority over the bookability flags. Spots left is capacity
    // minus numberRegistered: with capacity 20 and 15 registered, for example, Full(5).
    return when {
        isCancelled -> ClassAvailability.Cancelled
        // The waitlist position is narrowed with toInt before it is stored.
        onTheWaitlist() -> ClassAvailability.OnWaitlist(waitlistID, waitlistPosition.toInt(), capacity - numberRegistered)
        // The booked visit id is read from the first entry in visits.
        isBooked -> ClassAvailability.Booked(visits[0].siteVisitId, isSignedIn, capacity - numberRegistered)
        isWaitlistable && requiresPayment() -> ClassAvailability.WaitlistableWithPayment
        isWaitlistableWithoutPayment -> ClassAvailability.WaitlistableWithoutPayment
        isBookable && requiresPayment() -> ClassAvailability.BookableWithPayment(capacity - numberRegistered)
        isBookableWithoutPayment -> ClassAvailability.BookableWithoutPayment(capacity - numberRegistered)
        isFull -> ClassAvailability.Full(capacity - numberRegistered)
        isBookedAtThisTime -> ClassAvailability.BookedAtThisTime(capacity - numberRegistered)
        isOverlappingWaitlist -> ClassAvailability.OverlappingWaitlist(capacity - numberRegistered)
        isOutsideWindow -> ClassAvailability.OutsideWindow(capacity - numberRegistered)
        isPrereqUnmet -> ClassAvailability.PrereqUnmet(capacity - numberRegistered)
        // A cross-regional class becomes CrossRegionalWaitlistable if isWaitlistable, and
        // CrossRegional with its spots left otherwise.
        isCrossRegional -> {
            // Cross-regional classes that can be waitlisted are shown as waitlistable
            when {
                isWaitlistable -> ClassAvailability.CrossRegionalWaitlistable
                else -> ClassAvailability.CrossRegional(capacity - numberRegistered)
            }
        }
        else -> ClassAvailability.Unavailable(capacity - numberRegistered)
    }
}

fun ClassTypeObject.mapTimeRange(): ClassDate {
    // Equal start and end time strings mean no time slot, so only the start date is kept.
    if (startTimeString == endTimeString) return ClassDate.NoVisitTime(startDateTime.toLocalDate())
    return ClassDate.ScheduledVisitTime(startDateTime, endDateTime)
}

fun ClassTypeObject.mapContentFormat(): ContentFormat {
    // A null contentFormats, or in-person content, maps to InPerson. Livestream formats take the
    // link from the first visit, or an empty string if there is none.
    return if (contentFormats != null) {
        if (isInPerson) ContentFormat.InPerson
        else if (isLorrenorLivestream) ContentFormat.LorrenorLivestream(visits?.firstOrNull()?.livestreamLink ?: "")
        else ContentFormat.ExternalLivestream(visits?.firstOrNull()?.livestreamLink ?: "")
    } else {
        ContentFormat.InPerson
    }
}
