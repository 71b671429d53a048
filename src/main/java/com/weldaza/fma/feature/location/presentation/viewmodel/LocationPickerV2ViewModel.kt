/*
 * Backs a location picker screen: it loads locations, orders them by distance from a user
 * position, tracks which one is focused, and runs place-search autocomplete and location
 * selection. Three private LiveData sources feed the locations mediator: loaded locations, user
 * position and focused location. The mediator rebuilds the picker items whenever any of them
 * changes, and that rebuild can also move the map center and focus the first item. Search goes
 * through PlacesClient with one session token, which is created on the first non-empty query and
 * cleared once a prediction's place is fetched. Choosing a location posts Loading, runs
 * InitializeApplicationData, then posts a result state on viewState, with analytics breadcrumbs
 * around most outcomes.
 */
package com.weldaza.fma.feature.location.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.functional.SingleLiveEvent
import com.weldaza.fma.feature.location.util.LocationUtils
import com.weldaza.fma.feature.navigation.domain.interactor.GetWapLocationsV2
import com.weldaza.fma.feature.navigation.domain.interactor.UpdateLocationFavoriteStatus
import com.weldaza.fma.feature.splash.domain.interactor.InitializeApplicationData
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.mindbodyonline.lumber.breadcrumb.NewRelicLog
import java.text.DecimalFormat
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import location.picker.AutocompleteItem
import location.picker.LocationPickerItemModel as LocationPickerItem
import location.picker.LocationViewState
import requests.FavoriteRequest
import requests.LocationsRequest
import tracking.breadcrumb.AnalyticsScreen
import tracking.breadcrumb.AnalyticsScreens
import tracking.breadcrumb.BreadcrumbComponents
import tracking.breadcrumb.BreadcrumbNames
import tracking.breadcrumb.BreadcrumbRegions
import tracking.AnalyticsTracker
import analytics.AnalyticsSources
import initialization.InitializationResult

