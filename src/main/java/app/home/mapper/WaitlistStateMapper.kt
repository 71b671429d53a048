package app.home.mapper

import com.weldaza.fma.core.domain.ReservationStatus
import com.weldaza.fma.feature.home.presentation.PresentationState

/**
 * Maps domain [ReservationStatus] → [PresentationState].
 * [ReservationStatus.Waitlisted] → [PresentationState.PresentationStateWaitlistPosition].
 */
fun ReservationStatus.toWaitlistState(): PresentationState =
    when (val s = this) {
        is ReservationStatus.Booked -> PresentationState.PresentationStateUpcoming
        is ReservationStatus.Cancelled -> PresentationState.PresentationStateWaitlist
        is ReservationStatus.Waitlisted -> PresentationState.PresentationStateWaitlistPosition(
            waitlistId = s.waitlistId,
            position = s.waitlistPosition,
        )
        else -> PresentationState.PresentationStateNone
    }
