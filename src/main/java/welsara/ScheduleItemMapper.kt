/*
 * Turns schedule items into cache records. Each subtype goes to its matching ScheduleCacheItem
 * factory with the same id, location and start date.
 */
package welsara

import com.weldaza.fma.core.data.cache.ScheduleCacheItem
import com.weldaza.fma.core.domain.ScheduleItem

fun ScheduleItem.toCacheItem(): ScheduleCacheItem {
    return when (this) {
        is ScheduleItem.ClassItem -> ScheduleCacheItem.fromClass(
            scheduleItemId,
            locationId,
            startDate
        )
        is ScheduleItem.AppointmentItem -> ScheduleCacheItem.fromAppointment(
            scheduleItemId,
            locationId,
            startDate
        )
        is ScheduleItem.ProgramItem -> ScheduleCacheItem.fromProgram(
            scheduleItemId,
            locationId,
            startDate
        )
    }
}

/**
 * Keeps the order and size of the list, and an empty list gives an empty list.
 */
fun List<ScheduleItem>.toCacheItems(): List<ScheduleCacheItem> {
    return map { it.toCacheItem() }
}
