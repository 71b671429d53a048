package com.weldaza.fma.core.flags

import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.views.stripe.StripePollingParameters
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import locationrules.BlockedLocationConfig
import locationrules.BlockedLocationRules
import timber.log.Timber
import util.BlockedLocationChecks

/**
 * Returns true if the flag settings are enabled and the given location is not blocked.
 */
fun isEnabledOutsideBlockedArea(
    settings: FlagSettings?,
    location: Location?
): Boolean {
    val isEnabled = settings?.isEnabled == true
    // A null location passes null country and area to the check rather than short-circuiting.
    val isNotInBlockedArea = !isLocationBlockedByFlag(location?.country, location?.area)

    return isEnabled && isNotInBlockedArea
}

/**
 * Check if the provided locations should be blocked
 */
fun isLocationBlockedByFlag(
    countryToCheck: String?,
    areaToCheck: String?
): Boolean {
    // Stays false unless the check runs the lambda below, so a skipped check means not blocked.
    var locationBlocked = false
    BlockedLocationChecks.check(countryToCheck, areaToCheck) { countryToCheck, areaToCheck ->
        val blockedConfig = FirebaseRemoteConfig.getInstance()
            .getString(DataFlags.IAF_LOCATIIONS_BLOCKED.key)
            .let {
                // A malformed remote value is logged and treated as no config.
                try {
                    Gson().fromJson<BlockedLocationConfig>(
                        it,
                        object : TypeToken<BlockedLocationConfig>() {}.type
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    null
                }
            }

        // No config (empty or unparseable) never blocks any location.
        locationBlocked = if (blockedConfig != null) {
            BlockedLocationRules.isBlocked(
                config = blockedConfig,
                countryToCheck = countryToCheck,
                areaToCheck = areaToCheck
            )
        } else {
            false
        }
    }
    return locationBlocked
}


fun getStripePollingParameters(): StripePollingParameters {
    return FirebaseRemoteConfig.getInstance()
        .getString(DataFlags.STRIPE_POLLING_PARAMETERS.key)
        .let {
            // An empty remote string makes Gson return null, which also falls back to defaults.
            try {
                Gson().fromJson<StripePollingParameters>(
                    it,
                    object : TypeToken<StripePollingParameters>() {}.type
                )
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        } ?: StripePollingParameters()
}

//region CLICK-TO-CANCEL (FTC)
val isClickToCancelEnabled: Boolean get() = isClickToCancelFlagOn

/**
 * Returns true if the FTC audit log feature should be enabled for this build and the given
 * [studioCountryCode]. The feature is limited to US studios only.
 */
fun isFtcAuditLogEnabledFor(studioCountryCode: String?): Boolean {
    // A null code compares unequal here, so unknown studio countries are excluded.
    if (!studioCountryCode.equals("US", ignoreCase = true)) return false
    if (!DevelopmentFlags.FTC_AUDIT_LOG.isEnabled) return false
    return ProductFlags.FTC_AUDIT_LOGS_SCREENSHOT_CAPTURE.isEnabled
}

/**
 * Visible, active and enabled all read the same flag and cannot differ.
 */
val isClickToCancelVisible: Boolean get() = isClickToCancelFlagOn

val isClickToCancelActive: Boolean get() = isClickToCancelFlagOn

/** Shared check behind the click-to-cancel flag properties. */
private val isClickToCancelFlagOn: Boolean
        get() = DevelopmentFlags.ENABLE_CLICK_TO_CANCEL_FTC.isEnabled
//endregion
