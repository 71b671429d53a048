package visitsparam

import java.time.ZonedDateTime

/** The window of upcoming visits: [days] days from [from]. */
data class UpcomingVisitsParam(
    val from: ZonedDateTime = ZonedDateTime.now(),
    val days: Long = 30,
)
