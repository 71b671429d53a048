/*
 * Waitlist state is either an entry with its details or none; Parcelize generates the parceling
 * for both cases.
 */
package com.weldaza.fma.core.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class WaitlistStatus : Parcelable {
    @Parcelize
    data class Waitlist(val entity: WaitlistingEntity) : WaitlistStatus()

    @Parcelize
    object WaitlistNone : WaitlistStatus()
}
