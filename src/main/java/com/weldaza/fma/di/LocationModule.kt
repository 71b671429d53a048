/*
 * Koin module for finding and choosing gyms. The owner id comes from an integer resource widened
 * to Long. The selected gym id is kept in the private "location" preferences file, and
 * MultiLocationCache serves as the LocationCache. Use cases and the picker view model are
 * factories, built anew for each injection, while InitializeApplicationData and PlacesClient are
 * singletons that the whole app shares.
 */
package com.weldaza.fma.di

import android.content.Context
import cache.LocationCache
import com.google.android.libraries.places.api.net.PlacesClient
import com.weldaza.fma.R
import com.weldaza.fma.feature.book.classes.domain.interactor.param.MultiLocationCache
import com.weldaza.fma.feature.location.domain.interactor.GetDistanceToLocation
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import org.koin.dsl.module
import owner.OwnerIdProvider

val locationModule = module {
    single { OwnerIdProvider(get<Context>().resources.getInteger(R.integer.app_owner_id).toLong()) }
    single { GetSelectedGymId(get<Context>().getSharedPreferences("location", Context.MODE_PRIVATE)) }
    factory { GetWapLocationsV2(get(), get()) }
    factory { UpdateLocationFavoriteStatus(get(), get(), get()) }
    single { InitializeApplicationData(get(), get(), get()) }
    factory { GetSelectedLocation(get(), get(), get()) }
    factory { GetDistanceToLocation(get(), get()) }
    factory { GetGymInfo(get()) }
    single<LocationCache> { MultiLocationCache(get()) }
    single { PlacesClient() }
    // As a factory, this gives each injection a fresh view model, so two places that resolve it do
    // not share state through it.
    factory { LocationPickerV2ViewModel(get(), get(), get(), get()) }
}
