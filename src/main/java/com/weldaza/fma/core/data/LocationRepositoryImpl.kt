/*
 * Serves gym info, gym lists and flag settings by choosing between local DAO caches and the remote
 * service according to a CachePolicy. Each public operation has two forms: a suspend form that
 * returns one value and a Flow form. The private helpers fall into two groups. Cache readers wrap
 * DAO results as Resource values (Hit, Miss or Stale). Network fetchers call remoteWapService and,
 * unless told to skip, write the result back into the matching DAO. The fetchers run inside
 * executeCoalesced, which the class gets from the injected coalescenceOwner through delegation.
 * With a null policy the cache is read first, and the network is used only when the cache does not
 * give a Hit.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.GlobalSettingsDao
import com.weldaza.fma.core.data.cache.LocationDao
import com.weldaza.fma.core.data.cache.Resource
import com.weldaza.fma.core.data.cache.WapLocationInfoDao
import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entities.LocationEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import com.weldaza.fma.core.data.cache.toResource
import com.weldaza.fma.core.data.cache.toResourceFlow
import com.weldaza.fma.core.data.cache.toResourceList
import com.weldaza.fma.core.data.cache.toResourceListFlow
import com.weldaza.fma.core.data.remote.service.RemoteWapService
import com.weldaza.fma.core.domain.CheckUserResult
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.GymInfo
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.interactor.GetAppInternalVersion
import com.weldaza.fma.core.domain.interactor.GetAppVersionNumber
import com.weldaza.fma.core.functional.CoalescenceOwner
import credentials.CredentialsManager
import welsara.LocationQueryBuilder
import mapping.toFlagSettings
import mapping.toGymInfo
import mapping.toLocation
import remotemapping.toCheckUserResult
import remotemapping.toLocation
import filter.LocationFilter
import repository.CachePolicy
import repository.GymRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest

/**
 * Implements GymRepository and forwards CoalescenceOwner members such as executeCoalesced to
 * coalescenceOwner, so the instance passed in decides how keyed network calls are run.
 */
