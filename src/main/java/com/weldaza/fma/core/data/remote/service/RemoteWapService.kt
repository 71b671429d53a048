/*
 * Declares the remote location and subscriber calls together with their response shapes. Location
 * list entries wrap an optional gym, and location info is fetched per gym id. checkUser returns
 * the site's flag settings, and subscriber info is fetched per site id given as a string.
 */
package com.weldaza.fma.core.data.remote.service

/**
 * Holds the location fields plus phone and email, which LocationEntity lacks and
 * LocationInfoResponse carries.
 */
data class GymResponse(
    val id: Int, val ownerId: Int, val globalLocationId: Long, val name: String,
    val address: String?, val city: String?, val state: String?, val zipCode: String?,
    val country: String?, val area: String?, val latitude: Double, val longitude: Double,
    val utcStartTime: String?, val utcEndTime: String?,
    val eligibleForWaiverEsc: Boolean, val favorite: Boolean, val enabled: Boolean,
    val phone: String?, val email: String?,
)

/** One entry of the location list; [gym] is null for entries that are not studios. */
data class LocationListItemResponse(val gym: GymResponse?)

data class LocationInfoResponse(val name: String, val phone: String?, val email: String?)

data class CheckUserResponse(
    val isEnabled: Boolean, val promoAreaPlaylistId: String?, val isPreRegEnabled: Boolean,
    val useSmartApps: Boolean, val isClientVideoUploadEnabled: Boolean, val isVpmEnabled: Boolean,
    val sasProviderId: String?, val minNetworkCallTimeFilterMs: Long, val isSubscriberCommentingEnabled: Boolean,
    val activityFeedSiteSelection: String?, val isFamilyAccountEnabled: Boolean, val isFamilyAccountBillingEnabled: Boolean,
)

interface RemoteWapService {
    suspend fun getLocationList(userId: String?): List<LocationListItemResponse>
    suspend fun getLocationInfo(gymId: Int): LocationInfoResponse
    suspend fun checkUser(ownerId: Int, appInternalVersion: Int, appVersionNumber: String): CheckUserResponse

    /** Sets the gym's favourite flag. */
    suspend fun updateFavorite(gymId: Int, favorite: Boolean)
}

/**
 * countryCode is nullable and passes unchanged into SubscriberInfo.
 */
data class SubscriberInfoResponse(val subscriberId: Long, val name: String, val countryCode: String?)

interface SubscriberGatewayService {
    suspend fun getSubscriberInfo(siteId: String): SubscriberInfoResponse
}
