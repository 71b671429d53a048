/*
 * Identifies the client whose cards are requested; networkOnly defaults to false.
 */
package creditcard

import com.weldaza.fma.core.domain.SubscriberClientId

data class CreditCardParam(val subscriberClientId: SubscriberClientId, val networkOnly: Boolean = false)
