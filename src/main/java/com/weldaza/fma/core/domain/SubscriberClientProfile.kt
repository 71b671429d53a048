/*
 * Identifier wrappers and the client profile a user holds at one site. SiteId keeps an Int and
 * widens it to Long when asked, and SubscriberClientId wraps a Long. As data classes, these types
 * compare by every field, so two profiles are equal only when all of their fields match.
 */
package com.weldaza.fma.core.domain

import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import java.time.LocalDate

data class SiteId(val value: Int) {
    /**
     * Widening from Int never loses a value; for example, 42 gives 42L.
     */
    val longValue: Long get() = value.toLong()

    companion object {
        // of and from build the same SiteId from the same Int, so either one can be used.
        fun of(id: Int) = SiteId(id)
        fun from(id: Int) = SiteId(id)
    }
}

data class SubscriberClientId(val value: Long)

data class SubscriberInfo(val subscriberId: Long, val name: String, val countryCode: String?)

/** A user's client profile at one site; [birthDate] is LocalDate.MAX when unknown. */
data class SubscriberClientProfile(
    val identityUserId: IdentityUserId, val siteId: SiteId, val id: String?, val birthDate: LocalDate = LocalDate.MAX,
    val firstName: String? = null, val lastName: String? = null, val email: String? = null,
    val marketingOptIn: Boolean = false, val address: String? = null, val city: String? = null,
    val state: String? = null, val zip: String? = null, val country: String? = null, val gender: String? = null,
    val mobilePhone: String? = null, val clientCreditCardJson: String? = null, val clientIndexes: String? = null,
    val profileImageUrl: String? = null, val hasCorporations: Boolean = false, val username: String? = null,
    val nickname: String? = null, val middleName: String? = null, val suffix: String? = null,
    val phoneExtension: String? = null, val fax: String? = null,
)
