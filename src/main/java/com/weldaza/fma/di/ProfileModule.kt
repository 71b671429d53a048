/*
 * Koin module for profile and visit features. One StudioAccountBackend is bound to four service
 * interfaces, and the repositories are built on top of it. ProfileSession keeps its state in a
 * private preferences file named by ProfileSession.NAME. The session, dispatcher, repositories and
 * ReportForcedLogoutEvents are singletons, and the remaining use cases are factories, built anew
 * for each injection.
 */
package com.weldaza.fma.di

import android.content.Context
import com.weldaza.fma.core.data.remote.service.ClientCreditCardService
import com.weldaza.fma.core.data.remote.service.SiteSettingsService
import com.weldaza.fma.core.data.remote.service.UserVisitsService
import com.weldaza.fma.core.domain.interactor.ReportForcedLogoutEvents
import com.weldaza.fma.core.functional.DispatcherProvider
import com.weldaza.fma.feature.familyaccounts.domain.GetSelectedSubscriberClientId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocationSubscriberId
import com.weldaza.fma.feature.location.domain.interactor.GetSiteSettings
import com.weldaza.fma.feature.profile.domain.ProfileSession
import com.weldaza.fma.feature.profile.domain.interactor.*
import com.weldaza.fma.stub.StudioAccountBackend
import org.koin.dsl.binds
import org.koin.dsl.module
import reporting.UserLogoutReportingService
import repository.ClientCreditCardRepository
import repository.ClientCreditCardRepositoryImpl
import repository.UserVisitsRepository
import repository.UserVisitsRepositoryImpl

val profileModule = module {
    // Any of the four listed services resolves to this one backend instance, so it is created once
    // however many of them are injected.
    single { StudioAccountBackend() } binds arrayOf(
        UserVisitsService::class, SiteSettingsService::class, ClientCreditCardService::class,
        UserLogoutReportingService::class,
    )
    single { ProfileSession(get<Context>().getSharedPreferences(ProfileSession.NAME, Context.MODE_PRIVATE)) }
    single { DispatcherProvider() }
    single<UserVisitsRepository> { UserVisitsRepositoryImpl(get()) }
    single<ClientCreditCardRepository> { ClientCreditCardRepositoryImpl(get()) }
    // As a singleton, every injection shares one reporter, and its two dependencies are resolved
    // once, when it is first created.
    single { ReportForcedLogoutEvents(get(), get()) }
    factory { GetSelectedSubscriberClientId(get()) }
    factory { GetSelectedSubscriberClientProfile(get(), get(), get()) }
    factory { GetPrimarySubscriberClientProfile(get(), get(), get()) }
    factory { GetGymSettings(get(), get(), get()) }
    factory { GetSiteSettings(get()) }
    factory { GetVisitsRequestBuilder(get()) }
    factory { GetUpcomingVisits(get(), get(), get()) }
    factory { GetSelectedLocationSubscriberId(get(), get()) }
    factory { GetSubscriberCreditCard(get(), get()) }
    factory { GetUniqueAppSiteIds(get()) }
}
