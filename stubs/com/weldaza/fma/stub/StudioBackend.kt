// Stand-in for the studio backend server behind RemoteWapService, SubscriberGatewayService, ConnectUserService and MbLocationService.
package com.weldaza.fma.stub

import com.google.gson.Gson
import com.mindbodyonline.connect.api.model.UserProfile
import com.weldaza.fma.core.data.remote.service.CheckUserResponse
import com.weldaza.fma.core.data.remote.service.LocationInfoResponse
import com.weldaza.fma.core.data.remote.service.LocationListItemResponse
import com.weldaza.fma.core.data.remote.service.RemoteWapService
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService
import com.weldaza.fma.core.data.remote.service.SubscriberInfoResponse
import connectservice.ConnectUserService
import locationservice.MbLocationService
import remote.ApiResponse

/** Answers from stubs/studio-backend.json as changed by what the app sends. */
class StudioBackend : RemoteWapService, SubscriberGatewayService, ConnectUserService, MbLocationService {
    private class Data(
        val locations: List<LocationListItemResponse>,
        val settings: Map<String, CheckUserResponse>,
        val subscribers: Map<String, SubscriberInfoResponse>,
        val profiles: List<ProfileRow>,
    )

    private class ProfileRow(val siteId: Int, val userId: String, val profile: UserProfile)

    data class Waiver(val signature: String, val locationId: Int, val subscriberClientId: Long)

    private val data = Gson().fromJson(javaClass.getResource("/studio-backend.json")!!.readText(), Data::class.java)
    private val locations = data.locations.toMutableList()
    private val profiles = data.profiles.associate { (it.siteId to it.userId) to it.profile }.toMutableMap()
    val waivers = mutableListOf<Waiver>()

    private fun gym(gymId: Int) =
        locations.firstNotNullOfOrNull { it.gym?.takeIf { gym -> gym.id == gymId } } ?: throw NoSuchElementException("No gym $gymId")

    override suspend fun getLocationList(userId: String?) = synchronized(this) { locations.toList() }

    override suspend fun getLocationInfo(gymId: Int) = synchronized(this) { gym(gymId).run { LocationInfoResponse(name, phone, email) } }

    override suspend fun checkUser(ownerId: Int, appInternalVersion: Int, appVersionNumber: String) =
        data.settings["$ownerId"] ?: throw NoSuchElementException("No owner $ownerId")

    override suspend fun updateFavorite(gymId: Int, favorite: Boolean) = synchronized(this) {
        val gym = gym(gymId)
        locations.replaceAll { if (it.gym == gym) LocationListItemResponse(gym.copy(favorite = favorite)) else it }
    }

    override suspend fun getSubscriberInfo(siteId: String) =
        data.subscribers[siteId] ?: throw NoSuchElementException("No site $siteId")

    override suspend fun getUserProfile(subscriberId: Int, siteId: Int, userId: String): ApiResponse<UserProfile> =
        synchronized(this) { profiles[siteId to userId] }?.let { ApiResponse(200, it) } ?: ApiResponse(404, null, NOT_FOUND)

    override suspend fun updateUserProfile(profile: UserProfile, subscriberId: Int, siteId: Int, userId: String): ApiResponse<Unit> =
        synchronized(this) {
            when {
                (siteId to userId) !in profiles -> ApiResponse(404, null, NOT_FOUND)
                '@' !in profile.email -> ApiResponse(400, null, "Invalid email")
                else -> {
                    profiles[siteId to userId] = profile
                    ApiResponse(204, Unit)
                }
            }
        }

    override fun submitLiabilityWaiver(
        signature: String, locationId: Int, subscriberClientId: Long, onSuccess: () -> Unit, onError: (Throwable) -> Unit,
    ) {
        val error = synchronized(this) {
            when {
                signature.isBlank() -> IllegalArgumentException("Empty signature")
                locations.none { it.gym?.id == locationId } -> NoSuchElementException("No location $locationId")
                else -> null.also { waivers += Waiver(signature, locationId, subscriberClientId) }
            }
        }
        if (error == null) onSuccess() else onError(error)
    }

    private companion object {
        const val NOT_FOUND = "Profile not found"
    }
}
