/*
 * Copies a subscriber info response into the domain SubscriberInfo, field for field: id, name and
 * country code.
 */
package app.lorrenor.mapper

import com.weldaza.fma.core.data.remote.service.SubscriberInfoResponse
import com.weldaza.fma.core.domain.SubscriberInfo

object SubscriberInfoResponseMapper {
    fun map(response: SubscriberInfoResponse) =
        SubscriberInfo(response.subscriberId, response.name, response.countryCode)
}
