package com.weldaza.fma.feature.profile.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A visit's rating state on the profile. */
sealed class ProfileKind : Parcelable {
    @Parcelize
    object ProfileKindDefault : ProfileKind()
}
