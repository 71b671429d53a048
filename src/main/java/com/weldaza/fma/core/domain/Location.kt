/*
 * Plain value types for studio locations and gym contacts. Location defaults its coordinates to
 * 0.0 and most text fields to null, so a real position at 0,0 holds the same values as an unset
 * one.
 */
package com.weldaza.fma.core.domain

/** A studio location; [distance] is set only where a position is known. */
data class Location(
    val id: Int, val ownerId: Int, val name: String, val globalLocationId: Long = 0,
    val address: String? = null, val city: String? = null, val state: String? = null, val zipCode: String? = null,
    val country: String? = null, val area: String? = null, val latitude: Double = 0.0, val longitude: Double = 0.0,
    val utcStartTime: String? = null, val utcEndTime: String? = null, val isEligibleForWaiverESC: Boolean = false,
    val isFavorite: Boolean = false, val isEnabled: Boolean = true, val distance: Double? = null,
)

/**
 * Phone and email may be null.
 */
data class GymInfo(val id: Int, val name: String, val phone: String?, val email: String?)
