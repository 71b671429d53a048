package app.home.mapper

import com.weldaza.fma.core.domain.BookingState
import com.weldaza.fma.feature.home.presentation.PresentationState

/** Maps domain [BookingState] → presentation [PresentationState]. */
fun BookingState.toPresentationState(): PresentationState =
    when (this) {
        is BookingState.BookingStateUpcoming -> PresentationState.PresentationStateUpcoming
        is BookingState.BookingStatePast -> PresentationState.PresentationStatePast
        else -> PresentationState.PresentationStateNone
    }
