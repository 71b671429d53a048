/*
 * Parcelable value types that describe where a visit takes place and what it is. AddressInfo gets
 * its parceling generated by @Parcelize. VisitLocation and AppointmentDetails write their fields
 * by hand and read them back in the same order in their CREATORs. The zone is sent as its id
 * string and rebuilt with ZoneId.of. Adding or reordering a field means changing writeToParcel and
 * createFromParcel together.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.time.ZoneId

@Parcelize
data class AddressInfo(val address: String, val city: String, val state: String, val zip: String, val country: String) : Parcelable

/** Where a visit takes place; the zone is written as its id. */
data class VisitLocation(
    val id: Int,
    val studioId: Long,
    val siteId: Long,
    val name: String,
    val addressInfo: AddressInfo,
    val phoneNumber: String,
    val period: String,
    val timeZone: ZoneId,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order here is the parcel layout: Int, Long, Long, String, AddressInfo, String, String,
     * zone id. createFromParcel reads the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeLong(studioId)
        writeLong(siteId)
        writeString(name)
        writeParcelable(addressInfo, flags)
        writeString(phoneNumber)
        writeString(period)
        writeString(timeZone.id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitLocation> = object : Parcelable.Creator<VisitLocation> {
            // Each !! throws NullPointerException if a null string or address comes back.
            // ZoneId.of throws if the id is null or unknown.
            override fun createFromParcel(p: Parcel) = VisitLocation(
                p.readInt(), p.readLong(), p.readLong(), p.readString()!!,
                p.readParcelable(AddressInfo::class.java.classLoader)!!,
                p.readString()!!, p.readString()!!, ZoneId.of(p.readString()),
            )

            override fun newArray(size: Int): Array<VisitLocation?> = arrayOfNulls(size)
        }
    }
}

data class AppointmentDetails(
    val id: Long,
    val appointmentId: Long,
    val cancellabilityStatus: CancellabilityStatus,
    val waiverLink: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The CREATOR below reads id, appointmentId, status and link in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(appointmentId)
        writeParcelable(cancellabilityStatus, flags)
        writeString(waiverLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentDetails> = object : Parcelable.Creator<AppointmentDetails> {
            override fun createFromParcel(p: Parcel) = AppointmentDetails(
                p.readLong(), p.readLong(),
                p.readParcelable(CancellabilityStatus::class.java.classLoader)!!, p.readString()!!,
            )

            override fun newArray(size: Int): Array<AppointmentDetails?> = arrayOfNulls(size)
        }
    }
}
