/*
 * Builds SiteSettings from a flat list of named ScheduleItem entries belonging to one site, then
 * narrows the result into LocationMBOSettings. Each field is looked up by name. Its value is read
 * only when the item is the subtype that matches the expected type: AppointmentItem for strings,
 * ProgramItem for booleans, ClassItem for ints. A missing name and a mismatched subtype both fall
 * back to the given default. toSiteSettings needs a non-empty list in which every item shares the
 * same siteId.
 */
package sitesettings.mapping

import com.weldaza.fma.core.domain.ScheduleItem
import com.weldaza.fma.model.LocationMBOSettings
import sitesettings.SiteSettings
import java.util.Locale

val List<ScheduleItem>.siteId: String
    get() {
        // Throws IllegalStateException when the items carry two or more distinct site ids. An
        // empty list also fails this check because its set has size 0.
        val siteIds = map { it.siteId }.toSet()
        check(siteIds.size == 1) {
            "All SiteSettingEntity elements must share a siteId for conversion to SiteSettings"
        }
        return siteIds.single()
    }

/**
 * When names repeat, the first matching item wins.
 */
fun List<ScheduleItem>.findSettingByName(name: String) =
    firstOrNull { it.name == name }

fun ScheduleItem?.stringSettingOr(default: String): String =
    (this as? ScheduleItem.AppointmentItem)?.value ?: default

fun ScheduleItem?.booleanSettingOr(defaultValue: Boolean): Boolean =
    (this as? ScheduleItem.ProgramItem)?.value ?: defaultValue

fun ScheduleItem?.intSettingOr(defaultValue: Int): Int =
    (this as? ScheduleItem.ClassItem)?.value ?: defaultValue

@Throws(IllegalStateException::class)
fun List<ScheduleItem>.toSiteSettings(
    fallbackLocale: Locale = Locale.getDefault()
): SiteSettings {
    // This check runs first, so an empty list gets its own message instead of the siteId check's
    // message.
    if (isEmpty()) {
        throw IllegalStateException("Cannot create SiteSettings from empty list")
    }

    // With a fallback of en-US and no locale or country items, studioLocale becomes "en-US" and
    // both country codes become "US".
    return SiteSettings(
        siteId = siteId,
        studioLocale = findSettingByName("StudioLocale")
            .stringSettingOr(fallbackLocale.toLanguageTag()),
        studioCountryCode = findSettingByName("StudioCountryCode")
            .stringSettingOr(fallbackLocale.country),
        useRegionCurrency = findSettingByName("UseRegionCurrency")
            .intSettingOr(0),
        locationCountryCode = findSettingByName("LocationCountryCode")
            .stringSettingOr(fallbackLocale.country),
        appointmentRequestsOnly = findSettingByName("AppointmentRequestsOnly")
            .booleanSettingOr(false),
        appointmentStartByBookTime = findSettingByName("AppointmentStartByBookTime")
            .booleanSettingOr(false),
        substituteInRed = findSettingByName("SubstituteInRed")
            .booleanSettingOr(false),
        clientDocumentsEnabled = findSettingByName("ClientDocumentsEnabled")
            .booleanSettingOr(false),
        allowNewClientsToCreateAccounts = findSettingByName("AllowNewClientsToCreateAccounts")
            .booleanSettingOr(false),
        classSignInWindowInMinutes = findSettingByName("ClassSignInWindowInMinutes")
            .intSettingOr(20),
        classSelfSignInLookAheadWindowInMinutes = findSettingByName("ClassSelfSignInLookAheadWindowInMinutes")
            .intSettingOr(0),
        smsMessagesEnabled = findSettingByName("SmsMessagesEnabled")
            .booleanSettingOr(true)
    )
}

/**
 * appointmentAutoConfirmEnabled is the inverse of appointmentRequestsOnly. useRegionCurrency is
 * passed on unchanged as currencyRegionCountryCode.
 */
fun SiteSettings.toLocationMboSettings() = LocationMBOSettings(
    siteId = siteId,
    locale = studioLocale,
    currencyRegionCountryCode = useRegionCurrency,
    studioCountryCode = studioCountryCode,
    appointmentAutoConfirmEnabled = !appointmentRequestsOnly,
    appointmentStartByBookedTime = appointmentStartByBookTime,
    locationCountryCode = locationCountryCode
)
