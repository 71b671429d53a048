package com.weldaza.fma.core.data.cache

import java.util.Date

/** A cached schedule row; [type] tells which kind of item it came from. */
data class ScheduleCacheItem(
    val type: String,
    val scheduleItemId: Long,
    val locationId: Long,
    val startDate: Date
) {
    companion object {
        fun fromClass(id: Long, locationId: Long, startDate: Date) = ScheduleCacheItem("Class", id, locationId, startDate)
        fun fromAppointment(id: Long, locationId: Long, startDate: Date) = ScheduleCacheItem("Appointment", id, locationId, startDate)
        fun fromProgram(id: Long, locationId: Long, startDate: Date) = ScheduleCacheItem("Program", id, locationId, startDate)
    }
}
