/*
 * Plain data classes for account-related cache rows: tabs, transactions, profiles, contracts,
 * memberships, payment methods and staff. None implements Expiring, so none carries an expiry
 * stamp. Dates are held as epoch millis, strings or LocalDate, never as Date.
 */
package com.weldaza.fma.core.data.cache.entities

import java.time.LocalDate

/** A cached booking tab; at most one of the three flags is expected to be set. */
data class AppointmentEntity(
    val tabTitle: String,
    val siteId: Long,
    val locationId: Long,
    val isClassTab: Boolean = false,
    val isProgramTab: Boolean = false,
    val isAppointmentTab: Boolean = false,
    val appointmentIds: List<Long>? = null,
    val emptyDescription: String? = null
)

/** One account transaction; [date] in epoch milliseconds. */
data class BalanceEntity(
    val id: Long,
    val date: Long,
    val amount: Double,
    val balance: Double,
    val siteId: String,
    val userId: String
)

/**
 * The same fields as the domain CacheItem, one to one.
 */
data class CacheItemEntity(
    val id: Long,
    val globalLocationId: Long,
    val identityUserId: String,
    val hasFamily: Boolean,
    val hasSiteUserAccount: Boolean
)

/**
 * corporationNames is a list and birthDate a LocalDate, unlike UserProfile, where the birth date
 * is a string that is empty when unknown.
 */
data class ConnectUserProfileEntity(
    val id: Long,
    val username: String,
    val firstName: String,
    val lastName: String,
    val address: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val gender: String,
    val country: String,
    val optInMarketingEmails: Boolean,
    val phone: String,
    val profileImageUrl: String,
    val identityUserId: String,
    val corporationNames: List<String>,
    val birthDate: LocalDate
)

/**
 * Unlike most rows here, identityUserId is a Long, not a String.
 */
data class ContractEntity(
    val id: Long,
    val identityUserId: Long,
    val siteId: Long,
    val connectSubscriberId: Long
)

/**
 * id is a String, while siteId and familyId are Longs.
 */
data class FamilyAccountEntity(
    val id: String,
    val identityUserId: String,
    val siteId: Long,
    val familyId: Long
)

data class ItemEntity(
    val id: Int,
    val name: String,
    val value: String,
    val description: String
)

/** Dates are backend-format strings, status the enum name. */
data class MembershipEntity(
    val contractId: Long,
    val siteId: Long,
    val contractName: String,
    val isAutoRenewing: Boolean,
    val maxClasses: Int,
    val remainingClasses: Int,
    val expiredDate: String,
    val activationDate: String,
    val paymentDueDate: String,
    val isPaid: Boolean,
    val contractPrice: Double,
    val status: String,
    val billingPlanInfo: String,
    val amountToPayNow: Double,
    val remainingBalance: Double,
    val familyAccountSubscriberId: String
)

/** [type] is "Account", "CreditCard" or "GiftCard"; [balance] a plain decimal string. */
data class PaymentMethodEntity(
    val guid: String,
    val accountId: Long,
    val type: String,
    val name: String,
    val last4AccountNumber: String,
    val expirationDate: String,
    val barcode: String,
    val balance: String,
    val position: Int,
    val lastScanned: String
)

/**
 * siteId is a String here, whereas StaffMember keeps it as a Long. The active, visible and
 * bookable flags match StaffMember's.
 */
data class StaffEntity(
    val id: Long,
    val siteId: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    val email: String,
    val bio: String,
    val imageUrl: String,
    val gender: String,
    val indieHandle: String,
    val isActive: Boolean,
    val isVisible: Boolean,
    val isBookable: Boolean
)
