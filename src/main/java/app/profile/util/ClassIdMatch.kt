/*
 * Tests whether booking details refer to a given class id; non-class bookings never match.
 */
package app.profile.util

import com.weldaza.fma.core.domain.BookingDetails

fun BookingDetails.isMatchingId(id: Long): Boolean =
    when (this) {
        is BookingDetails.ClassBooking -> classDetails.classId == id
        else -> false
    }
