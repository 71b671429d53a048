package settingsrequest

data class SiteSettingsRequest(val siteId: String)

/** Whether the site lets clients join class waitlists. */
data class WaitlistSetting(val siteId: String, val isEnabled: Boolean)
