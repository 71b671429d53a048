package welsara

import com.weldaza.fma.core.data.cache.ScheduleCacheItem
import com.weldaza.fma.core.domain.ScheduleItem2

fun ScheduleItem2.toCacheItem(): ScheduleCacheItem {
    // Each subtype goes to its matching factory with the same three fields. Without an else, every
    // subtype must be handled.
    return when (this) {
        is ScheduleItem2.ClassItem -> ScheduleCacheItem.fromClass(
            scheduleItemId,
            locationId,
            startDate
        )
        is ScheduleItem2.AppointmentItem -> ScheduleCacheItem.fromAppointment(
            scheduleItemId,
            locationId,
            startDate
        )
        is ScheduleItem2.ProgramItem -> ScheduleCacheItem.fromProgram(
            scheduleItemId,
            locationId,
            startDate
        )
    }
}

/**
 * Keeps order and size; an empty list gives an empty list.
 */
fun List<ScheduleItem2>.toCacheItems(): List<ScheduleCacheItem> {
    return map { it.toCacheItem() }
}
