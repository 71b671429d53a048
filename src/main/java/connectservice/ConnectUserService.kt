package connectservice

import com.mindbodyonline.connect.api.model.UserProfile
import remote.ApiResponse

interface ConnectUserService {
    /** 404 when the user has no profile at the site. */
    suspend fun getUserProfile(subscriberId: Int, siteId: Int, userId: String): ApiResponse<UserProfile>

    /** 404 for an unknown profile, 400 for an invalid one. */
    suspend fun updateUserProfile(profile: UserProfile, subscriberId: Int, siteId: Int, userId: String): ApiResponse<Unit>
}
