/*
 * Flattens a membership into its cache entity for a given user. The expire, activation and payment
 * dates are written as BACKEND_FORMAT strings, and the status is stored as its name. The userId
 * argument, not any membership field, fills familyAccountSubscriberId.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.MembershipEntity
import com.weldaza.fma.core.domain.Membership
import timeformats.DateFormats

fun Membership.toEntity(userId: String): MembershipEntity {
  return MembershipEntity(
    contractId = contractId,
    siteId = siteId,
    contractName = contractName,
    isAutoRenewing = isAutoRenewing,
    maxClasses = maxClasses,
    remainingClasses = remainingClasses,
    expiredDate = DateFormats.BACKEND_FORMAT.format(expireDate),
    activationDate = DateFormats.BACKEND_FORMAT.format(activatedDate),
    paymentDueDate = DateFormats.BACKEND_FORMAT.format(paymentDate),
    isPaid = isPaid,
    contractPrice = contractPrice,
    status = status.name,
    billingPlanInfo = billingPlanInfo,
    amountToPayNow = amountToPayNow,
    remainingBalance = remainingBalance,
    familyAccountSubscriberId = userId
  )
}
