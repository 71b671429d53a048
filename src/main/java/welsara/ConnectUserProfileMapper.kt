/*
 * Flattens a ConnectUserProfile into its cache entity, unwrapping the id and identityUserId
 * wrappers to their values and renaming zip, marketingOptIn and mobilePhone to zipCode,
 * optInMarketingEmails and phone.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.ConnectUserProfileEntity
import com.weldaza.fma.core.domain.ConnectUserProfile

fun ConnectUserProfile.toEntity(): ConnectUserProfileEntity {
  return ConnectUserProfileEntity(
    id = id.value,
    username = username,
    firstName = firstName,
    lastName = lastName,
    address = address,
    city = city,
    state = state,
    zipCode = zip,
    gender = gender,
    country = country,
    optInMarketingEmails = marketingOptIn,
    phone = mobilePhone,
    profileImageUrl = profileImageUrl,
    identityUserId = identityUserId.value,
    corporationNames = corporationNames,
    birthDate = birthDate
  )
}
