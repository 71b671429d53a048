/*
 * Per-owner feature switches held as one immutable value, with CheckUserResult wrapping one of
 * them. Every field except ownerId has an off, zero or empty default, so a caller can set only the
 * switches it knows and leave the rest off.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.core.data.remote.model.WhatsHotLabel

data class FlagSettings(
    val ownerId: Int, val isEnabled: Boolean = false, val promoAreaPlaylistId: String? = null,
    val isPreRegEnabled: Boolean = false, val useSmartApps: Boolean = false,
    val isClientVideoUploadEnabled: Boolean = false, val isVpmEnabled: Boolean = false,
    val sasProviderId: WhatsHotLabel? = null, val minNetworkCallTimeFilterMs: Long = 0,
    val isSubscriberCommentingEnabled: Boolean = false,
    val activityFeedSiteSelection: SiteSelection = SiteSelection.NoSite,
    val isFamilyAccountEnabled: Boolean = false, val isFamilyAccountBillingEnabled: Boolean = false,
)

data class CheckUserResult(val flagSettings: FlagSettings)
