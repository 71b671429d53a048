/*
 * Four bookability cases, where only Waitlisted carries data: the waitlist id and the position in
 * it.
 */
package com.weldaza.fma.core.domain

sealed class BookabilityStatus {
    object Open : BookabilityStatus()
    object Closed : BookabilityStatus()
    object Full : BookabilityStatus()
    data class Waitlisted(val waitlistId: Long, val waitlistPosition: Int) : BookabilityStatus()
}