class LocationPickerV2ViewModel(
    private val getWapLocations: GetWapLocationsV2,
    private val initializeApplicationData: InitializeApplicationData,
    private val updateLocationFavoriteStatus: UpdateLocationFavoriteStatus,
    private val placesClient: PlacesClient
) : ViewModel() {
    /**
     * Holds the latest autocomplete coroutine, so that a newer query can cancel an older one
     * before it posts results.
     */
    private var searchJob: Job? = null
    /**
     * Shared by every autocomplete request and by the fetchPlace call that follows a chosen
     * prediction. It is created lazily in searchPlaces and reset to null only after a successful
     * fetchPlace.
     */
    private var sessionToken: AutocompleteSessionToken? = null
    private val gyms = MutableLiveData<List<Location>>()
    private val userLatLng = MutableLiveData<LatLng>()
    private val mapCenter = MutableLiveData<LatLng>()
    private val focusedLocation = MutableLiveData<Location?>()
    private val _isLocationPermissionGranted = MutableLiveData<Boolean>()
    private val autoCompleteResults = MutableLiveData<List<AutocompleteItem>>()
    private val _viewState = SingleLiveEvent<LocationViewState>()
    /**
     * Used as totalLocations in breadcrumbs. It stays 0 until the count query in init returns.
     */
    private var locationCount = 0
    /**
     * Makes the permission flag in refresh be posted only by the first successful load, not by
     * reloads after favoriting.
     */
    private var needsInitialLoad = true
    /**
     * Formats distances with at most one decimal and no trailing zero: 1.04 becomes "1" and 5.25
     * becomes "5.2".
     */
    private val decimalFormat = DecimalFormat("#.#")

    /**
     * Read-only views of the private mutable state, so that only this class posts values.
     */
    val viewState: LiveData<LocationViewState> get() = _viewState
    val userLatLngLiveData: LiveData<LatLng> get() = userLatLng
    val mapCenterLiveData: LiveData<LatLng> get() = mapCenter
    val autocompleteResultsLiveData: LiveData<List<AutocompleteItem>> get() = autoCompleteResults
    val isLocationPermissionGranted: LiveData<Boolean> get() = _isLocationPermissionGranted

    /**
     * Any of the three sources firing recomputes the whole list from the last value of each.
     * Before the first locations arrive, the list is empty.
     */
    val locations: MediatorLiveData<List<LocationPickerItem>> = MediatorLiveData<List<LocationPickerItem>>().apply {
        // Last values delivered by each source
        var currentLocations: List<Location>? = null
        var currentLatLong: LatLng? = null
        var currentFocusedLocation: Location? = null
        addSource(gyms) {
            currentLocations = it
            value = buildLocationItems(currentLocations, currentLatLong, currentFocusedLocation)
        }
        addSource(userLatLng) {
            currentLatLong = it
            value = buildLocationItems(currentLocations, currentLatLong, currentFocusedLocation)
        }
        addSource(focusedLocation) {
            currentFocusedLocation = it
            value = buildLocationItems(currentLocations, currentLatLong, currentFocusedLocation)
        }
    }


    /**
     * Two independent coroutines start here: the page load from refresh, and a separate full-size
     * query used only for the analytics count.
     */
    init {
        refresh()
        viewModelScope.launch {
            // Asking for Int.MAX_VALUE locations makes the list size the total count.
            // locationCount stays 0 until this returns, and after a failed count.
            try {
                val totalLocations = getWapLocations.execute(LocationsRequest(Int.MAX_VALUE)).size
                setLocationCount(totalLocations)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    /**
     * Builds the picker items. Its result is an empty list when locations is null, for example
     * when no load has arrived yet. When a user position is known, each item carries its distance
     * and the list is sorted nearest first; otherwise distances are 0.0 with blank text and the
     * input order is kept.
     */
    private fun buildLocationItems(
        locations: List<Location>?,
        userLatLng: LatLng?,
        focusedLocation: Location?
    ) = locations?.let {
        val items = if (userLatLng != null) {
            it.map {
                val distance = LocationUtils.distanceInLocaleUnits(
                    userLatLng.latitude,
                    userLatLng.longitude,
                    it.latitude,
                    it.longitude
                )
                val prettyDistance = decimalFormat.format(distance)
                LocationPickerItem(
                    locationEntity = it,
                    distance = distance,
                    distanceInLocaleUnits = prettyDistance,
                    focused = focusedLocation?.id == it.id
                )
            }.sortedBy { it.distance }
        } else {
            it.map {
                LocationPickerItem(
                    locationEntity = it,
                    distanceInLocaleUnits = "",
                    distance = 0.0,
                    focused = focusedLocation?.id == it.id
                )
            } // default to not sorted otherwise
        }
        // With nothing focused, the first item is focused and the map is centered on it. For
        // example, distances 5.2, 1.04 and 3.0 sort to 1.04 first, so that gym is centered.
        // Without a user position the first loaded location is used instead. This is a side effect
        // of every rebuild, so it also runs when only the position changes.
        if (focusedLocation == null) {
            items.firstOrNull()?.let { closestLocation ->
                setMapCenter(
                    closestLocation.locationEntity.latitude,
                    closestLocation.locationEntity.longitude
                )
                // The item is mutated after construction, so the flag is present in the list
                // returned below.
                closestLocation.focused = true
            }
        }
        items
    } ?: emptyList()

    /**
     * Public entry point for position updates; it shares the nudge-on-repeat behavior of
     * setUserLatLng.
     */
    fun updateUserLatLng(latitude: Double, longitude: Double) {
        setUserLatLng(latitude, longitude)
    }

    /**
     * Results are posted, not set, so observers see them on a later main-thread pass.
     */
    private fun refresh() {
        viewModelScope.launch {
            try {
                val locations = getWapLocations.execute(LocationsRequest())
                if (needsInitialLoad) {
                    needsInitialLoad = false
                    // On the first successful load only, the permission flag is true exactly when
                    // one location comes back. A failed load leaves needsInitialLoad true, so the
                    // next success still sets the flag.
                    _isLocationPermissionGranted.postValue(locations.size == 1)
                }
                // Posting gyms triggers the mediator rebuild, including the auto-focus of the
                // first item when nothing is focused.
                gyms.postValue(locations)
            } catch (exception: Exception) {
                // Only load failures reach viewState; the count query in init and the autocomplete
                // search only print their errors.
                _viewState.postValue(LocationViewState.Failure(exception))
            }
        }
    }

    fun searchPlaces(query: String, onComplete: () -> Unit) {
        // An empty query clears the suggestions right away and starts no request.
        if (query.isEmpty()) {
            autoCompleteResults.postValue(emptyList())
        } else {
            if (sessionToken == null) {
                sessionToken = AutocompleteSessionToken.newInstance()
            }

            // Cancels the previous search, so a fast typist does not get an older query's
            // predictions posted after a newer one's.
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                try {
                    val request = FindAutocompletePredictionsRequest.builder()
                        .setSessionToken(sessionToken)
                        .setQuery(query)
                        .build()
                    val response = placesClient.findAutocompletePredictions(request).await()
                    autoCompleteResults.postValue(
                        response.autocompletePredictions.map { prediction ->
                            AutocompleteItem.Prediction(
                                title = prediction.getPrimaryText(null).toString(),
                                subtitle = prediction.getSecondaryText(null).toString(),
                                placeId = prediction.placeId
                            )
                        }
                    )
                    // Called only after results are posted successfully; on a failure or a
                    // cancellation it is skipped.
                    onComplete()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }

    }

    /**
     * Every picker selection breadcrumb goes through here, with locationCount supplied as the
     * total. The permission flag defaults to false when a caller leaves it out.
     */
    private fun trackAnalytics(
        status: String,
        screen: AnalyticsScreen,
        region: String,
        isFavorite: Boolean,
        selectedIndex: Int,
        permissionEnabled: Boolean = false,
        reason: String? = null
    ) = BreadcrumbNames.selectLocation().let { breadcrumb ->
        AnalyticsTracker.trackLocationBreadcrumb(
            breadcrumb = breadcrumb,
            type = NewRelicLog.BreadcrumbType.FEATURE,
            region = region,
            screen = screen,
            source = BreadcrumbComponents.locationList(),
            status = status,
            reason = reason,
            isFavorite = isFavorite,
            totalLocations = locationCount,
            selectedIndex = selectedIndex,
            locationPermissionGranted = permissionEnabled
        )
    }

    fun selectGym(
        gym: Location,
        screen: AnalyticsScreen,
        breadcrumbRegion: String,
        permissionGranted: Boolean = false
    ) {
        // The index comes from the current sorted picker list. It is -1 when the gym is not in
        // that list, and 0 when no list has been built yet.
        val selectedIndex = locations.value?.indexOfFirst { it.locationEntity.id == gym.id } ?: 0
        // The started event is sent before the coroutine launches, so it is logged even if the
        // coroutine never gets to run.
        trackAnalytics(
            status = AnalyticsSources.selectionStarted(),
            screen = screen,
            region = breadcrumbRegion,
            isFavorite = gym.isFavorite,
            selectedIndex = selectedIndex,
            permissionEnabled = permissionGranted
        )
        viewModelScope.launch {
            // Loading is posted before the initialization call, so the screen can show progress
            // while it runs.
            _viewState.postValue(LocationViewState.Loading)
            val result = initializeApplicationData.execute(
                InitializeApplicationData.Request.SelectLocation(gym.id)
            )
            when (result) {
                is InitializationResult.Success -> {
                    trackAnalytics(
                        status = AnalyticsSources.selectionSucceeded(),
                        screen = screen,
                        region = breadcrumbRegion,
                        isFavorite = gym.isFavorite,
                        selectedIndex = selectedIndex,
                        permissionEnabled = permissionGranted
                    )
                    _viewState.postValue(LocationViewState.Success)
                }
                is InitializationResult.ReauthRequired -> {
                    trackAnalytics(
                        status = AnalyticsSources.selectionFailed(),
                        screen = screen,
                        region = breadcrumbRegion,
                        isFavorite = gym.isFavorite,
                        selectedIndex = selectedIndex,
                        permissionEnabled = permissionGranted,
                        reason = "Reauth"
                    )
                    _viewState.postValue(LocationViewState.ReauthRequired)
                }
                is InitializationResult.Failure -> {
                    trackAnalytics(
                        status = AnalyticsSources.selectionFailed(),
                        screen = screen,
                        region = breadcrumbRegion,
                        isFavorite = gym.isFavorite,
                        selectedIndex = selectedIndex,
                        permissionEnabled = permissionGranted,
                        reason = result.error.message
                    )
                    _viewState.postValue(LocationViewState.Failure(result.error))
                }

                is InitializationResult.Pending -> {
                    // Pending keeps the screen in Loading and records no breadcrumb.
                    _viewState.postValue(LocationViewState.Loading)
                }
                else -> {
                    trackAnalytics(
                        status = AnalyticsSources.selectionFailed(),
                        screen = screen,
                        region = breadcrumbRegion,
                        isFavorite = gym.isFavorite,
                        selectedIndex = selectedIndex,
                        permissionEnabled = permissionGranted,
                        reason = "Restart"
                    )
                    _viewState.postValue(LocationViewState.RestartRequired)
                }
            }
        }
    }

    fun selectAutocompleteItem(autocompleteItem: AutocompleteItem, region: String, permission: Boolean) {
        BreadcrumbNames.selectSearchResult()
            .let { breadcrumb ->
                AnalyticsTracker.trackLocationBreadcrumb(
                    breadcrumb = breadcrumb,
                    type = NewRelicLog.BreadcrumbType.INTERACTION,
                    region = region,
                    screen = AnalyticsScreens.locationSearch(),
                    source = BreadcrumbComponents.locationSearch(),
                    totalLocations = locationCount,
                    selectedIndex = locations.value?.size ?: 0,
                    locationPermissionGranted = permission
                )
            }
        when (autocompleteItem) {
            is AutocompleteItem.Coordinate -> {
                // Clearing focus first means the rebuild caused by the new position focuses and
                // centers the nearest location.
                clearFocusedLocation()
                updateUserLatLng(autocompleteItem.latitude, autocompleteItem.longitude)
            }
            is AutocompleteItem.Prediction -> {
                // Only the coordinates are requested, since that is all the picker uses from the
                // place.
                val placeFields = listOf(Place.Field.LAT_LNG)
                val request = FetchPlaceRequest.builder(autocompleteItem.placeId, placeFields)
                    .setSessionToken(sessionToken)
                    .build()
                placesClient.fetchPlace(request)
                    .addOnSuccessListener {
                        // A successful fetch ends the session, so the next query creates a new
                        // token. A failure keeps the old token.
                        sessionToken = null
                        // A place that has no coordinates changes nothing apart from clearing the
                        // token.
                        it.place.latLng?.let {
                            clearFocusedLocation()
                            updateUserLatLng(it.latitude, it.longitude)
                        }
                    }
                    .addOnFailureListener {
                        it.printStackTrace()
                    }
            }
        }
    }

    fun selectFirstGym() {
        // Uses the raw loaded order, not the distance-sorted picker list, and reports the
        // first-location region.
        gyms.value?.firstOrNull()?.let {
            selectGym(
                it,
                AnalyticsScreens.locationPicker(),
                BreadcrumbRegions.firstLocation()
            )
        }
    }

    fun selectFirstLocation() {
        // Unlike selectFirstGym, this uses the sorted picker list and only moves the user position
        // to that item. It does not run initialization.
        locations.value?.firstOrNull()?.let {
            updateUserLatLng(it.locationEntity.latitude, it.locationEntity.longitude)
        }
    }

    fun setLocationCount(count: Int) {
        locationCount = count
    }

    fun getLocationCount(): Int = locationCount

    fun clearFocusedLocation() {
        focusedLocation.postValue(null)
    }

    private fun setMapCenter(latitude: Double, longitude: Double) {
        var newCenter = LatLng(latitude, longitude)
        // Repeating the current center shifts it by 1e-7 degrees so that a different value is
        // posted. For example, (10.0, 20.0) twice gives (10.0000001, 20.0000001); a third (10.0,
        // 20.0) no longer matches the shifted value and is posted unchanged.
        if (latitude == mapCenter.value?.latitude && longitude == mapCenter.value?.longitude) {
            // Same position as the current value: offset it slightly
            newCenter = LatLng(latitude + .0000001, longitude + .0000001)
        }
        mapCenter.postValue(newCenter)
    }

    private fun setUserLatLng(latitude: Double, longitude: Double) {
        var newLatLng = LatLng(latitude, longitude)
        // The same nudge as setMapCenter, applied to the user position that drives distance
        // sorting.
        if (latitude == userLatLng.value?.latitude && longitude == userLatLng.value?.longitude) {
            // Same position as the current value: offset it slightly
            newLatLng = LatLng(latitude + .0000001, longitude + .0000001)
        }
        userLatLng.postValue(newLatLng)
    }

    fun favoriteLocation(location: Location) {
        // Runs in GlobalScope, so the update is not cancelled when the ViewModel is cleared. The
        // favorite flag is inverted from the value this Location holds.
        GlobalScope.launch {
            try {
                updateLocationFavoriteStatus.execute(
                    FavoriteRequest(location.id, !location.isFavorite)
                )
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            // Reloads whether or not the update succeeded, so the list shows the server's current
            // favorite state. The reload itself launches in viewModelScope.
            refresh()
        }
    }

    fun selectLocation(location: Location) {
        // Centers the map right away. The focused-location post then makes the rebuild mark this
        // location, and because focus is set, the first item is not auto-focused.
        setMapCenter(location.latitude, location.longitude)
        focusedLocation.postValue(location)
    }
}
