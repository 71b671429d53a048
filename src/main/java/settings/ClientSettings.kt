package settings

import android.os.Parcel
import android.os.Parcelable

/** A connect user's id; [ClientSettingsDefault.create] gives the unset id 0. */
data class ClientSettings(val value: Long) : Parcelable {
    object ClientSettingsDefault {
        fun create() = ClientSettings(0)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClientSettings> = object : Parcelable.Creator<ClientSettings> {
            override fun createFromParcel(p: Parcel) = ClientSettings(p.readLong())

            override fun newArray(size: Int): Array<ClientSettings?> = arrayOfNulls(size)
        }
    }
}
