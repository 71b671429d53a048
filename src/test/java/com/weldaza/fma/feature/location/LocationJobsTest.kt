/*
 * Drives the location picker view model and the location interactors against the Koin graph under
 * Robolectric, using the locations that graph serves. View models are built through picker, which
 * observes the list so that it loads. idle drains the main looper after each call, because results
 * are posted there. Per test, a repository or service is changed by Kotlin interface delegation:
 * an object forwards to the real Koin instance and overrides one method to delay, count or fail.
 * Work that runs off the main looper is awaited by polling against a ten-second deadline.
 */
package com.weldaza.fma.feature.location

import android.Manifest
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import com.weldaza.fma.core.data.remote.service.RemoteWapService
import com.weldaza.fma.core.domain.CheckUserResult
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.feature.location.domain.interactor.GetDistanceToLocation
import com.weldaza.fma.feature.location.domain.interactor.GetGymInfo
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedGymId
import com.weldaza.fma.feature.location.domain.interactor.GetSelectedLocation
import com.weldaza.fma.feature.location.presentation.viewmodel.LocationPickerV2ViewModel
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import cache.LocationCache
import filter.LocationFilter
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import location.picker.AutocompleteItem
import location.picker.LocationViewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.CachePolicy
import repository.GymRepository
import requests.LocationsRequest
import tracking.AnalyticsTracker
import tracking.breadcrumb.AnalyticsScreens
import android.location.Location as AndroidLocation

@RunWith(RobolectricTestRunner::class)
class LocationJobsTest {
    /**
     * Resolves from the global Koin context by reified type, so the type expected at the call site
     * chooses the definition.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    /**
     * Runs every task queued on the main looper. Work posted there does not run until this is
     * called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * A replacement repo goes only into GetWapLocationsV2, and a replacement init goes only into
     * the view model. Every other dependency comes from Koin.
     */
    private fun picker(init: InitializeApplicationData = koin(), repo: GymRepository = koin()) =
        LocationPickerV2ViewModel(GetWapLocationsV2(repo, koin()), init, koin(), koin()).observed()

    /** As a screen shows it: the list is only built while observed. */
    private fun LocationPickerV2ViewModel.observed() = also { locations.observeForever {}; idle() }

    /**
     * Selects the gym at index in the loaded list. If an id is given, the gym's id is replaced by
     * it first, so the gym no longer matches a real one. It then drains the looper and returns the
     * view state. The list must already be loaded, or the !! throws.
     */
    private fun LocationPickerV2ViewModel.select(index: Int, id: Int? = null): LocationViewState? {
        val gym = locations.value!![index].locationEntity
        selectGym(if (id == null) gym else gym.copy(id = id), AnalyticsScreens.locationPicker(), "list")
        idle()
        return viewState.value
    }

    @Test
    fun j1PickerSortsByDistanceSearchesPlacesAndSelects() {
        val vm = koin<LocationPickerV2ViewModel>().observed()
        // The count reported by the view model matches the size of the loaded list.
        assertEquals(vm.locations.value!!.size, vm.getLocationCount())
        // Setting the user's position recomputes the distances. The new list is posted, so idle is
        // needed before reading it.
        vm.updateUserLatLng(40.7506, -73.9935)
        idle()
        val items = vm.locations.value!!
        // The list must already be in ascending order of distance.
        assertEquals(items.sortedBy { it.distance }, items)
        // The nearest gym, 101, is focused, and its distance reads 0.2 in locale units.
        assertEquals(listOf(101, true, "0.2"), items[0].run { listOf(locationEntity.id, focused, distanceInLocaleUnits) })
        // Centred on it again: the same spot moves by 1e-7 degrees.
        assertEquals(LatLng(40.7506 + .0000001, -73.9971 + .0000001), vm.mapCenterLiveData.value)
        vm.searchPlaces("BEDFORD") {}
        idle()
        // single() fails unless the search returned exactly one place.
        vm.selectAutocompleteItem(vm.autocompleteResultsLiveData.value!!.single(), "search", false)
        idle()
        // Choosing the place moves the user's position to its coordinates, so the list re-sorts
        // with 102 nearest.
        assertEquals(LatLng(40.7170, -73.9567), vm.userLatLngLiveData.value)
        assertEquals(102, vm.locations.value!![0].locationEntity.id)
        assertEquals(LocationViewState.Success, vm.select(0))
        // The last breadcrumb records the selection's outcome under "status".
        assertEquals("succeeded", AnalyticsTracker.breadcrumbs.last().attributes["status"])
    }

