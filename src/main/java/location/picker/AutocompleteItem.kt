package location.picker

/** A place search result: a Places prediction, or a position given directly. */
sealed class AutocompleteItem {
    data class Prediction(val title: String, val subtitle: String, val placeId: String) : AutocompleteItem()
    data class Coordinate(val latitude: Double, val longitude: Double) : AutocompleteItem()
}
