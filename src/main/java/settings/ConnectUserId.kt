/*
 * Makes a connect user id parcelable, so it can travel in bundles and intents, by writing and
 * reading its single Long value.
 */
package settings

import android.os.Parcel
import android.os.Parcelable

/** A connect user's id; [ConnectUserIdDefault.create] gives the unset id 0. */
data class ConnectUserId(val value: Long) : Parcelable {
    object ConnectUserIdDefault {
        fun create() = ConnectUserId(0)
    }

    override fun describeContents(): Int = 0

    /**
     * Only value is written, so createFromParcel must read exactly one long to restore the id.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(value)

    companion object {
        // @JvmField exposes CREATOR as a static field, which is where Android looks up a
        // Parcelable's creator.
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectUserId> = object : Parcelable.Creator<ConnectUserId> {
            override fun createFromParcel(p: Parcel) = ConnectUserId(p.readLong())

            override fun newArray(size: Int): Array<ConnectUserId?> = arrayOfNulls(size)
        }
    }
}
