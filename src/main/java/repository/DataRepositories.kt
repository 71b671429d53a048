package repository

import com.weldaza.fma.core.domain.CheckUserResult
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.GymInfo2
import com.weldaza.fma.core.domain.Location2
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.core.domain.SubscriberInfo
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import filter.LocationFilter
import kotlinx.coroutines.flow.Flow

interface GymRepository {
    suspend fun getGlobalSettingsSuspend(ownerId: Int, source: CachePolicy? = null): FlagSettings?
    suspend fun getLocationSuspend(gymId: Int, source: CachePolicy? = null): GymInfo2?
    suspend fun getLocationListSuspend(params: LocationFilter, source: CachePolicy? = null): List<Location2>
    suspend fun checkUserSuspend(ownerId: Int): CheckUserResult
    fun getLocation(gymId: Int, source: CachePolicy? = null): Flow<GymInfo2?>
    fun getLocationList(params: LocationFilter, source: CachePolicy? = null): Flow<List<Location2>>
    fun getGlobalSettings(ownerId: Int, source: CachePolicy? = null): Flow<FlagSettings?>
}

interface SubscriberClientProfileRepository {
    suspend fun getSubscriberClientProfile(identityUserId: IdentityUserId, siteId: SiteId, source: CachePolicy? = null):
        SubscriberClientProfile?

    /** Throws the API error when the backend rejects the update. */
    suspend fun updateSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile)

    suspend fun submitLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId, pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature)
}

interface SubscriberInfoRepository {
    suspend fun getSubscriberInfo(siteId: String, source: CachePolicy? = null): SubscriberInfo?
}
