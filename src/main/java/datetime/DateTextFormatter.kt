package datetime

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

object LocaleSettings {
    fun currentLocale(): Locale = Locale.getDefault()

    /** The date form the server takes, e.g. 1990-04-30. */
    fun dateFormatter(): DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
}

/** Visit date and time texts; date-times keep their own zone. */
object DateTextFormatter {
    fun formatDate(date: LocalDate, locale: Locale): String =
        date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(locale))

    /** The day of [dateTime], as [formatDate]. */
    fun formatDateTime(dateTime: ZonedDateTime, locale: Locale): String = formatDate(dateTime.toLocalDate(), locale)

    fun formatTime(dateTime: ZonedDateTime): String =
        dateTime.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
}

object ZoneTimeFormatter {
    /** The short name of zone [zoneId] at [dateTime], e.g. "CEST"; null without a zone. */
    fun formatWithZone(dateTime: LocalDateTime, zoneId: String?): String? =
        zoneId?.let { dateTime.atZone(ZoneId.of(it)).format(DateTimeFormatter.ofPattern("zzz")) }
}
