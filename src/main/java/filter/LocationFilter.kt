package filter

/** Which of an owner's locations to read; [userId] personalises the backend's list. */
data class LocationFilter(
    val ownerId: Int,
    val userId: String? = null,
    val favoritesOnly: Boolean = false,
)
