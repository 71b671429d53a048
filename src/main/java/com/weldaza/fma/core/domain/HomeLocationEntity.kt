/*
 * Pairs site and location ids and names with the location's time zone.
 */
package com.weldaza.fma.core.domain

import java.time.ZoneId

data class HomeLocationEntity(
    val siteId: Long,
    val locationId: Long,
    val siteName: String,
    val locationName: String,
    val timeZoneId: ZoneId
)
