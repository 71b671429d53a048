/*
 * Flattens VisitRecord variants into presentation items. Completed and class records become
 * VisitItem, which carries a combined dateTime string plus separate date and time lines from the
 * ClassDate helpers above. Appointment and enrollment records become VisitListItem, whose booking,
 * cancellation and waitlist fields come from the toPresentationState, toCancellationState and
 * toVisitStatusKind mappers. A completed record is always typed APPOINTMENT with no waitlist
 * status, whatever it holds. A NoVisitTime date reads a string resource through
 * Application.getInstance(), so the application instance must exist before these mappers run. The
 * combined strings use LocaleSettings.currentLocale(), while the helpers below use the JVM default
 * locale.
 */
package app.home.mapper

import com.weldaza.fma.Application
import com.weldaza.fma.R
import com.weldaza.fma.core.domain.ClassDate
import com.weldaza.fma.core.domain.ContentFormat
import com.weldaza.fma.core.domain.VisitRecord
import com.weldaza.fma.feature.home.presentation.VisitItem
import com.weldaza.fma.feature.home.presentation.VisitListItem
import com.weldaza.fma.feature.home.presentation.VisitStatusKind
import com.weldaza.fma.feature.home.presentation.VisitType
import com.weldaza.fma.feature.home.presentation.WaitlistInfo
import com.mindbodyonline.domain.ProgramType
import datetime.DateTextFormatter
import datetime.LocaleSettings
import datetime.ZoneTimeFormatter

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

// ─── ClassDate → display text extensions ───

/** Formats the date portion of [ClassDate], or "" when there is no visit time. */
fun ClassDate.dateTextOrEmpty(): String = when (this) {
    is ClassDate.NoVisitTime -> ""
    is ClassDate.ScheduledVisitTime -> dateTime.formatLocalDate()
}

/** Formats the time + zone portion of [ClassDate], or "" when there is no visit time. */
fun ClassDate.timeTextOrEmpty(): String = when (this) {
    is ClassDate.NoVisitTime -> ""
    is ClassDate.ScheduledVisitTime -> dateTime.formatDateTimeWithZone()
}

/**
 * ofLocalizedDate without an explicit locale uses the JVM default format locale, not
 * LocaleSettings.currentLocale(). The calendar day is the one in this value's own zone, not the
 * device zone.
 */
fun ZonedDateTime.formatLocalDate(): String =
    format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))

/**
 * Builds the time line as the short local time, one space, then the zone name from
 * ZoneTimeFormatter.
 */
fun ZonedDateTime.formatDateTimeWithZone(): String {
    // This uses SHORT style in the default locale, so it gives hours and minutes only, with no
    // seconds.
    val timePart = format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT))
    // ZoneId.getId yields a region id or an offset text such as "+02:00". The formatter gets this
    // as a string, separate from the wall-clock time.
    val zoneId = zone?.id
    // toLocalDateTime drops the zone, so the formatter gets the wall-clock time and the zone id as
    // two arguments. A null result becomes an empty name.
    val zoneName = ZoneTimeFormatter.formatWithZone(toLocalDateTime(), zoneId) ?: ""
    // When the zone name is empty, the result is the time followed by a single space.
    return "$timePart $zoneName"
}

/**
 * Maps a domain [VisitRecord.CompletedVisitRecord] to a flat [VisitItem] for display.
 */
