package welsara

import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.mindbodyonline.connect.api.model.UserProfile
import datetime.LocaleSettings
import stringutils.safeString
import java.time.LocalDate

/**
 * Field names match the entity's, except that clientCreditCardJson is stored under
 * clientCreditCard.
 */
fun SubscriberClientProfile.toUserEntity(): SubscriberClientProfileEntity {
  return SubscriberClientProfileEntity(
    identityUserId = identityUserId.value,
    siteID = siteId.value,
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
    clientCreditCard = clientCreditCardJson,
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

/**
 * Maps a SubscriberClientProfile domain object to a UserProfile.
 */
fun SubscriberClientProfile.toUserProfile(): UserProfile {
  // A real birth date is formatted with the locale date formatter, while LocalDate.MAX skips
  // formatting and reaches safeString as null. isMale compares gender ignoring case, so "MALE"
  // gives true, and "female" or a null gender gives false.
  return UserProfile(
    id = id.safeString(),
    // LocalDate.MAX is treated as no birth date
    birthDate = birthDate.takeIf { it != LocalDate.MAX }?.format(LocaleSettings.dateFormatter()).safeString(),
    firstName = firstName.safeString(),
    lastName = lastName.safeString(),
    email = email.safeString(),
    marketingOptIn = marketingOptIn,
    address = address.safeString(),
    city = city.safeString(),
    state = state.safeString(),
    zip = zip.safeString(),
    country = country.safeString(),
    gender = gender.safeString(),
    mobilePhone = mobilePhone.safeString(),
    isMale = gender.equals("male", ignoreCase = true),
    profileImageUrl = profileImageUrl.safeString(),
    hasCorporations = hasCorporations,
    username = username.safeString(),
    nickname = nickname.safeString(),
    middleName = middleName.safeString(),
    suffix = suffix.safeString(),
    phoneExtension = phoneExtension.safeString(),
    fax = fax.safeString(),
  )
}
