/*
 * Domain models for account data: cached items, transactions, memberships with a three-value
 * status, payment methods, notification preferences and profile row kinds. Unlike their cache
 * rows, dates here are Date, and account and gift card balances are BigDecimal.
 */
package com.weldaza.fma.core.domain

import java.math.BigDecimal
import java.util.Date

data class CacheItem(
    val id: Long,
    val globalLocationId: Long,
    val identityUserId: String,
    val hasFamily: Boolean,
    val hasSiteUserAccount: Boolean
)

/**
 * Holds no site or user id, unlike BalanceEntity.
 */
data class Transaction(val id: Long, val date: Date, val amount: Double, val balance: Double)

data class Membership(
    val contractId: Long,
    val siteId: Long,
    val contractName: String,
    val isAutoRenewing: Boolean,
    val maxClasses: Int,
    val remainingClasses: Int,
    val expireDate: Date,
    val activatedDate: Date,
    val paymentDate: Date,
    val isPaid: Boolean,
    val contractPrice: Double,
    val status: Status,
    val billingPlanInfo: String,
    val amountToPayNow: Double,
    val remainingBalance: Double
) {
    /**
     * Only three values exist; MembershipEntity stores the status as the enum name.
     */
    enum class Status { ACTIVE, SUSPENDED, TERMINATED }
}

/** Open to kinds that have no cache row. */
abstract class PaymentMethod {
    /**
     * The balance is a BigDecimal here, where PaymentMethodEntity keeps it as a string.
     */
    data class Account(val guid: String, val balance: BigDecimal, val position: Int, val lastScanned: String) : PaymentMethod()

    data class CreditCardDetails(
        val guid: String,
        val name: String,
        val last4AccountNumber: String,
        val expirationDate: Date,
        val position: Int,
        val lastScanned: String
    ) : PaymentMethod()

    data class GiftCard(val guid: String, val barcode: String, val balance: BigDecimal, val position: Int) : PaymentMethod()

    /**
     * Unlike CreditCardDetails, it keeps the account id and has no lastScanned.
     */
    data class SavedCreditCard(
        val guid: String,
        val accountId: Long,
        val name: String,
        val last4AccountNumber: String,
        val expirationDate: Date,
        val position: Int
    ) : PaymentMethod()
}

sealed class Preference {
    enum class Type { EMAIL, SMS, PUSH }

    /**
     * Carries only a value, with no id or type, unlike PreferenceValue.
     */
    data class PreferenceOff(val value: String) : Preference()
    data class PreferenceValue(val id: Int, val type: Type, val value: String, val description: String) : Preference()
}

/** Kind of a profile list row; card details are pending items. */
sealed class ProfileItemType {
    object CreditCardDetails : ProfileItemType()
    object Visit : ProfileItemType()
}
