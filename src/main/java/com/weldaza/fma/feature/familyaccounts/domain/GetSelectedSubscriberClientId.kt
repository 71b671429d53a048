package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.profile.domain.ProfileSession

/** The client id of the selected family member; null when none is selected. */
class GetSelectedSubscriberClientId(private val session: ProfileSession) {
    operator fun invoke(): SubscriberClientId? = session.selectedClientId
}
