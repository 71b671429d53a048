/*
 * Converts backend responses into domain models. A gym response becomes a Location, and a
 * check-user response becomes a CheckUserResult that wraps FlagSettings built from its flags and
 * the caller's owner id.
 */
package remotemapping

import com.weldaza.fma.core.data.remote.model.toWhatsHotLabel
import com.weldaza.fma.core.data.remote.service.CheckUserResponse
import com.weldaza.fma.core.data.remote.service.GymResponse
import com.weldaza.fma.core.domain.CheckUserResult
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.Location
import mapping.toSiteSelection

/**
 * The arguments are positional, so they must follow the Location constructor's parameter order.
 * Swapping two fields of the same type would still compile.
 */
fun GymResponse.toLocation() = Location(
    id, ownerId, name, globalLocationId, address, city, state, zipCode, country, area,
    latitude, longitude, utcStartTime, utcEndTime, eligibleForWaiverEsc, favorite, enabled,
)

/**
 * The owner id comes from the caller, not from the response. sasProviderId and
 * activityFeedSiteSelection are converted to their domain types here.
 */
fun CheckUserResponse.toCheckUserResult(ownerId: Int) = CheckUserResult(
    FlagSettings(
        ownerId, isEnabled, promoAreaPlaylistId, isPreRegEnabled, useSmartApps, isClientVideoUploadEnabled, isVpmEnabled,
        sasProviderId.toWhatsHotLabel(), minNetworkCallTimeFilterMs, isSubscriberCommentingEnabled,
        activityFeedSiteSelection.toSiteSelection(), isFamilyAccountEnabled, isFamilyAccountBillingEnabled,
    )
)
