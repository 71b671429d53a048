/*
 * A Parcelable set of visit metrics, written as three ints and read back in the same order by
 * CREATOR.
 */
package metrics

import android.os.Parcel
import android.os.Parcelable

/** What a tracker measured during a class visit. */
data class VisitMetricsEntity(val calories: Int, val averageHeartRate: Int, val activeMinutes: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The write order must match the read order in createFromParcel; otherwise the fields get
        // mixed up.
        writeInt(calories)
        writeInt(averageHeartRate)
        writeInt(activeMinutes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitMetricsEntity> = object : Parcelable.Creator<VisitMetricsEntity> {
            override fun createFromParcel(p: Parcel) = VisitMetricsEntity(p.readInt(), p.readInt(), p.readInt())

            // Every slot starts null, for the caller to fill.
            override fun newArray(size: Int): Array<VisitMetricsEntity?> = arrayOfNulls(size)
        }
    }
}
