/*
 * Holds a business's contact details: name, two address lines, comments, phone, email, website,
 * one hours string per weekday, social links, and latitude and longitude as doubles.
 */
package com.weldaza.fma.core.domain

data class WapContactInfoEntity(
    val name: String,
    val address: String,
    val address2: String,
    val comments: String,
    val phone: String,
    val email: String,
    val website: String,
    val businessHourMonday: String,
    val businessHourTuesday: String,
    val businessHourWednesday: String,
    val businessHourThursday: String,
    val businessHourFriday: String,
    val businessHourSaturday: String,
    val businessHourSunday: String,
    val socialLinks: List<WapSocialLinkEntity>,
    val latitude: Double,
    val longitude: Double
)
