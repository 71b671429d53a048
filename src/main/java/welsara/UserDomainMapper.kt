/*
 * Rebuilds a subscriber client profile from its cache entity, the reverse of toUserEntity. The raw
 * identity user id and site id are wrapped through their from factories, and the stored
 * clientCreditCard column feeds clientCreditCardJson. Every other field is passed across
 * unchanged.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId

fun SubscriberClientProfileEntity.toDomain(): SubscriberClientProfile? {
  return SubscriberClientProfile(
    identityUserId = IdentityUserId.from(identityUserId),
    siteId = SiteId.from(siteID),
    id = id,
    birthDate = birthDate,
    firstName = firstName,
    lastName = lastName,
    email = email,
    marketingOptIn = marketingOptIn,
    address = address,
    city = city,
    state = state,
    zip = zip,
    country = country,
    gender = gender,
    mobilePhone = mobilePhone,
    clientCreditCardJson = clientCreditCard,
    clientIndexes = clientIndexes,
    profileImageUrl = profileImageUrl,
    hasCorporations = hasCorporations,
    username = username,
    nickname = nickname,
    middleName = middleName,
    suffix = suffix,
    phoneExtension = phoneExtension,
    fax = fax
  )
}
