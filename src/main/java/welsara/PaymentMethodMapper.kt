/*
 * Converts a domain payment method into a single cache row, flattening each subtype into a
 * PaymentMethodEntity whose type string tells them apart. Fields that a subtype lacks are stored
 * as empty strings, and accountId as 0. Any subtype not listed yields null, so callers must handle
 * a missing entity.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.PaymentMethodEntity
import com.weldaza.fma.core.domain.PaymentMethod
import com.mindbodyonline.connect.utils.time.FastDateFormat

/**
 * Balances go through toPlainString, so they are stored without exponent notation. Expiration
 * dates use the pattern yyyy-MM, which drops the day.
 */
fun PaymentMethod.toEntity(): PaymentMethodEntity? {
    // Both credit card subtypes share the type "CreditCard", and only SavedCreditCard keeps a real
    // accountId. Account and CreditCardDetails keep lastScanned, while GiftCard and
    // SavedCreditCard store it empty.
    return when (this) {
        is PaymentMethod.Account -> PaymentMethodEntity(
            guid = guid,
            accountId = 0L,
            type = "Account",
            name = "",
            last4AccountNumber = "",
            expirationDate = "",
            barcode = "",
            balance = balance.toPlainString(),
            position = position,
            lastScanned = lastScanned
        )

        is PaymentMethod.CreditCardDetails -> PaymentMethodEntity(
            guid = guid,
            accountId = 0L,
            type = "CreditCard",
            name = name,
            last4AccountNumber = last4AccountNumber,
            expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
            barcode = "",
            balance = "",
            position = position,
            lastScanned = lastScanned
        )

        is PaymentMethod.GiftCard -> PaymentMethodEntity(
            guid = guid,
            accountId = 0L,
            type = "GiftCard",
            name = "",
            last4AccountNumber = "",
            expirationDate = "",
            barcode = barcode,
            balance = balance.toPlainString(),
            position = position,
            lastScanned = ""
        )

        is PaymentMethod.SavedCreditCard -> PaymentMethodEntity(
            guid = guid,
            type = "CreditCard",
            last4AccountNumber = last4AccountNumber,
            name = name,
            expirationDate = FastDateFormat.getInstance("yyyy-MM").format(expirationDate),
            barcode = "",
            balance = "",
            position = position,
            accountId = accountId,
            lastScanned = ""
        )

        else -> {
            // Any other subtype has no cache form.
            null
        }
    }
}
