/*
 * Formats dates with formatters kept per pattern string in a concurrent map, so each pattern is
 * parsed once and later calls reuse it.
 */
package com.mindbodyonline.connect.utils.time

import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/** Thread-safe date formatter, one cached instance per pattern; formats in the default zone. */
class FastDateFormat private constructor(private val formatter: DateTimeFormatter) {

    /**
     * The zone is read on each call, so a change of the system default zone shows in the next
     * format.
     */
    fun format(date: Date): String = formatter.withZone(ZoneId.systemDefault()).format(date.toInstant())

    companion object {
        private val instances = ConcurrentHashMap<String, FastDateFormat>()

        // An invalid pattern throws IllegalArgumentException from ofPattern, and nothing is cached
        // for it.
        fun getInstance(pattern: String): FastDateFormat =
            instances.getOrPut(pattern) { FastDateFormat(DateTimeFormatter.ofPattern(pattern)) }
    }
}