    @Test
    fun selectingAGymPostsTheStateOfItsInitializationResult() {
        val vm = picker()
        assertEquals(LocationViewState.Success, vm.select(0))
        // The first gym selects cleanly, and the second returns RestartRequired.
        assertEquals(LocationViewState.RestartRequired, vm.select(1))
        // An id that matches no gym gives Failure, and the error message is copied into the
        // breadcrumb's "reason".
        val failure = vm.select(0, id = 999) as LocationViewState.Failure
        assertEquals(failure.error.message, AnalyticsTracker.breadcrumbs.last().attributes["reason"])
        val real = koin<GymRepository>()
        // Every repository call stays real except checkUserSuspend, which returns settings with
        // isEnabled false. With it, selection asks for reauthentication.
        val checkFails = object : GymRepository by real {
            override suspend fun checkUserSuspend(ownerId: Int) = CheckUserResult(FlagSettings(ownerId, isEnabled = false))
        }
        assertEquals(LocationViewState.ReauthRequired, picker(InitializeApplicationData(checkFails, koin(), koin())).select(0))
    }

    @Test
    fun aSelectionWhileAnotherRunsStaysLoading() {
        val gate = CompletableDeferred<Unit>()
        val real = koin<GymRepository>()
        // getLocationSuspend suspends until the gate completes, which holds the first selection in
        // flight.
        val slow = object : GymRepository by real {
            override suspend fun getLocationSuspend(gymId: Int, source: CachePolicy?) =
                gate.await().let { real.getLocationSuspend(gymId, source) }
        }
        val vm = picker(InitializeApplicationData(slow, koin(), koin()))
        // The looper is not drained here, so the first selection is still waiting on the gate.
        vm.selectGym(vm.locations.value!![0].locationEntity, AnalyticsScreens.locationPicker(), "list")
        // While the first selection is pending, the state is Loading even after the second call is
        // processed.
        assertEquals(LocationViewState.Loading, vm.select(1))
        // Releasing the gate lets the first selection finish, and the state ends as Success.
        gate.complete(Unit)
        idle()
        assertEquals(LocationViewState.Success, vm.viewState.value)
    }

    @Test
    fun emptyQueryClearsResultsWithoutSearching() {
        val vm = picker()
        var completed = 0
        // The callback counts searches that complete.
        vm.searchPlaces("new york") { completed++ }
        idle()
        assertEquals(listOf("Penn Station", "Central Park"), vm.autocompleteResultsLiveData.value!!.map { (it as AutocompleteItem.Prediction).title })
        // An empty query clears the results without searching, so the callback does not run and
        // completed stays 1.
        vm.searchPlaces("") { completed++ }
        idle()
        assertEquals(emptyList<AutocompleteItem>(), vm.autocompleteResultsLiveData.value)
        assertEquals(1, completed)
    }

