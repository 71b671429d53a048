/*
 * Carries one class visit's identifiers and its sign-in, waitlist, review, cancellation and format
 * state, plus an optional spot reservation and visit metrics, and flattens them into a Parcel. A
 * Parcel holds no field names, so writeToParcel and
 * ClassVisitDetailsEntityCreator.createFromParcel must handle the same fields in the same order
 * and types.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable
import com.mindbodyonline.pickaspot.domain.SpotReservation
import metrics.VisitMetricsEntity

/**
 * The two var properties sit in the primary constructor, so reassigning them changes equals,
 * hashCode and toString for the same instance.
 */
data class ClassVisitDetailsEntity(
    val classId: Long,
    val classInstanceId: Long,
    val signedIn: Boolean,
    val substituteStaff: Boolean,
    val waitlisting: WaitlistStatus,
    val totalReviews: Int,
    val averageReviewRating: Float,
    val cancellabilityStatus: CancellabilityStatus,
    val contentFormatEntity: ContentFormat,
    var spotReservation: SpotReservation? = null,
    var visitMetricsEntity: VisitMetricsEntity? = null
) : Parcelable {
    class ClassVisitDetailsEntityCreator :
        Parcelable.Creator<ClassVisitDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): ClassVisitDetailsEntity {
            // Booleans come back true for any nonzero int. Each of the three readParcelable calls
            // throws NullPointerException through !! if it reads a null.
            return ClassVisitDetailsEntity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                parcel.readParcelable(ClassVisitDetailsEntity::class.java.classLoader)!!,
                parcel.readValue(ClassVisitDetailsEntity::class.java.classLoader) as SpotReservation?,
                if (parcel.readInt() == 0) {
                    null
                } else VisitMetricsEntity.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ClassVisitDetailsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(classId)
        dest.writeLong(classInstanceId)
        dest.writeInt(if (signedIn) 1 else 0)
        dest.writeInt(if (substituteStaff) 1 else 0)
        dest.writeParcelable(waitlisting, flags)
        dest.writeInt(totalReviews)
        dest.writeFloat(averageReviewRating)
        dest.writeParcelable(cancellabilityStatus, flags)
        dest.writeParcelable(contentFormatEntity, flags)
        // writeValue records a type tag, so a null spotReservation round-trips without a separate
        // flag.
        dest.writeValue(spotReservation)
        // A presence flag comes before the optional metrics. For null, only 0 is written, and the
        // reader returns null without reading further. Otherwise 1 is written, followed by the
        // metrics' own fields, which are read back through VisitMetricsEntity.CREATOR.
        if (visitMetricsEntity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            visitMetricsEntity!!.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassVisitDetailsEntity> = ClassVisitDetailsEntityCreator()
    }
}
