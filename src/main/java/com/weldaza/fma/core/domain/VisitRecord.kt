/*
 * Sealed record types for a client's visits. The completed appointment and class kinds carry an
 * optional review. The appointment and class-enrollment kinds carry booking or reservation state
 * plus access state. Nested detail classes hold what each kind shows, and ClassInfo names a class
 * together with its instance. BookingState splits appointments into upcoming and past, and each
 * state exists as a single object.
 */
package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType

/** A client's visit as the home screen lists it. */
sealed class VisitRecord {
    /**
     * review may be null, so readers must handle a visit with no review.
     */
    data class CompletedVisitRecord(val visitId: Long, val details: AppointmentVisit, val review: VisitReviewEntity?) : VisitRecord()
    data class AppointmentVisitRecord(
        val visitId: Long,
        val details: AppointmentVisit,
        val bookingState: BookingState,
        val accessState: AccessState,
    ) : VisitRecord()
    data class ClassVisitRecord(val visitId: Long, val details: ClassVisit, val review: VisitReviewEntity?) : VisitRecord()
    data class ClassEnrollmentRecord(
        val visitId: Long,
        val visit: EnrolledClass,
        val reservationStatus: ReservationStatus,
        val accessState: AccessState,
    ) : VisitRecord()

    /** [staffInfo] is how the staff shows; [sortOrder] is the visit's place in its list. */
    data class AppointmentVisit(
        val appointmentId: Long,
        val serviceName: String,
        val staff: StaffMember,
        val staffInfo: ClassStaff,
        val date: ClassDate,
        val sortOrder: Int,
    )

    data class ClassInfo(val classId: Long, val classInstanceId: Long, val name: String)

    data class ClassVisit(
        val classId: Long,
        val className: String,
        val classInfo: ClassInfo,
        val substituteStaff: ClassStaff,
        val date: ClassDate,
        val waitlistStatus: WaitlistStatus,
        val spotCount: Int,
    )

    /**
     * schedule is nullable, so an enrolled class may come without waitlist data, and
     * ClassSchedule's waitlist list can itself be null.
     */
    data class EnrolledClass(
        val siteVisitId: Long,
        val programType: ProgramType,
        val title: String,
        val contentFormat: ContentFormat,
        val classInfo: ClassInfo,
        val classDate: ClassDate,
        val staffState: ClassStaff,
        val waitlistStatus: WaitlistStatus,
        val schedule: ClassSchedule?,
    )
}

/** Whether a class's waitlist takes entries, and who is on it. */
data class ClassSchedule(val waitlistOpen: Boolean, val waitlist: List<WaitlistingEntity>?)

/**
 * Both states are objects, so a when over BookingState needs no else branch, and states can be
 * compared by identity.
 */
sealed class BookingState {
    object BookingStateUpcoming : BookingState()
    object BookingStatePast : BookingState()
}
