package visitsrequest

import com.weldaza.fma.core.domain.SubscriberClientId
import java.time.ZonedDateTime

/** The visits of one client that start in [from, to). */
data class VisitsRequest(
    val subscriberClientId: SubscriberClientId,
    val from: ZonedDateTime,
    val to: ZonedDateTime,
)
