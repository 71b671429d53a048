/*
 * Cache rows that implement Expiring. Each defaults expiresAt to Long.MAX_VALUE, so a row built
 * without a stamp never turns stale until a store copies in a real expiry. The stores key them by
 * id, by owner id, or by identity user id and site id together.
 */
package com.weldaza.fma.core.data.cache.entities

import com.weldaza.fma.core.data.cache.Expiring
import java.time.LocalDate

/** [expiresAt] is set by the store that saves the row. */
data class LocationEntity(
    val id: Int, val ownerId: Int, val globalLocationId: Long, val name: String,
    val address: String?, val state: String?, val city: String?, val zipCode: String?,
    val country: String?, val area: String?, val utcStartTime: String?, val utcEndTime: String?,
    val latitude: Double, val longitude: Double,
    val isEligibleForWaiverESC: Boolean, val isFavorite: Boolean, val isEnabled: Boolean,
    override val expiresAt: Long = Long.MAX_VALUE,
) : Expiring

/**
 * Keyed by the gym id; phone and email may be null, as in LocationInfoResponse.
 */
data class LocationInfoEntity(
    val id: Int,
    val name: String,
    val phone: String?,
    val email: String?,
    override val expiresAt: Long = Long.MAX_VALUE,
) : Expiring

/**
 * Holds the same flags as CheckUserResponse, plus the owner id it is stored under.
 */
data class GlobalSettingsEntity(
    val ownerId: Int, val isEnabled: Boolean, val promoAreaPlaylistId: String?, val isPreRegEnabled: Boolean,
    val useSmartApps: Boolean, val isClientVideoUploadEnabled: Boolean, val isVpmEnabled: Boolean,
    val sasProviderId: String?, val minNetworkCallTimeFilterMs: Long, val isSubscriberCommentingEnabled: Boolean,
    val activityFeedSiteSelection: String?, val isFamilyAccountEnabled: Boolean, val isFamilyAccountBillingEnabled: Boolean,
    override val expiresAt: Long = Long.MAX_VALUE,
) : Expiring

/**
 * birthDate is a non-null LocalDate while most other profile fields are nullable; identityUserId
 * and siteID together form the store key.
 */
data class SubscriberClientProfileEntity(
    val identityUserId: String, val siteID: Int, val id: String?, val birthDate: LocalDate,
    val firstName: String?, val lastName: String?, val email: String?, val marketingOptIn: Boolean,
    val address: String?, val city: String?, val state: String?, val zip: String?, val country: String?,
    val gender: String?, val mobilePhone: String?, val clientCreditCard: String?, val clientIndexes: String?,
    val profileImageUrl: String?, val hasCorporations: Boolean, val username: String?, val nickname: String?,
    val middleName: String?, val suffix: String?, val phoneExtension: String?, val fax: String?,
    override val expiresAt: Long = Long.MAX_VALUE,
) : Expiring