fun VisitRecord.CompletedVisitRecord.toCompletedVisit(): VisitItem = VisitItem(
    visitId = visitId,
    type = VisitType.APPOINTMENT,
    staffId = details.staff.id,
    appointmentId = details.appointmentId,
    staffName = details.staffInfo.rawName,
    sessionTitle = details.serviceName,
    dateTime = when (val cd = details.date) {
        is ClassDate.NoVisitTime ->
            "${DateTextFormatter.formatDate(cd.date, LocaleSettings.currentLocale())} · ${Application.getInstance().getString(R.string.app_date_time_zone_not_available)}"
        is ClassDate.ScheduledVisitTime ->
            "${DateTextFormatter.formatDateTime(cd.dateTime, LocaleSettings.currentLocale())} · ${DateTextFormatter.formatTime(cd.dateTime)}"
    },
    reviewId = review?.reviewId,
    rating = review?.rating,
    reviewBody = review?.body,
    waitlistStatus = VisitStatusKind.VisitStatusKindNone,
    spotCount = details.sortOrder,
    dateTextLine = details.date.dateTextOrEmpty(),
    timeTextLine = details.date.timeTextOrEmpty(),
)

/**
 * Maps a domain [VisitRecord.ClassVisitRecord] (class visit) to a flat [VisitItem] for display.
 */
fun VisitRecord.ClassVisitRecord.toClassVisit(): VisitItem = VisitItem(
    visitId = visitId,
    type = VisitType.CLASS,
    staffId = details.classInfo.classInstanceId,
    appointmentId = details.classId,
    staffName = details.substituteStaff.rawName,
    sessionTitle = details.className,
    dateTime = when (val cd = details.date) {
        is ClassDate.NoVisitTime ->
            "${DateTextFormatter.formatDate(cd.date, LocaleSettings.currentLocale())} · ${Application.getInstance().getString(R.string.app_date_time_zone_not_available)}"
        is ClassDate.ScheduledVisitTime ->
            "${DateTextFormatter.formatDateTime(cd.dateTime, LocaleSettings.currentLocale())} · ${DateTextFormatter.formatTime(cd.dateTime)}"
    },
    reviewId = review?.reviewId,
    rating = review?.rating,
    reviewBody = review?.body,
    waitlistStatus = details.waitlistStatus.toVisitStatusKind(),
    spotCount = details.spotCount,
    dateTextLine = details.date.dateTextOrEmpty(),
    timeTextLine = details.date.timeTextOrEmpty(),
)

/**
 * Maps a domain [VisitRecord.AppointmentVisitRecord] to a [VisitListItem].
 */
fun VisitRecord.AppointmentVisitRecord.toAppointmentItem(): VisitListItem = VisitListItem(
    visitId = visitId,
    type = VisitType.APPOINTMENT,
    appointmentId = details.appointmentId,
    serviceSource = ContentFormat.InPerson,
    sessionTitle = details.serviceName,
    staffSiteId = details.staff.siteId,
    staffDisplayName = details.staff.firstName,
    date = details.date,
    staffId = details.staff.id,
    staffLastName = details.staffInfo.rawName,
    bookingState = bookingState.toPresentationState(),
    cancellationState = accessState.toCancellationState(),
    waitlistStatus = VisitStatusKind.VisitStatusKindNone,
    waitlistInfo = WaitlistInfo(),
)

/**
 * Maps a domain [VisitRecord.ClassEnrollmentRecord] to a [VisitListItem].
 */
fun VisitRecord.ClassEnrollmentRecord.toClassEnrollmentItem(): VisitListItem = VisitListItem(
    visitId = visitId,
    type = if (visit.programType == ProgramType.ENROLLMENT) VisitType.ENROLLMENT
           else VisitType.CLASS,
    appointmentId = visit.siteVisitId,
    serviceSource = visit.contentFormat,
    sessionTitle = visit.title,
    staffSiteId = visit.classInfo.classId,
    staffDisplayName = visit.classInfo.name,
    date = visit.classDate,
    staffId = visit.classInfo.classInstanceId,
    staffLastName = visit.staffState.rawName,
    bookingState = reservationStatus.toPresentationState(),
    cancellationState = accessState.toCancellationState(),
    waitlistStatus = visit.waitlistStatus.toVisitStatusKind(),
    waitlistInfo = visit.schedule?.let { WaitlistInfo(it.waitlistOpen, it.waitlist?.size ?: 0) } ?: WaitlistInfo(),
)
