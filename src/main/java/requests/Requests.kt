package requests

/** The first [limit] locations; Int.MAX_VALUE asks for all of them. */
data class LocationsRequest(val limit: Int = DEFAULT_LIMIT) {
    companion object {
        const val DEFAULT_LIMIT = 20
    }
}

/** Sets the favourite flag of the location [locationId]. */
data class FavoriteRequest(val locationId: Int, val isFavorite: Boolean)
