package com.weldaza.fma.core.data.remote.service

import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.VisitEntity
import com.weldaza.fma.model.ClientCreditCard
import settingsrequest.WaitlistSetting
import visitsrequest.VisitsRequest

interface UserVisitsService {
    /** The client's visits in the request's window, by start time. */
    suspend fun getVisits(request: VisitsRequest): List<VisitEntity>
}

interface SiteSettingsService {
    suspend fun getWaitlistSetting(siteId: String): WaitlistSetting
}

interface ClientCreditCardService {
    /** Throws NoSuchElementException when the client has no card on file at the site. */
    suspend fun getClientCreditCard(subscriberId: Long, subscriberClientId: SubscriberClientId): ClientCreditCard
}
