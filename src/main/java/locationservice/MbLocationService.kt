package locationservice

interface MbLocationService {
    /** Calls exactly one of [onSuccess] and [onError]. */
    fun submitLiabilityWaiver(
        signature: String,
        locationId: Int,
        subscriberClientId: Long,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit,
    )
}
