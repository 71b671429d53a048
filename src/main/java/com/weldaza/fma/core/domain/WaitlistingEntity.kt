/*
 * Holds a waitlist entry's id and its position, and parcels them by hand for passing between
 * Android components.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

data class WaitlistingEntity(
    val id: Long,
    val position: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The id is written as a long and then the position as an int; the reader must use the same
     * order and types.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeInt(position)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaitlistingEntity> =
            object : Parcelable.Creator<WaitlistingEntity> {
                // The constructor is called by position, so the first long read becomes the id and
                // the next int becomes the position.
                override fun createFromParcel(source: Parcel): WaitlistingEntity =
                    WaitlistingEntity(
                        source.readLong(),
                        source.readInt()
                    )

                override fun newArray(size: Int): Array<WaitlistingEntity?> = arrayOfNulls(size)
            }
    }
}
