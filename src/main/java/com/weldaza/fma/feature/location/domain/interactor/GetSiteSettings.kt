/*
 * Fetches a site's waitlist setting from the settings service, passing on only the request's site
 * id.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import settingsrequest.SiteSettingsRequest
import settingsrequest.WaitlistSetting

class GetSiteSettings(private val service: SiteSettingsService) {
    suspend operator fun invoke(request: SiteSettingsRequest): WaitlistSetting =
        service.getWaitlistSetting(request.siteId)
}
