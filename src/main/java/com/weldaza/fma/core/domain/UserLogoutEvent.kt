/*
 * Records one user logout as an immutable value: when it happened, the token's issue time, expiry
 * and signature, the user, the reason and what triggered it. Source is a sealed hierarchy, so a
 * `when` over it must cover a logout from a screen, an app initialization refresh and two
 * authentication variants. The event and each source override toString to give short readable
 * forms that keep URLs but leave out response details.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.domain.param.LogoutReason
import java.time.Instant

data class UserLogoutEvent(
    val loggedOutAt: Instant,
    val tokenIssuedAt: Instant,
    val userId: IdentityUserId,
    val logoutReason: LogoutReason,
    val source: Source,
    val tokenSignature: String,
    val tokenExpiration: Instant
) {

    sealed class Source {

        data class UserLoggedOut(val screen: String) : Source() {
            override fun toString(): String {
                return "UserLoggedOut($screen)"
            }
        }

        object AppInitializationRefresh : Source() {
            override fun toString(): String {
                return "AppInitializationRefresh"
            }
        }

        /**
         * Equality and hashing are written by hand over the three nullable response fields, whose
         * setters are private to this class.
         */
        class MbDataServiceAuth protected constructor() : Source() {
            var requestUrl: String? = null
                private set
            var responseCode: Int? = null
                private set
            var responseMessage: String? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is MbDataServiceAuth) return false

                if (requestUrl != other.requestUrl) return false
                if (responseCode != other.responseCode) return false
                if (responseMessage != other.responseMessage) return false

                return true
            }

            override fun hashCode(): Int {
                // The fields are combined with the usual multiplier of 31, and a null counts as 0,
                // so an instance with all three fields null hashes to 0.
                var result = requestUrl?.hashCode() ?: 0
                result = 31 * result + (responseCode?.hashCode() ?: 0)
                result = 31 * result + (responseMessage?.hashCode() ?: 0)
                return result
            }

            /**
             * Prints only the URL, so two unequal instances that differ only in response code or
             * message print the same text.
             */
            override fun toString(): String {
                return "MbDataServiceAuth($requestUrl)"
            }
        }

        data class DexusAuth(
            val triggeringRequestUrl: String?,
            val triggeringResponseCode: Int?,
            val triggeringResponseMessage: String?,
            val tokenResponseCode: Int?,
            val tokenResponseMessage: String?
        ) : Source() {
            override fun toString(): String {
                return "DexusAuth($triggeringRequestUrl)"
            }
        }
    }

    /**
     * Lists five of the seven fields, one per line; tokenSignature and tokenExpiration are not
     * printed.
     */
    override fun toString(): String {
        return """
            UserLogoutEvent(
                loggedOutAt = $loggedOutAt
                logoutReason = $logoutReason
                source = $source
                tokenIssuedAt = $tokenIssuedAt
                userId  = $userId
            )
        """.trimIndent()
    }

}
