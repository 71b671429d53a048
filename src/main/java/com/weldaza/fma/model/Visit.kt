/*
 * Mutable models for visits and bookable schedule times, filled field by field from defaults of
 * zero, empty text or null. Visit and ScheduleItem.Builder expose staff only through setStaff.
 * Location converts itself to the domain VisitLocation.
 */
package com.weldaza.fma.model

import com.weldaza.fma.core.domain.AddressInfo
import com.weldaza.fma.core.domain.VisitLocation
import java.time.ZoneId
import java.util.Date

class Location {
    var id = 0L
    var siteId = 0L
    var name = ""
    /**
     * Defaults to the device's zone at the time the object is constructed.
     */
    var timeZone: ZoneId = ZoneId.systemDefault()

    /**
     * id narrows to Int, keeping only its low 32 bits. siteId fills two parameters, and the
     * address and the two text arguments are passed empty.
     */
    fun toVisitLocation() = VisitLocation(id.toInt(), siteId, siteId, name, AddressInfo("", "", "", "", ""), "", "", timeZone)
}

class Staff {
    var id = 0L
    var name = ""
    var firstName = ""
    var lastName = ""
    var imageUrl: String? = null
    var bio: String? = null
}

class SessionType {
    var id = 0L
    var name = ""
    var programName = ""
    var description = ""
}

/** A booked visit; [isConfirmed] is false while the studio has not confirmed it. */
class Visit {
    var id = 0L
    var name = ""
    var appointmentID = 0
    var location: Location? = null
    var startDateTime: Date? = null
    var endDateTime: Date? = null
    var isConfirmed = false
    var staff: Staff? = null
        /**
         * Anyone can read staff, but only setStaff sets it, and setStaff takes a non-null Staff,
         * so once set it does not go back to null through this API.
         */
        private set

    fun setStaff(staff: Staff) {
        this.staff = staff
    }
}

/** A bookable time; the start and end are backend date-time texts. */
class ScheduleItem(
    val location: Location?,
    val startDateTimeString: String?,
    val endDateTimeString: String?,
    val staff: Staff?,
    val sessionType: SessionType?,
) {
    class Builder {
        var location: Location? = null
        var startDateTimeString: String? = null
        var endDateTimeString: String? = null
        var sessionType: SessionType? = null
        private var staff: Staff? = null

        fun setStaff(staff: Staff) {
            this.staff = staff
        }

        /**
         * Each call makes a new ScheduleItem from the builder's current fields, so the builder can
         * be reused after changes.
         */
        fun build() = ScheduleItem(location, startDateTimeString, endDateTimeString, staff, sessionType)
    }
}
