package com.weldaza.fma.feature.familyaccounts.domain

import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/** A family member ([familyId], their client id at the site) linked to the user at a site. */
data class FamilyAccount(val userId: IdentityUserId, val siteId: SiteId, val familyId: SubscriberClientId)
