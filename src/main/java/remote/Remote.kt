/*
 * Wraps backend answers together with a status code, turns failures into ApiError and maps a
 * connect UserProfile to a SubscriberClientProfile. Callers check isSuccessful and unwrap the body
 * of a 2xx response; otherwise they build an error from the code and the message.
 */
package remote

import com.mindbodyonline.connect.api.model.UserProfile
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import datetime.LocaleSettings
import java.time.LocalDate

/** A backend answer with an HTTP-style code. */
class ApiResponse<T>(private val code: Int, val body: T?, private val error: String? = null) {
    /**
     * Only codes 200 to 299 count as success, so 304 and 404 do not.
     */
    val isSuccessful: Boolean get() = code in 200..299
    fun code(): Int = code
    fun errorMessage(): String? = error
}

class ApiError(val code: Int, message: String?) : Exception(message)

object ApiErrorFactory {
    /**
     * A null message becomes "HTTP 404" for code 404.
     */
    fun create(code: Int, error: String?) = ApiError(code, error ?: "HTTP $code")
}

object ResponseBodyUnwrapper {
    /** The body of a successful response, otherwise null. */
    fun <T> unwrap(response: ApiResponse<T>): T? = if (response.isSuccessful) response.body else null
}

object UserProfileToSubscriberClientProfileMapper {
    /** Null when the profile has no id or an unreadable birth date. */
    fun map(profile: UserProfile, identityUserId: IdentityUserId, siteId: SiteId): SubscriberClientProfile? =
        with(profile) {
            // Empty strings become null, so the profile keeps absent fields as null.
            fun String.orNull() = ifEmpty { null }
            // An empty birth date becomes LocalDate.MAX. One that fails ISO parsing, such as
            // 30/04/1990, makes map return null.
            val birth = if (birthDate.isEmpty()) LocalDate.MAX else
                runCatching { LocalDate.parse(birthDate, LocaleSettings.dateFormatter()) }.getOrNull() ?: return null
            // A profile with an empty id maps to null.
            if (id.isEmpty()) null else SubscriberClientProfile(
                identityUserId, siteId, id, birth, firstName.orNull(), lastName.orNull(), email.orNull(),
                marketingOptIn, address.orNull(), city.orNull(), state.orNull(), zip.orNull(), country.orNull(),
                gender.orNull(), mobilePhone.orNull(), null, null, profileImageUrl.orNull(), hasCorporations,
                username.orNull(), nickname.orNull(), middleName.orNull(), suffix.orNull(), phoneExtension.orNull(),
                fax.orNull(),
            )
        }
}
