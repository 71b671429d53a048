/*
 * Holds a user's profile fields and identifiers and moves them across a Parcel. The two id objects
 * write their fields inline and are read back through their own CREATORs, so their layouts become
 * part of this profile's layout. writeToParcel writes every other field in the same order that
 * ConnectUserProfileCreator reads it.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import settings.ConnectUserId
import java.time.LocalDate

data class ConnectUserProfile(
    val id: ConnectUserId,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String,
    val gender: String,
    val country: String,
    val marketingOptIn: Boolean,
    val mobilePhone: String,
    val profileImageUrl: String,
    val identityUserId: IdentityUserId,
    val corporationNames: List<String>,
    val birthDate: LocalDate,
) : Parcelable {
    /**
     * Computed once at construction from corporationNames. It is not a constructor property, so it
     * is left out of equals, hashCode, toString and the copy arguments. copy builds a new
     * instance, which computes it again.
     */
    private val hasCorporations: Boolean = corporationNames.isNotEmpty()

    fun hasCorporationNames(): Boolean {
        return hasCorporations
    }

    class ConnectUserProfileCreator : Parcelable.Creator<ConnectUserProfile> {
        override fun createFromParcel(parcel: Parcel): ConnectUserProfile {
            // Every string is read with !!, so a parcel holding a null at any of those string
            // positions throws NullPointerException here.
            return ConnectUserProfile(
                id = ConnectUserId.CREATOR.createFromParcel(parcel),
                username = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                address = parcel.readString()!!,
                city = parcel.readString()!!,
                state = parcel.readString()!!,
                zip = parcel.readString()!!,
                gender = parcel.readString()!!,
                country = parcel.readString()!!,
                marketingOptIn = parcel.readInt() != 0,
                mobilePhone = parcel.readString()!!,
                profileImageUrl = parcel.readString()!!,
                identityUserId = IdentityUserId.CREATOR.createFromParcel(parcel),
                corporationNames = parcel.createStringArrayList()!!,
                birthDate = parcel.readSerializable() as LocalDate,
            )
        }

        override fun newArray(size: Int): Array<ConnectUserProfile?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        id.writeToParcel(dest, flags)
        dest.writeString(username)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(address)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zip)
        dest.writeString(gender)
        dest.writeString(country)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (marketingOptIn) 1 else 0)
        dest.writeString(mobilePhone)
        dest.writeString(profileImageUrl)
        identityUserId.writeToParcel(dest, flags)
        dest.writeStringList(corporationNames)
        // LocalDate goes through Java serialization, unlike the other fields, and is read back
        // with readSerializable and a cast.
        dest.writeSerializable(birthDate)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectUserProfile> = ConnectUserProfileCreator()
        /**
         * All strings are empty and corporationNames is empty, so hasCorporationNames returns
         * false for this instance; birthDate is LocalDate.MAX.
         */
        private val EMPTY = ConnectUserProfile(
            ConnectUserId.ConnectUserIdDefault.create(),
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            false,
            "",
            "",
            IdentityUserId.create(),
            emptyList(),
            LocalDate.MAX,
        )
    }
}
