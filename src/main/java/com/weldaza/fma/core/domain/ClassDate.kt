package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.LocalDate
import java.time.ZonedDateTime

/** When a visit takes place: a day without a set time, or a start and end time. */
sealed class ClassDate : Parcelable {
    @Parcelize
    data class NoVisitTime(val date: LocalDate) : ClassDate()

    @Parcelize
    data class ScheduledVisitTime(val startTime: ZonedDateTime, val endTime: ZonedDateTime) : ClassDate() {
        val dateTime: ZonedDateTime get() = startTime
    }
}

/** Who a visit shows as its staff: nobody (missing or masked), or a staff member in one of three roles. */
sealed class ClassStaff : Parcelable {
    @Parcelize
    object NoStaff : ClassStaff()

    @Parcelize
    data class Assigned(val staffMember: StaffMember) : ClassStaff()

    @Parcelize
    data class Substitute(val staffMember: StaffMember) : ClassStaff()

    @Parcelize
    data class Scheduled(val staffMember: StaffMember) : ClassStaff()
}

/** A staff member of a site; [fullName] and [fallbackName] are its [name]. */
@Parcelize
data class StaffMember(
    val id: Long,
    val firstName: String,
    val lastName: String,
    val classDescription: String,
    val name: String,
    val siteId: Long = 0,
    val email: String? = null,
    val bio: String? = null,
    val imageUrl: String? = null,
    val gender: String? = null,
    val indieHandle: String = "",
    val isActive: Boolean = true,
    val isVisible: Boolean = true,
    val isBookable: Boolean = true,
) : Parcelable {
    val fullName: String get() = name
    val fallbackName: String get() = name
}

/** How a class is given: in person, or as a livestream with its link. */
sealed class ContentFormat : Parcelable {
    @Parcelize
    object InPerson : ContentFormat()

    @Parcelize
    data class LorrenorLivestream(val link: String) : ContentFormat()

    @Parcelize
    data class ExternalLivestream(val link: String) : ContentFormat()
}

sealed class CancellabilityStatus : Parcelable {
    @Parcelize
    object Default : CancellabilityStatus()
}
