/*
 * Defines the presentation models for visit lists. VisitItem is a history row whose date and time
 * are already formatted texts. VisitListItem is a schedule row that carries a raw date along with
 * its booking, cancellation and waitlist state. The enums and sealed classes name the finite
 * states these rows switch on.
 */
package com.weldaza.fma.feature.home.presentation

import com.weldaza.fma.core.domain.ClassDate
import com.weldaza.fma.core.domain.ContentFormat

enum class VisitType { APPOINTMENT, CLASS, ENROLLMENT }

enum class VisitCancellationState { EARLY_CANCELLABLE, LATE_CANCELLABLE, NOT_CANCELLABLE, UNKNOWN }

/**
 * Object cases are singletons compared by identity; only the waitlist-position case carries data,
 * and two of those are equal when their id and position match.
 */
sealed class PresentationState {
    object PresentationStateNone : PresentationState()
    object PresentationStateUpcoming : PresentationState()
    object PresentationStatePast : PresentationState()
    object PresentationStateWaitlist : PresentationState()
    data class PresentationStateWaitlistPosition(val waitlistId: Long, val position: Int) : PresentationState()
}

/**
 * Either no status, or a waitlisted one holding the same id and position fields as
 * PresentationStateWaitlistPosition.
 */
sealed class VisitStatusKind {
    object VisitStatusKindNone : VisitStatusKind()
    data class VisitStatusKindWaitlisted(val waitlistId: Long, val position: Int) : VisitStatusKind()
}

/**
 * The defaults describe a closed, empty waitlist, so WaitlistInfo() stands for no waitlist at all.
 */
data class WaitlistInfo(val waitlistOpen: Boolean = false, val waitlistSize: Int = 0)

/** A visit of the history list, with its texts ready to show. */
data class VisitItem(
    val visitId: Long,
    val type: VisitType,
    val staffId: Long,
    val appointmentId: Long,
    val staffName: String?,
    val sessionTitle: String,
    val dateTime: String,
    val reviewId: Long?,
    val rating: Int?,
    val reviewBody: String?,
    val waitlistStatus: VisitStatusKind,
    val spotCount: Int,
    val dateTextLine: String,
    val timeTextLine: String,
)

/** A booked visit of the schedule list. */
data class VisitListItem(
    val visitId: Long,
    val type: VisitType,
    val appointmentId: Long,
    val serviceSource: ContentFormat,
    val sessionTitle: String,
    val staffSiteId: Long,
    val staffDisplayName: String,
    val date: ClassDate,
    val staffId: Long,
    val staffLastName: String?,
    val bookingState: PresentationState,
    val cancellationState: VisitCancellationState,
    val waitlistStatus: VisitStatusKind,
    val waitlistInfo: WaitlistInfo,
)
