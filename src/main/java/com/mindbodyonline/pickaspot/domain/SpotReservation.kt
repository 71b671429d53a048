package com.mindbodyonline.pickaspot.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The spot a client reserved in a class, e.g. bike 12. */
@Parcelize
data class SpotReservation(val spotId: Long, val spotLabel: String) : Parcelable
