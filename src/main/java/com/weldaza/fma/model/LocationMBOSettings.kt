/*
 * Holds a location's site id, locale, country codes and appointment booking flags as one immutable
 * value.
 */
package com.weldaza.fma.model

data class LocationMBOSettings(
    val siteId: String,
    val locale: String,
    val currencyRegionCountryCode: Int,
    val studioCountryCode: String,
    val appointmentAutoConfirmEnabled: Boolean,
    val appointmentStartByBookedTime: Boolean,
    val locationCountryCode: String
)
