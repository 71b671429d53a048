package com.weldaza.fma.feature.profile.domain.param

/** Why a session ended; every reason but UserInitiated is a forced logout. */
enum class LogoutReason {
    UserInitiated,
    TokenExpired,
    TokenRefreshFailed,
    Unauthorized,
}
