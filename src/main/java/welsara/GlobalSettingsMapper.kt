/*
 * Converts flag settings into a cache entity, copying the boolean flags and ids directly and
 * turning sasProviderId and activityFeedSiteSelection into text labels.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import com.weldaza.fma.core.data.remote.model.toLabelString
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.SiteSelection

fun FlagSettings.toEntity(): GlobalSettingsEntity {
  return GlobalSettingsEntity(
    ownerId = ownerId,
    isEnabled = isEnabled,
    promoAreaPlaylistId = promoAreaPlaylistId,
    isPreRegEnabled = isPreRegEnabled,
    useSmartApps = useSmartApps,
    isClientVideoUploadEnabled = isClientVideoUploadEnabled,
    isVpmEnabled = isVpmEnabled,
    sasProviderId = sasProviderId.toLabelString(),
    minNetworkCallTimeFilterMs = minNetworkCallTimeFilterMs,
    isSubscriberCommentingEnabled = isSubscriberCommentingEnabled,
    activityFeedSiteSelection = activityFeedSiteSelection.toLabelString(),
    isFamilyAccountEnabled = isFamilyAccountEnabled,
    isFamilyAccountBillingEnabled = isFamilyAccountBillingEnabled,
  )
}

/**
 * Labels a site selection for storage: NoSite becomes "disabled", AllSites becomes "all", and a
 * single site becomes its id as text, so site 15 gives "15".
 */
fun SiteSelection.toLabelString(): String? {
  return when (this) {
    SiteSelection.NoSite -> "disabled"
    SiteSelection.AllSites -> "all"
    is SiteSelection.SingleSite -> siteId.toString()
  }
}
