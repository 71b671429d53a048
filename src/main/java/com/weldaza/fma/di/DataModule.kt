/*
 * Koin module that wires the data layer. One StudioBackend is bound to four service interfaces.
 * The caches, DAOs and repositories are singletons, and each get() is resolved from the graph by
 * the type of the parameter it fills. The version readers are factories, built anew for each
 * request. A Context must already be registered, because credentials and the version readers
 * resolve it.
 */
package com.weldaza.fma.di

import android.content.Context
import com.weldaza.fma.core.data.LocationRepositoryImpl
import com.weldaza.fma.core.data.SubscriberClientProfileRepositoryImpl
import com.weldaza.fma.core.data.SubscriberInfoRepositoryImpl
import com.weldaza.fma.core.data.cache.GlobalSettingsDao
import com.weldaza.fma.core.data.cache.LocationDao
import com.weldaza.fma.core.data.cache.SubscriberClientProfileCache
import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.remote.service.RemoteWapService
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService
import com.weldaza.fma.core.domain.interactor.GetAppInternalVersion
import com.weldaza.fma.core.domain.interactor.GetAppVersionNumber
import com.weldaza.fma.core.functional.CoalescenceOwner
import com.weldaza.fma.core.functional.InFlightCoalescenceOwner
import com.weldaza.fma.stub.StudioBackend
import connectservice.ConnectUserService
import credentials.CredentialsManager
import locationservice.MbLocationService
import org.koin.dsl.binds
import org.koin.dsl.module
import repository.GymRepository
import repository.SubscriberClientProfileRepository
import repository.SubscriberInfoRepository

val dataModule = module {
    // binds registers this single under each listed interface, so a lookup of any of the four
    // returns the same StudioBackend.
    single { StudioBackend() } binds
        arrayOf(RemoteWapService::class, SubscriberGatewayService::class, ConnectUserService::class, MbLocationService::class)
    single { LocationDao() }
    single { WapLocationInfoDao() }
    single { GlobalSettingsDao() }
    single { SubscriberClientProfileCache() }
    single { SubscriberInfoCache() }
    single<CoalescenceOwner> { InFlightCoalescenceOwner() }
    // Credentials live in a private preferences file named "credentials", and stored values are
    // found only while that name stays the same.
    single { CredentialsManager(get<Context>().getSharedPreferences("credentials", Context.MODE_PRIVATE)) }
    factory { GetAppInternalVersion(get()) }
    factory { GetAppVersionNumber(get()) }
    // The eight get() calls are typed by the constructor's parameters, so each one resolves
    // whatever is bound for its parameter's type.
    single<GymRepository> { LocationRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    single<SubscriberClientProfileRepository> { SubscriberClientProfileRepositoryImpl(get(), get(), get()) }
    single<SubscriberInfoRepository> { SubscriberInfoRepositoryImpl(get(), get()) }
}
