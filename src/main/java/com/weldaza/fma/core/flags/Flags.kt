package com.weldaza.fma.core.flags

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** Remote-config keys of structured (JSON) values. */
enum class DataFlags(val key: String) {
    IAF_LOCATIIONS_BLOCKED("iaf_locations_blocked"),
    STRIPE_POLLING_PARAMETERS("stripe_polling_parameters"),
}

/** Switches for features under development, on by default in this build. */
enum class DevelopmentFlags(var isEnabled: Boolean) {
    APPOINTMENT_TYPES_CONNECT_V4(true),
    FTC_AUDIT_LOG(true),
    ENABLE_CLICK_TO_CANCEL_FTC(true),
}

/** Product switches, on when remote config says "true" under [key]. */
enum class ProductFlags(val key: String) {
    FTC_AUDIT_LOGS_SCREENSHOT_CAPTURE("ftc_audit_logs_screenshot_capture");

    val isEnabled: Boolean get() = FirebaseRemoteConfig.getInstance().getBoolean(key)
}
