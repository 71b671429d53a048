/*
 * Schedule items form a closed set of three kinds. They share ids, a location, a start date, a
 * site and a name, and differ only in the type of their value: Int for classes, String for
 * appointments and Boolean for programs. A when over the sealed type covers every kind without an
 * else branch.
 */
package com.weldaza.fma.core.domain

import java.util.Date

/** A named, typed item of a site (also a site setting); [value] depends on the kind. */
sealed class ScheduleItem {
    abstract val scheduleItemId: Long
    abstract val locationId: Long
    abstract val startDate: Date
    abstract val siteId: String
    abstract val name: String

    data class ClassItem(
        override val scheduleItemId: Long, override val locationId: Long, override val startDate: Date,
        override val siteId: String, override val name: String, val value: Int
    ) : ScheduleItem()

    data class AppointmentItem(
        override val scheduleItemId: Long, override val locationId: Long, override val startDate: Date,
        override val siteId: String, override val name: String, val value: String
    ) : ScheduleItem()

    data class ProgramItem(
        override val scheduleItemId: Long, override val locationId: Long, override val startDate: Date,
        override val siteId: String, override val name: String, val value: Boolean
    ) : ScheduleItem()
}