    @Test
    fun favouritingFlipsTheBackendFlagAndReloads() {
        val vm = picker()
        vm.favoriteLocation(vm.locations.value!!.first { it.locationEntity.id == 102 }.locationEntity)
        // The update runs on GlobalScope, off the main looper: wait for the reloaded list.
        val end = System.currentTimeMillis() + 10_000
        // Polls until the reloaded list marks 102 as a favourite. The assert fails the test after
        // ten seconds instead of letting it hang.
        while (!vm.locations.value!!.first { it.locationEntity.id == 102 }.locationEntity.isFavorite) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
            // idle lets the posted list update reach value.
            idle()
        }
    }

    @Test
    fun aFailedFavouriteStillReloadsWithoutCrashing() {
        val real = koin<GymRepository>()
        val loads = AtomicInteger()
        // Counts every list load, including the one made when the view model is first observed.
        val counting = object : GymRepository by real {
            override suspend fun getLocationListSuspend(params: LocationFilter, source: CachePolicy?) =
                loads.incrementAndGet().let { real.getLocationListSuspend(params, source) }
        }
        // Every service call is real except updateFavorite, which throws IOException.
        val offline = object : RemoteWapService by koin<RemoteWapService>() {
            override suspend fun updateFavorite(gymId: Int, favorite: Boolean) = throw IOException("offline")
        }
        val vm = LocationPickerV2ViewModel(GetWapLocationsV2(counting, koin()), koin(),
            UpdateLocationFavoriteStatus(offline, real, koin()), koin()).observed()
        val crashes = CopyOnWriteArrayList<Throwable>()
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // The default handler catches exceptions thrown on any thread that has no handler of its
        // own, such as the background update. It is restored afterwards.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        vm.favoriteLocation(vm.locations.value!![0].locationEntity)
        val end = System.currentTimeMillis() + 10_000
        // The loop ends once the list has loaded three times or as soon as a crash is caught.
        while (loads.get() < 3 && crashes.isEmpty()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(10)
            idle()
        }
        // The handler is restored before the assertion, so a failing assertion does not leave it
        // installed.
        Thread.setDefaultUncaughtExceptionHandler(previous)
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun aFailedLoadPostsFailure() {
        val offline = object : GymRepository by koin<GymRepository>() {
            override suspend fun getLocationListSuspend(params: LocationFilter, source: CachePolicy?): List<Location> =
                throw IOException("offline")
        }
        val crashes = mutableListOf<Throwable>()
        // Any exception that reaches this thread's uncaught handler while the picker is built is
        // recorded instead.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val vm = picker(repo = offline)
        // Setting null removes the thread's own handler again.
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        // The IOException's message reaches the Failure state, and the list stays empty.
        assertEquals("offline", (vm.viewState.value as LocationViewState.Failure).error.message)
        assertEquals(emptyList<Any>(), vm.locations.value.orEmpty())
        assertEquals(0, vm.getLocationCount())
    }

    @Test
    fun j2SelectedLocationDistancesGymInfoAndCache() = runBlocking {
        // Selects site 101 before the interactors read the selection.
        koin<GetSelectedGymId>().select(101)
        // asSuspending returns the selected location directly, while invoking returns a flow whose
        // first value is the same location.
        val downtown = koin<GetSelectedLocation>().asSuspending()
        assertEquals(101, koin<GetSelectedLocation>()().first().id)
        val brooklyn = koin<GetWapLocationsV2>()(LocationsRequest()).first { it.id == 102 }
        // No device position has been granted in this test, and the distance to 102 is expected to
        // read 3.1 mi.
        assertEquals(mapOf(brooklyn to "3.1 mi"), koin<GetDistanceToLocation>()(listOf(brooklyn)).getOrThrow())
        // GetGymInfo maps a flow of Long ids to gym info, so 102 resolves to that gym's name.
        assertEquals("Brooklyn Loft", koin<GetGymInfo>()(flowOf(102L)).first().name)
        // The cache falls back to the selected location when its list lacks it.
        val cache = koin<LocationCache>()
        // The list that is set lacks 101, so getLocations returns only the selected location
        // rather than the list.
        cache.setLocations(listOf(brooklyn))
        assertEquals(listOf(downtown), cache.getLocations())
    }

    @Test
    fun withoutASelectedGymTheLastLocationIsUsed() = runBlocking {
        // 999 matches no location.
        koin<GetSelectedGymId>().select(999)
        // Both the suspending form and the flow resolve to location 103.
        assertEquals(103, koin<GetSelectedLocation>().asSuspending().id)
        assertEquals(103, koin<GetSelectedLocation>()().first().id)
    }

    @Test
    fun distancesComeFromTheDevicePositionWhenThereIsOne() = runBlocking {
        val distances = koin<GetDistanceToLocation>()
        // A null list gives an empty map without needing a device position.
        assertEquals(emptyMap<Any, String>(), distances(null).getOrThrow())
        val app = RuntimeEnvironment.getApplication()
        // The permission must be granted before the last known fix can be read.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(LocationManager::class.java)
        // With a GPS fix at this point, the distance to 102 reads 0 mi.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            AndroidLocation(LocationManager.GPS_PROVIDER).apply { latitude = 40.7178; longitude = -73.9571 })
        val brooklyn = koin<GetWapLocationsV2>()(LocationsRequest()).first { it.id == 102 }
        assertEquals("0 mi", distances(listOf(brooklyn)).getOrThrow()[brooklyn])
    }
}
