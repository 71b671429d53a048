/*
 * Describes one booked visit: its program type, texts, site visit id, schedule, location, staff
 * state, booking details and a mutable rating state. It tells whether the visit has ended or
 * check-in has opened by comparing the current time with the schedule. It travels between Android
 * components as a hand-written Parcelable, so the write order and the read order must stay in
 * step.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.profile.presentation.ProfileKind
import com.mindbodyonline.domain.ProgramType
import java.time.ZonedDateTime

data class VisitEntity(
    val programType: ProgramType,
    val name: String,
    val description: String,
    val siteVisitId: Long,
    val dateTime: ClassDate,
    val location: VisitLocation,
    val staffState: ClassStaff,
    val maskStaff: Boolean,
    val details: BookingDetails,
    var ratingState: ProfileKind
): Parcelable {

    /**
     * A visit without a time never counts as ended; a scheduled one has ended once the current
     * time is past endTime.
     */
    fun isEnded(): Boolean = when (dateTime) {
        is ClassDate.NoVisitTime -> false
        is ClassDate.ScheduledVisitTime -> ZonedDateTime.now().isAfter(dateTime.endTime)
    }

    // Check-in opens one hour before the visit starts
    fun isCheckInAvailable(): Boolean = when (dateTime) {
        is ClassDate.ScheduledVisitTime -> ZonedDateTime.now().isAfter(dateTime.startTime.minusMinutes(60))
        is ClassDate.NoVisitTime -> false
    }

    override fun describeContents(): Int = 0
    /**
     * The fields are written in constructor order, and createFromParcel reads them back in exactly
     * this order, so adding or moving a field means changing both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The enum is written by constant name and read back with valueOf, which throws if the
        // name no longer matches a ProgramType constant.
        writeString(programType.name)
        writeString(name)
        writeString(description)
        writeLong(siteVisitId)
        writeParcelable(dateTime, flags)
        // The location is written inline with no class header, so the reader must call
        // VisitLocation.CREATOR directly rather than readParcelable.
        location.writeToParcel(dest, flags)
        writeParcelable(staffState, flags)
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        writeInt(if (maskStaff) 1 else 0)
        writeParcelable(details, flags)
        writeParcelable(ratingState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitEntity> = object : Parcelable.Creator<VisitEntity> {
            // Each non-null assertion throws if the matching value was written as null.
            override fun createFromParcel(source: Parcel) = VisitEntity(
                programType = ProgramType.valueOf(source.readString()!!),
                name = source.readString()!!,
                description = source.readString()!!,
                siteVisitId = source.readLong(),
                dateTime = source.readParcelable(VisitEntity::class.java.classLoader)!!,
                location = VisitLocation.CREATOR.createFromParcel(source),
                staffState = source.readParcelable(VisitEntity::class.java.classLoader)!!,
                maskStaff = source.readInt() != 0,
                details = source.readParcelable(VisitEntity::class.java.classLoader)!!,
                ratingState = source.readParcelable(VisitEntity::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<VisitEntity?> = arrayOfNulls(size)
        }
    }
}
