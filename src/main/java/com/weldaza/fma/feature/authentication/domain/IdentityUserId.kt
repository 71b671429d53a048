/*
 * Wraps a user's identity-server id as a Parcelable value. The single string is written and then
 * read back unchanged, and createFromParcel asserts that it is non-null. create takes no argument,
 * while from wraps the string it is given.
 */
package com.weldaza.fma.feature.authentication.domain

import android.os.Parcel
import android.os.Parcelable

/** A user's id at the identity server; [create] gives the empty (signed-out) id. */
data class IdentityUserId(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        fun create() = IdentityUserId("")

        fun from(value: String) = IdentityUserId(value)

        @JvmField
        val CREATOR: Parcelable.Creator<IdentityUserId> = object : Parcelable.Creator<IdentityUserId> {
            override fun createFromParcel(p: Parcel) = IdentityUserId(p.readString()!!)

            override fun newArray(size: Int): Array<IdentityUserId?> = arrayOfNulls(size)
        }
    }
}
