// Stand-in for Google Places' model types: only the members the app calls.
package com.google.android.libraries.places.api.model

import android.text.style.CharacterStyle
import com.google.android.gms.maps.model.LatLng

class AutocompleteSessionToken private constructor() {
    companion object {
        @JvmStatic
        fun newInstance() = AutocompleteSessionToken()
    }
}

class AutocompletePrediction(val placeId: String, private val primary: String, private val secondary: String) {
    /**
     * The style is ignored in this stub, unlike Places, which applies a non-null style to the
     * parts matching the query.
     */
    fun getPrimaryText(style: CharacterStyle?): CharSequence = primary
    fun getSecondaryText(style: CharacterStyle?): CharSequence = secondary
}

class Place(val latLng: LatLng?) {
    enum class Field { LAT_LNG }
}
