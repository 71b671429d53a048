/*
 * Four reservation cases, where Waitlisted alone carries the waitlist id and the position in it.
 */
package com.weldaza.fma.core.domain

sealed class ReservationStatus {
    object Booked : ReservationStatus()
    object Cancelled : ReservationStatus()
    object Available : ReservationStatus()
    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : ReservationStatus()
}
