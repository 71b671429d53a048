package location.picker

/** A location row of the picker; [distanceText] is the one-decimal label of [distanceValue]. */
data class LocationItem(
    val id: Int,
    val name: String,
    val city: String?,
    val address: String?,
    val isEnabled: Boolean,
    val distanceText: String?,
    val distanceValue: Double?,
    val isSelectedLocation: Boolean
)
