/*
 * Translates reservation and waitlist statuses into presentation types. Booked becomes Upcoming,
 * and Cancelled or any other unlisted status becomes None. Both waitlisted cases carry their
 * waitlist id and position into the presentation value.
 */
package app.home.mapper

import com.weldaza.fma.core.domain.ReservationStatus
import com.weldaza.fma.core.domain.WaitlistStatus
import com.weldaza.fma.feature.home.presentation.PresentationState
import com.weldaza.fma.feature.home.presentation.VisitStatusKind

/**
 * Maps domain [ReservationStatus] → [PresentationState].
 * [ReservationStatus.Waitlisted] → [PresentationState.PresentationStateWaitlistPosition].
 */
fun ReservationStatus.toPresentationState(): PresentationState =
    when (this) {
        is ReservationStatus.Booked -> PresentationState.PresentationStateUpcoming
        is ReservationStatus.Cancelled -> PresentationState.PresentationStateNone
        is ReservationStatus.Waitlisted -> PresentationState.PresentationStateWaitlistPosition(
            waitlistId = waitlistId,
            position = waitlistPosition,
        )
        else -> PresentationState.PresentationStateNone
    }

/** Maps domain [WaitlistStatus] → [VisitStatusKind], keeping the waitlist id and position. */
fun WaitlistStatus.toVisitStatusKind(): VisitStatusKind =
    when (this) {
        is WaitlistStatus.Waitlist -> VisitStatusKind.VisitStatusKindWaitlisted(entity.id, entity.position)
        // WaitlistNone is matched by equality, not by type. With no else branch, adding a
        // WaitlistStatus subtype stops this from compiling.
        WaitlistStatus.WaitlistNone -> VisitStatusKind.VisitStatusKindNone
    }
