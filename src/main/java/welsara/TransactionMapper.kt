/*
 * Builds a cached balance row from a transaction for a given user and site.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.BalanceEntity
import com.weldaza.fma.core.domain.Transaction

/**
 * Map a [Transaction] to a [BalanceEntity]
 */
fun Transaction.toBalanceEntity(userId: String, siteId: String): BalanceEntity {
    // Arguments are positional, so their order must match BalanceEntity's constructor.
    return BalanceEntity(
        id,
        date.time,
        amount,
        balance,
        siteId,
        userId
    )
}
