/*
 * Maps cache entities and a remote response to domain models by passing fields positionally to
 * each constructor. Location, GymInfo and FlagSettings are built here, and site selection labels
 * are parsed from text.
 */
package mapping

import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entities.LocationEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.core.data.remote.service.LocationInfoResponse
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.GymInfo
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.SiteSelection

/**
 * The arguments are positional, so reordering same-typed parameters in the domain constructor
 * would silently swap fields.
 */
fun LocationEntity.toLocation() = Location(
    id, ownerId, name, globalLocationId, address, city, state, zipCode, country, area,
    latitude, longitude, utcStartTime, utcEndTime, isEligibleForWaiverESC, isFavorite, isEnabled,
)

/**
 * The id comes from the caller, not from the response.
 */
fun LocationInfoResponse.toGymInfo(id: Int) = GymInfo(id, name, phone, email)

fun LocationInfoEntity.toGymInfo() = GymInfo(id, name, phone, email)

/** Reads a label written by SiteSelection.toLabelString: "disabled", "all" or a site id. */
fun String?.toSiteSelection(): SiteSelection = when (this) {
    "all" -> SiteSelection.AllSites
    else -> this?.toLongOrNull()?.let { SiteSelection.SingleSite(it) } ?: SiteSelection.NoSite
}

/**
 * activityFeedSiteSelection goes through toSiteSelection. "all" gives AllSites and "42" gives
 * SingleSite(42). Null, "disabled" or any other non-numeric text gives NoSite.
 */
fun GlobalSettingsEntity.toFlagSettings() = FlagSettings(
    ownerId, isEnabled, promoAreaPlaylistId, isPreRegEnabled, useSmartApps, isClientVideoUploadEnabled, isVpmEnabled,
    sasProviderId.toWhatsHotLabel(), minNetworkCallTimeFilterMs, isSubscriberCommentingEnabled,
    activityFeedSiteSelection.toSiteSelection(), isFamilyAccountEnabled, isFamilyAccountBillingEnabled,
)
