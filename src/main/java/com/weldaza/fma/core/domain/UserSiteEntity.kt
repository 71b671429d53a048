package com.weldaza.fma.core.domain

import settings.ClientSettings

/**
 * Equality, hashCode and copy cover all five fields, connectUserId included.
 */
data class UserSiteEntity(
    val id: Long,
    val connectUserId: ClientSettings,
    val siteId: SiteId,
    val siteName: String,
    val siteClientId: SubscriberClientId,
)
