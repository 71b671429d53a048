package com.weldaza.fma.feature.profile.presentation

import com.weldaza.fma.core.domain.SiteId

/** A signed waiver waiting to be sent for [location]. */
data class PendingLiabilityWaiverSignature(val signature: String, val location: SiteId)
