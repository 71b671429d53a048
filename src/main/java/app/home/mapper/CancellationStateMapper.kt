package app.home.mapper

import com.weldaza.fma.core.domain.AccessState
import com.weldaza.fma.feature.home.presentation.VisitCancellationState

/** Maps domain [AccessState] → [VisitCancellationState]. */
fun AccessState.toCancellationState(): VisitCancellationState =
    when (this) {
        is AccessState.Granted   -> VisitCancellationState.EARLY_CANCELLABLE
        is AccessState.Denied -> VisitCancellationState.LATE_CANCELLABLE
        is AccessState.Pending  -> VisitCancellationState.NOT_CANCELLABLE
        else -> VisitCancellationState.UNKNOWN
    }
