/*
 * Links a user's connect identity to one site, with the site's name and client id.
 */
package com.weldaza.fma.core.domain

import settings.ConnectUserId

data class UserSiteEntity(
    val id: Long,
    val connectUserId: ConnectUserId,
    val siteId: SiteId,
    val siteName: String,
    val siteClientId: SubscriberClientId,
)
