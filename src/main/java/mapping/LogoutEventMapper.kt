package mapping

import com.weldaza.fma.core.domain.UserLogoutEvent

/** Turns a logout event into report attributes; the token signature is never reported. */
object LogoutEventMapper {
    fun map(event: UserLogoutEvent): Map<String, String> = mapOf(
        "reason" to event.logoutReason.name,
        "source" to event.source.toString(),
        "loggedOutAt" to event.loggedOutAt.toString(),
        "tokenIssuedAt" to event.tokenIssuedAt.toString(),
        "tokenExpiration" to event.tokenExpiration.toString(),
    )
}
