/*
 * Loads, updates and signs for a subscriber client's profile by combining a remote user service
 * with a local profile cache. Reads choose a path by CachePolicy. Network paths unwrap and map the
 * response, then write the result to the cache unless told to skip. Cache paths turn the stored
 * entity into a Resource and convert only a hit to the domain model. Updates go to the server
 * first and touch the cache only after success, while waiver signatures go through a
 * callback-based location service wrapped as a suspending call.
 */
package com.weldaza.fma.core.data

import welsara.toDomain
import welsara.toUserProfile
import com.weldaza.fma.core.data.cache.Resource
import com.weldaza.fma.core.data.cache.SubscriberClientProfileCache
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.core.data.cache.toResource
import com.weldaza.fma.core.domain.SiteId
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.feature.authentication.domain.IdentityUserId
import com.weldaza.fma.feature.profile.presentation.PendingLiabilityWaiverSignature
import connectservice.ConnectUserService
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import locationservice.MbLocationService
import remote.ApiErrorFactory
import remote.ResponseBodyUnwrapper
import remote.UserProfileToSubscriberClientProfileMapper
import repository.CachePolicy
import repository.SubscriberClientProfileRepository

class SubscriberClientProfileRepositoryImpl(
    private val connectUserService: ConnectUserService,
    private val cache: SubscriberClientProfileCache,
    private val mbLocationService: MbLocationService,
) : SubscriberClientProfileRepository {
    /**
     * Reads the cached entity for this user and site and wraps it as a Resource, so callers can
     * tell a usable hit from a stale or missing entry.
     */
    private suspend fun getSubscriberClientProfileCache(
        identityUserId: IdentityUserId,
        siteId: SiteId,
    ): Resource<SubscriberClientProfileEntity> {
        val entity =
            cache.getSubscriberClientProfile(identityUserId = identityUserId.value, siteId = siteId.value)
        return entity.toResource()
    }

    /**
     * Returns null when the response body cannot be unwrapped or the mapper yields no profile. In
     * both cases nothing is written to the cache, so a failed fetch never replaces an existing
     * entry.
     */
    private suspend fun getSubscriberClientProfileNetwork(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        skipCache: Boolean,
    ): SubscriberClientProfile? {
        val response = connectUserService.getUserProfile(siteId.value, siteId.value, identityUserId.value)
        val userProfileBody = ResponseBodyUnwrapper.unwrap(response) ?: return null
        val subscriberClientProfile =
            UserProfileToSubscriberClientProfileMapper.map(userProfileBody, identityUserId, siteId)
                ?: return null

        // With skipCache true this is a fresh read that leaves the stored profile untouched.
        if (!skipCache) {
            cache.saveSubscriberClientProfile(subscriberClientProfile)
        }
        return subscriberClientProfile
    }

    override suspend fun getSubscriberClientProfile(
        identityUserId: IdentityUserId,
        siteId: SiteId,
        source: CachePolicy?,
    ): SubscriberClientProfile? {
        return when (source) {
            CachePolicy.NetworkOnly -> getSubscriberClientProfileNetwork(identityUserId, siteId, skipCache = false)

            is CachePolicy.ConditionalNetwork -> getSubscriberClientProfileNetwork(
                identityUserId,
                siteId,
                skipCache = source.skipCache
            )

            CachePolicy.CacheOnly -> {
                val resource = getSubscriberClientProfileCache(
                    identityUserId, siteId
                )
                // Stale and missing entries both give null here, because this policy never falls
                // back to the network.
                if (resource is Resource.Hit) resource.data.toDomain() else null
            }

            // No policy: use the cache, falling back to the network when the entry is stale or missing.
            null -> {
                val resource = getSubscriberClientProfileCache(
                    identityUserId, siteId
                )
                when (resource) {
                    is Resource.Hit -> resource.data.toDomain()

                    is Resource.Stale -> getSubscriberClientProfileNetwork(
                        identityUserId,
                        siteId,
                        skipCache = false
                    )

                    Resource.Miss -> getSubscriberClientProfileNetwork(
                        identityUserId,
                        siteId,
                        skipCache = false
                    )
                }
            }
        }
    }

    override suspend fun updateSubscriberClientProfile(subscriberClientProfile: SubscriberClientProfile) {
        val userProfile = subscriberClientProfile.toUserProfile()
        val response = connectUserService.updateUserProfile(
            userProfile,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.siteId.value,
            subscriberClientProfile.identityUserId.value
        )
        // Caching only after a successful response keeps the cache in step with what the server
        // accepted. On failure the cache keeps its previous profile and the error is thrown to the
        // caller.
        if (response.isSuccessful) {
            cache.saveSubscriberClientProfile(subscriberClientProfile)
        } else {
            throw ApiErrorFactory.create(response.code(), response.errorMessage())
        }
    }

    /**
     * Suspends until the location service calls one of its two callbacks: success resumes with
     * Unit, and the error callback rethrows its error from this suspending call.
     */
    override suspend fun submitLiabilityWaiverSignature(
        subscriberClientId: SubscriberClientId,
        pendingLiabilityWaiverSignature: PendingLiabilityWaiverSignature,
    ) = suspendCancellableCoroutine<Unit> { continuation ->
        mbLocationService.submitLiabilityWaiver(
            pendingLiabilityWaiverSignature.signature,
            pendingLiabilityWaiverSignature.location.value,
            subscriberClientId.value,
            { continuation.resume(Unit) },
            { error -> continuation.resumeWithException(error) }
        )
    }
}
