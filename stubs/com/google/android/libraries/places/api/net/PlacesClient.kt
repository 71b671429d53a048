// Stand-in for Google Places' client: answers from the place list in stubs/places.json.
package com.google.android.libraries.places.api.net

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson

class FindAutocompletePredictionsRequest private constructor(val query: String) {
    class Builder {
        private var query = ""
        fun setQuery(query: String) = apply { this.query = query }
        /**
         * The token is dropped in this stub, so the built request carries none, unlike Places,
         * whose request keeps it for the session.
         */
        fun setSessionToken(token: AutocompleteSessionToken?) = this
        fun build() = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    class Builder(private val placeId: String, private val placeFields: List<Place.Field>) {
        /**
         * The token is likewise dropped here, unlike Places, where the fetch request keeps it.
         */
        fun setSessionToken(token: AutocompleteSessionToken?) = this
        fun build() = FetchPlaceRequest(placeId, placeFields)
    }

    companion object {
        @JvmStatic
        fun builder(placeId: String, placeFields: List<Place.Field>) = Builder(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

private class PlaceEntry(val placeId: String, val name: String, val address: String, val lat: Double, val lng: Double)

class PlacesClient {
    private val places = javaClass.getResourceAsStream("/places.json")!!.reader().use {
        Gson().fromJson(it, Array<PlaceEntry>::class.java).toList()
    }

    /** Places whose name or address contains the query, ignoring case. */
    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> =
        Tasks.forResult(FindAutocompletePredictionsResponse(places
            .filter { it.name.contains(request.query, true) || it.address.contains(request.query, true) }
            .map { AutocompletePrediction(it.placeId, it.name, it.address) }))

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val entry = places.find { it.placeId == request.placeId }
            ?: return Tasks.forException(NoSuchElementException("Unknown place ${request.placeId}"))
        val latLng = LatLng(entry.lat, entry.lng).takeIf { Place.Field.LAT_LNG in request.placeFields }
        return Tasks.forResult(FetchPlaceResponse(Place(latLng)))
    }
}
