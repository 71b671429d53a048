/*
 * Holds one site's configuration as a plain value: locale and country codes, appointment and class
 * sign-in rules, and feature switches. Equality covers every field.
 */
package sitesettings

data class SiteSettings(
    val siteId: String,
    val studioLocale: String,
    val studioCountryCode: String,
    val useRegionCurrency: Int,
    val locationCountryCode: String,
    val appointmentRequestsOnly: Boolean,
    val appointmentStartByBookTime: Boolean,
    val substituteInRed: Boolean,
    val clientDocumentsEnabled: Boolean,
    val allowNewClientsToCreateAccounts: Boolean,
    val classSignInWindowInMinutes: Int,
    val classSelfSignInLookAheadWindowInMinutes: Int,
    val smsMessagesEnabled: Boolean
)
