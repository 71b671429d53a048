package com.weldaza.fma.core.domain

/** A booking tab of a site's location, as read back from the cache. */
sealed class BookingTab {
    data class ClassTab(val tabTitle: String, val siteId: Long, val locationId: Long, val appointmentIds: List<Long>) : BookingTab()
    data class ProgramTab(val tabTitle: String, val siteId: Long, val locationId: Long, val appointmentIds: List<Long>) : BookingTab()
    data class AppointmentTab(val tabTitle: String, val siteId: Long, val locationId: Long, val appointmentIds: List<Long>) : BookingTab()
    data class EmptyTab(val tabTitle: String, val siteId: Long, val locationId: Long, val emptyDescription: String) : BookingTab()
}