class LocationRepositoryImpl(
    private val remoteWapService: RemoteWapService,
    private val cachedWapLocationService: LocationDao,
    private val cachedWapLocationInfoService: WapLocationInfoDao,
    private val cachedWapGlobalSettingsService: GlobalSettingsDao,
    private val credentialsManager: CredentialsManager,
    private val getAppInternalVersion: GetAppInternalVersion,
    private val getAppVersionNumber: GetAppVersionNumber,
    private val coalescenceOwner: CoalescenceOwner,
) : GymRepository, CoalescenceOwner by coalescenceOwner {

    /**
     * Wraps each emission of the location-info row for gymId as a Resource, so callers can branch
     * on Hit versus the other cases.
     */
    private fun observeLocationCache(gymId: Int): Flow<Resource<LocationInfoEntity>> {
        return cachedWapLocationInfoService.observeLocationInfo(gymId).toResourceFlow()
    }

    private suspend fun getLocationCacheSuspend(gymId: Int): Resource<LocationInfoEntity> {
        return cachedWapLocationInfoService.getLocationInfo(gymId).toResource()
    }

    /**
     * Cold flow: each collection runs getLocationListNetworkSuspend once and emits its single
     * list.
     */
    private fun getLocationListNetwork(
        params: LocationFilter,
        skipCache: Boolean = false
    ): Flow<List<Location>> {
        return flow {
            emit(getLocationListNetworkSuspend(params, skipCache))
        }
    }

    /**
     * The cast is needed because List::class.java is typed with a star-projected element, while
     * executeCoalesced wants the exact result class; erasure makes both the same Class at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun getLocationListNetworkSuspend(
        params: LocationFilter,
        skipCache: Boolean = false
    ): List<Location> {
        // The whole filter is the key, with the tag "getLocationListNetworkSuspend", but only
        // params.userId reaches the remote call, so other filter fields do not narrow the network
        // result.
        return executeCoalesced(
            params,
            List::class.java as Class<List<Location>>,
            "getLocationListNetworkSuspend",
            null
        ) {
            // Entries whose gym is null are dropped, so a response of three entries with one null
            // gym yields two locations; the mapped list is what gets saved, not the raw response.
            remoteWapService.getLocationList(userId = params.userId).mapNotNull { data ->
                data.gym?.toLocation()
            }.also { locations ->
                if (!skipCache) {
                    cachedWapLocationService.saveLocations(locations)
                }
            }
        }
    }

    private suspend fun getLocationNetwork(
        gymId: Int,
        skipCache: Boolean = false
    ): GymInfo {
        // The id passed to the block is the key gymId.
        return executeCoalesced(gymId, GymInfo::class.java, "getLocationNetwork", null) { id ->
            remoteWapService.getLocationInfo(id).also {
                // This runs before the skipCache check, so credentialsManager receives the raw
                // info even when caching is skipped.
                credentialsManager.saveGymInfo(it)
            }.toGymInfo(id).also { gymInfo ->
                if (!skipCache) {
                    cachedWapLocationInfoService.saveLocationInfo(gymInfo)
                }
            }
        }
    }

    private fun observeLocationsListCache(params: LocationFilter): Flow<Resource<List<LocationEntity>>> {
        // The filter is turned into query conditions; ownerId is passed alongside rather than
        // through the builder.
        val query = LocationQueryBuilder.build(params)
        return cachedWapLocationService.observeLocations(
            query = query.conditions,
            ownerId = params.ownerId,
        ).toResourceListFlow()
    }

    private suspend fun getLocationsListCacheSuspend(params: LocationFilter): Resource<List<LocationEntity>> {
        val query = LocationQueryBuilder.build(params)
        return cachedWapLocationService.getLocations(query.conditions, params.ownerId).toResourceList()
    }

    private fun observeGlobalSettingsCache(ownerId: Int): Flow<Resource<GlobalSettingsEntity>> {
        return cachedWapGlobalSettingsService.observeGlobalSettings(ownerId = ownerId).toResourceFlow()
    }

    private suspend fun getGlobalSettingsNetwork(
        ownerId: Int,
        skipCaching: Boolean = false
    ): FlagSettings {
        // Keyed by ownerId. The check-user response carries more than flags, but only flagSettings
        // is returned and cached here.
        return executeCoalesced(ownerId, FlagSettings::class.java, "getGlobalSettingsNetwork", null) {
            remoteWapService.checkUser(
                ownerId = ownerId,
                appInternalVersion = getAppInternalVersion(),
                appVersionNumber = getAppVersionNumber(),
            ).toCheckUserResult(ownerId).flagSettings.also { globalSettings ->
                if (!skipCaching) {
                    cachedWapGlobalSettingsService.saveGlobalSettings(globalSettings)
                }
            }
        }
    }

    override suspend fun getGlobalSettingsSuspend(
        ownerId: Int,
        source: CachePolicy?
    ): FlagSettings? {
        // CacheOnly fails with IllegalStateException when nothing is cached. NetworkOnly always
        // writes back. ConditionalNetwork lets the policy's skipCache decide. A null policy tries
        // the cache, then the network.
        return when (source) {
            CachePolicy.CacheOnly -> {
                cachedWapGlobalSettingsService.getGlobalSettings(ownerId)?.toFlagSettings()
                    ?: error("Global Settings not found in cache")
            }

            CachePolicy.NetworkOnly -> {
                getGlobalSettingsNetwork(ownerId, skipCaching = false)
            }

            is CachePolicy.ConditionalNetwork -> {
                getGlobalSettingsNetwork(ownerId, skipCaching = source.skipCache)
            }

            null -> {
                // Wrapping the nullable row as a Resource lets both Miss and Stale fall through to
                // a network fetch, which also saves the fresh settings.
                cachedWapGlobalSettingsService.getGlobalSettings(ownerId).toResource()
                    .let { resource ->
                        when (resource) {
                            is Resource.Hit -> resource.data.toFlagSettings()
                            else -> getGlobalSettingsNetwork(ownerId)
                        }
                    }
            }
        }
    }

    override suspend fun getLocationSuspend(
        gymId: Int,
        source: CachePolicy?
    ): GymInfo? {
        return when (source) {
            CachePolicy.CacheOnly -> {
                // Miss and Stale are treated alike here, and both throw.
                when (val resource = getLocationCacheSuspend(gymId)) {
                    is Resource.Hit -> resource.data.toGymInfo()
                    else -> error("Location info not available in cache")
                }
            }

            CachePolicy.NetworkOnly -> getLocationNetwork(gymId, skipCache = false)

            is CachePolicy.ConditionalNetwork -> getLocationNetwork(gymId, skipCache = source.skipCache)

            null -> {
                when (val resource = getLocationCacheSuspend(gymId)) {
                    is Resource.Hit -> resource.data.toGymInfo()
                    else -> getLocationNetwork(gymId, skipCache = false)
                }
            }
        }
    }

    override suspend fun getLocationListSuspend(
        params: LocationFilter,
        source: CachePolicy?,
    ): List<Location> {
        return when (source) {
            CachePolicy.CacheOnly -> {
                // Unlike the other cache-only readers, this list read never throws: a Miss gives
                // an empty list.
                when (val cache = getLocationsListCacheSuspend(params)) {
                    is Resource.Hit -> cache.data.map { it.toLocation() }
                    Resource.Miss -> emptyList()
                    // A Stale result calls clearLocations, which takes no filter, and still
                    // returns an empty list rather than fetching.
                    Resource.Stale -> {
                        cachedWapLocationService.clearLocations()
                        emptyList()
                    }
                }
            }

            CachePolicy.NetworkOnly -> {
                getLocationListNetworkSuspend(params)
            }

            is CachePolicy.ConditionalNetwork -> {
                getLocationListNetworkSuspend(params, source.skipCache)
            }

            null -> {
                when (val cache = getLocationsListCacheSuspend(params)) {
                    is Resource.Hit -> cache.data.map { it.toLocation() }
                    Resource.Miss -> getLocationListNetworkSuspend(params)
                    // The stale entries are cleared first, so the refetched list is saved only
                    // after clearLocations has run.
                    Resource.Stale -> {
                        cachedWapLocationService.clearLocations()
                        getLocationListNetworkSuspend(params)
                    }
                }
            }
        }
    }

    /**
     * Unlike getGlobalSettingsNetwork, this call is not routed through executeCoalesced. It always
     * saves the flag settings and returns the full CheckUserResult.
     */
    override suspend fun checkUserSuspend(ownerId: Int): CheckUserResult {
        return remoteWapService.checkUser(
            ownerId = ownerId,
            appInternalVersion = getAppInternalVersion(),
            appVersionNumber = getAppVersionNumber(),
        ).toCheckUserResult(ownerId).also { checkUserResult ->
            cachedWapGlobalSettingsService.saveGlobalSettings(checkUserResult.flagSettings)
        }
    }

    override fun getLocation(
        gymId: Int,
        source: CachePolicy?
    ): Flow<GymInfo?> {
        return when (source) {
            CachePolicy.CacheOnly -> {
                // The error is raised inside the flow, so it reaches the collector on the first
                // non-Hit emission and ends the flow.
                observeLocationCache(gymId).map { cache ->
                    when (cache) {
                        is Resource.Hit -> cache.data.toGymInfo()
                        else -> error("Location info not available in cache")
                    }
                }
            }

            CachePolicy.NetworkOnly -> {
                flow {
                    // Uses the default skipCache of false, so the fetched info is saved.
                    emit(getLocationNetwork(gymId))
                }
            }

            is CachePolicy.ConditionalNetwork -> {
                flow {
                    emit(getLocationNetwork(gymId, skipCache = source.skipCache))
                }
            }

            null -> {
                // map runs the network fetch inline, so while it is suspended, later cache
                // emissions wait instead of cancelling it.
                observeLocationCache(gymId).map { cache ->
                    when (cache) {
                        is Resource.Hit -> cache.data.toGymInfo()
                        else -> getLocationNetwork(gymId)
                    }
                }
            }
        }
    }

    override fun getLocationList(
        params: LocationFilter,
        source: CachePolicy?,
    ): Flow<List<Location>> {
        return when (source) {
            is CachePolicy.CacheOnly -> {
                // Any non-Hit emission, Stale included, becomes an empty list here, and nothing is
                // cleared.
                observeLocationsListCache(params).map { cache ->
                    when (cache) {
                        is Resource.Hit -> cache.data.map { it.toLocation() }
                        else -> emptyList()
                    }
                }
            }

            is CachePolicy.NetworkOnly -> {
                getLocationListNetwork(params)
            }

            is CachePolicy.ConditionalNetwork -> {
                getLocationListNetwork(params, skipCache = source.skipCache)
            }

            null -> {
                // flatMapLatest cancels an in-flight network flow when the cache emits again, so
                // only the newest cache state drives the output.
                observeLocationsListCache(params).flatMapLatest { cacheResult ->
                    when (cacheResult) {
                        is Resource.Hit -> flow {
                            emit(cacheResult.data.map { it.toLocation() })
                        }

                        is Resource.Miss ->
                            getLocationListNetwork(params)

                        is Resource.Stale -> {
                            // Clearing happens each time a Stale emission arrives, before the
                            // refetch flow is returned.
                            cachedWapLocationService.clearLocations()
                            getLocationListNetwork(params)
                        }

                    }
                }
            }
        }
    }

    override fun getGlobalSettings(
        ownerId: Int,
        source: CachePolicy?
    ): Flow<FlagSettings?> {
        return when (source) {
            is CachePolicy.CacheOnly -> {
                // As in getLocation, a non-Hit emission throws to the collector.
                observeGlobalSettingsCache(ownerId).map { cache ->
                    when (cache) {
                        is Resource.Hit -> cache.data.toFlagSettings()
                        else -> error("Global Settings not found in cache")
                    }
                }
            }

            is CachePolicy.NetworkOnly -> {
                flow { emit(getGlobalSettingsNetwork(ownerId, skipCaching = false)) }
            }

            is CachePolicy.ConditionalNetwork -> {
                flow { emit(getGlobalSettingsNetwork(ownerId, skipCaching = source.skipCache)) }
            }

            null -> {
                // mapLatest cancels a pending network fetch if a newer cache emission arrives,
                // unlike getLocation, which uses map.
                observeGlobalSettingsCache(ownerId).mapLatest { cache ->
                    when (cache) {
                        is Resource.Hit -> cache.data.toFlagSettings()
                        else -> getGlobalSettingsNetwork(ownerId)
                    }
                }
            }
        }
    }
}
