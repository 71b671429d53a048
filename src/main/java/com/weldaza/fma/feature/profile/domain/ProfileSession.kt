package com.weldaza.fma.feature.profile.domain

import android.content.SharedPreferences
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

/**
 * The session as sign-in and the family-account switch leave it in [preferences]: the signed-in
 * (primary) user, the user whose profile is selected (the primary one unless set) and the
 * selected client id.
 */
class ProfileSession(private val preferences: SharedPreferences) {
    val primaryUserId: IdentityUserId? get() = user(PRIMARY_USER)
    val selectedUserId: IdentityUserId? get() = user(SELECTED_USER) ?: primaryUserId
    val selectedClientId: SubscriberClientId?
        get() = preferences.getLong(SELECTED_CLIENT, 0).takeIf { it > 0 }?.let(::SubscriberClientId)

    private fun user(key: String) = preferences.getString(key, null)?.let(IdentityUserId::from)

    companion object {
        const val NAME = "session"
        const val PRIMARY_USER = "primary_user_id"
        const val SELECTED_USER = "selected_user_id"
        const val SELECTED_CLIENT = "selected_client_id"
    }
}
