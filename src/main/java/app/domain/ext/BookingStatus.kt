/*
 * Derives whether a visit counts as unpaid from its class booking's waitlist state.
 */
package app.domain.ext

import com.weldaza.fma.core.domain.BookingDetails
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.core.domain.WaitlistStatus

val VisitEntity.isUnpaidBooking: Boolean
    get() {
        // Visits whose details are not a class booking are rejected with IllegalStateException.
        val booking = details as? BookingDetails.ClassBooking ?: throw IllegalStateException()
        // Only the Waitlist variant gives true; every other waitlist status gives false.
        return when (booking.classDetails.waitlisting) {
            is WaitlistStatus.Waitlist -> true
            else -> false
        }
    }
