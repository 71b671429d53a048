/*
 * Wraps either appointment details or class visit details as one parcelable booking type. Each
 * subclass writes only its wrapped object's fields, with no marker saying which subclass it is. A
 * reader must therefore already know the concrete type and use that subclass's CREATOR.
 * writeParcelable on a BookingDetails provides this, because it writes the class name first.
 */
package com.weldaza.fma.core.domain

import android.os.Parcel
import android.os.Parcelable

sealed class BookingDetails : Parcelable {
    data class Appointment(
        val appointmentDetails: AppointmentDetails
    ) : BookingDetails() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Delegates entirely, so the Appointment parcel layout is exactly the
            // AppointmentDetails layout. The read in AppointmentCreator must stay in step with it.
            appointmentDetails.writeToParcel(dest, flags)
        }

        class AppointmentCreator : Parcelable.Creator<Appointment> {
            override fun createFromParcel(parcel: Parcel): Appointment {
                return Appointment(
                    appointmentDetails = AppointmentDetails.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<Appointment?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Appointment> = AppointmentCreator()
        }
    }

    data class ClassBooking(
        val classDetails: ClassVisitDetailsEntity
    ) : BookingDetails() {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Prints "Class" instead of the generated "ClassBooking" name. equals and hashCode remain
         * the generated ones over classDetails.
         */
        override fun toString(): String {
            return "Class(classDetails=$classDetails)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            classDetails.writeToParcel(dest, flags)
        }

        class ClassBookingCreator : Parcelable.Creator<ClassBooking> {
            override fun createFromParcel(parcel: Parcel): ClassBooking {
                return ClassBooking(
                    classDetails = ClassVisitDetailsEntity.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            override fun newArray(size: Int): Array<ClassBooking?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ClassBooking> = ClassBookingCreator()
        }
    }
}
