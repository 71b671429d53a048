/*
 * Models a class in domain terms: when it runs, who teaches, its room, its format and whether and
 * how the client can take it. Availability is a sealed set of cases. Most cases carry the spots
 * left; the cancelled case and the waitlistable cases, including the cross-regional one, carry
 * none.
 */
package com.weldaza.fma.core.domain

import java.util.Date

/**
 * Unlike ClassTypeObject, description and prereqNotes are non-null, and the room is a ClassRoom
 * case instead of a nullable Room.
 */
data class DomainClass(
    val id: Long,
    val programId: Long,
    val classTypeId: Long,
    val classDescriptionId: Long,
    val name: String,
    val description: String,
    val capacity: Int,
    val location: VisitLocation,
    val dateTime: ClassDate,
    val room: ClassRoom,
    val primaryStaff: ClassStaff,
    val assistantStaff: List<ClassStaff>,
    val availability: ClassAvailability,
    val paymentStatusId: Int,
    val prereqNotes: String,
    val contentFormat: ContentFormat,
)

/** Whether the client can take a class; [spotsLeft] is capacity minus registered. */
sealed class ClassAvailability {
    object Cancelled : ClassAvailability()
    /**
     * position is an Int here, where ClassTypeObject holds waitlistPosition as a Long.
     */
    data class OnWaitlist(val waitlistId: Long, val position: Int, val spotsLeft: Int) : ClassAvailability()
    data class Booked(val siteVisitId: Long, val signedIn: Boolean, val spotsLeft: Int) : ClassAvailability()
    object WaitlistableWithPayment : ClassAvailability()
    object WaitlistableWithoutPayment : ClassAvailability()
    data class BookableWithPayment(val spotsLeft: Int) : ClassAvailability()
    data class BookableWithoutPayment(val spotsLeft: Int) : ClassAvailability()
    data class Full(val spotsLeft: Int) : ClassAvailability()
    data class BookedAtThisTime(val spotsLeft: Int) : ClassAvailability()
    data class OverlappingWaitlist(val spotsLeft: Int) : ClassAvailability()
    data class OutsideWindow(val spotsLeft: Int) : ClassAvailability()
    data class PrereqUnmet(val spotsLeft: Int) : ClassAvailability()
    object CrossRegionalWaitlistable : ClassAvailability()
    data class CrossRegional(val spotsLeft: Int) : ClassAvailability()
    data class Unavailable(val spotsLeft: Int) : ClassAvailability()
}

/**
 * None stands for a class with no room, so callers never handle null.
 */
sealed class ClassRoom {
    object None : ClassRoom()
    data class Named(val name: String) : ClassRoom()
}

data class ClassCapacity(val registered: Int, val waitlisted: Int)

/**
 * Tells what a review is about; ReviewEntity holds one of these.
 */
enum class ReviewTypeEntity { APPOINTMENT, CLASS }

enum class ReviewKind { Default }

/** A client's review of a visit. */
data class ReviewEntity(
    val reviewId: Long,
    val rating: Int,
    val reviewType: ReviewTypeEntity,
    val comment: String,
    val reviewKind: ReviewKind,
    val startDate: Date,
    val endDate: Long,
    val contentId: Long,
    val location: VisitLocation,
    val classCaptain: StaffMember,
    val reviewedBy: ConnectUserProfile,
    val classId: Long,
    val className: String,
)

/** A piece of content (article, video) as the feed gives it. */
data class ContentSource(
    val id: Long,
    val title: String,
    val url: String,
    val imageUrl: String,
    val thumbnailUrl: String,
    val authorName: String,
    val authorImageUrl: String,
)
