/*
 * Declares the repository contracts for gym locations and owner-wide flag settings, for a
 * subscriber client's profile and waiver, and for subscriber info. Most reads take an optional
 * CachePolicy with a null default. Suspend variants return a single value, while the Flow variants
 * of the gym reads hand the same data to collectors.
 */
package repository

import com.weldaza.fma.core.domain.CheckUserResult
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.GymInfo
import com.weldaza.fma.core.domain.Location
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
    suspend fun getLocationSuspend(gymId: Int, source: CachePolicy? = null): GymInfo?
    suspend fun getLocationListSuspend(params: LocationFilter, source: CachePolicy? = null): List<Location>
    /**
     * Takes no cache policy. Its result wraps the owner's flag settings.
     */
    suspend fun checkUserSuspend(ownerId: Int): CheckUserResult
    /**
     * Flow counterparts of the suspend gym reads, taking the same filter, id and policy arguments.
     */
    fun getLocation(gymId: Int, source: CachePolicy? = null): Flow<GymInfo?>
    fun getLocationList(params: LocationFilter, source: CachePolicy? = null): Flow<List<Location>>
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

/**
 * The site id here is a String, while the profile repository takes a SiteId.
 */
interface SubscriberInfoRepository {
    suspend fun getSubscriberInfo(siteId: String, source: CachePolicy? = null): SubscriberInfo?
}
