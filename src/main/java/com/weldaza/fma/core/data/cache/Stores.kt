/*
 * Keeps cached rows in memory in MutableStateFlows. A generic keyed store backs location info,
 * global settings and subscriber data, while locations sit in one list filtered by owner and query
 * conditions. Each save stamps an expiry from the store's ttl, which the Expiring helpers later
 * compare with the clock. Observers get a new value only when the row or list they select changes.
 */
package com.weldaza.fma.core.data.cache

import com.weldaza.fma.core.data.cache.entities.GlobalSettingsEntity
import com.weldaza.fma.core.data.cache.entities.LocationEntity
import com.weldaza.fma.core.data.cache.entities.LocationInfoEntity
import com.weldaza.fma.core.data.cache.entities.SubscriberClientProfileEntity
import com.weldaza.fma.core.domain.FlagSettings
import com.weldaza.fma.core.domain.GymInfo
import com.weldaza.fma.core.domain.Location
import com.weldaza.fma.core.domain.SubscriberClientProfile
import com.weldaza.fma.core.domain.SubscriberInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import welsara.toEntity
import welsara.toUserEntity

/** In-memory rows by key, observable; a saved row expires [ttlMillis] after the save. */
open class KeyedStore<K, V : Any>(private val ttlMillis: Long = CACHE_TTL_MS) {
    private val rows = MutableStateFlow(mapOf<K, V>())
    /**
     * distinctUntilChanged compares with equals, so writes to other keys do not re-emit; a missing
     * key emits null.
     */
    protected fun observe(key: K): Flow<V?> = rows.map { it[key] }.distinctUntilChanged()
    protected fun read(key: K): V? = rows.value[key]
    /**
     * update retries its lambda under contention, so concurrent writes all land; a row under the
     * same key is replaced.
     */
    protected fun write(key: K, value: V) = rows.update { it + (key to value) }
    protected fun expiry() = expiresAfter(ttlMillis)
}

/** When a row saved now with [ttlMillis] turns stale. */
private fun expiresAfter(ttlMillis: Long) = System.currentTimeMillis() + ttlMillis

typealias LocationCondition = (LocationEntity) -> Boolean

/** Locations by owner; a query's conditions are tested against the stored rows. */
class LocationDao(private val ttlMillis: Long = CACHE_TTL_MS) {
    private val rows = MutableStateFlow(listOf<LocationEntity>())

    /**
     * A row must match the owner and every condition; an empty condition list keeps all rows of
     * that owner.
     */
    private fun List<LocationEntity>.select(query: List<LocationCondition>, ownerId: Int) =
        filter { row -> row.ownerId == ownerId && query.all { it(row) } }

    fun observeLocations(query: List<LocationCondition>, ownerId: Int) =
        rows.map { it.select(query, ownerId) }.distinctUntilChanged()

    fun getLocations(query: List<LocationCondition>, ownerId: Int) = rows.value.select(query, ownerId)

    /** Replaces rows with the same id. */
    fun saveLocations(locations: List<Location>) {
        // One expiry for the whole batch, so rows saved together turn stale together.
        val expiresAt = expiresAfter(ttlMillis)
        val saved = locations.map { it.toEntity().copy(expiresAt = expiresAt) }
        // Old rows whose id appears in the batch are dropped and the batch is appended, so an id
        // already stored is never duplicated. Duplicates within one batch are both kept.
        rows.update { old -> old.filter { row -> saved.none { it.id == row.id } } + saved }
    }

    fun clearLocations() {
        rows.value = emptyList()
    }
}

class WapLocationInfoDao(ttlMillis: Long = CACHE_TTL_MS) : KeyedStore<Int, LocationInfoEntity>(ttlMillis) {
    fun observeLocationInfo(gymId: Int) = observe(gymId)
    fun getLocationInfo(gymId: Int) = read(gymId)
    fun saveLocationInfo(info: GymInfo) = with(info) { write(id, LocationInfoEntity(id, name, phone, email, expiry())) }
}

class GlobalSettingsDao(ttlMillis: Long = CACHE_TTL_MS) : KeyedStore<Int, GlobalSettingsEntity>(ttlMillis) {
    fun observeGlobalSettings(ownerId: Int) = observe(ownerId)
    fun getGlobalSettings(ownerId: Int) = read(ownerId)
    fun saveGlobalSettings(settings: FlagSettings) = write(settings.ownerId, settings.toEntity().copy(expiresAt = expiry()))
}

class SubscriberClientProfileCache(ttlMillis: Long = CACHE_TTL_MS) :
    KeyedStore<Pair<String, Int>, SubscriberClientProfileEntity>(ttlMillis) {
    fun getSubscriberClientProfile(identityUserId: String, siteId: Int) = read(identityUserId to siteId)
    fun saveSubscriberClientProfile(profile: SubscriberClientProfile) = profile.toUserEntity().let {
        write(it.identityUserId to it.siteID, it.copy(expiresAt = expiry()))
    }
}

/**
 * Info is saved as given, with no expiry stamped.
 */
class SubscriberInfoCache : KeyedStore<String, SubscriberInfo>() {
    fun getSubscriberInfo(siteId: String) = read(siteId)
    fun saveSubscriberInfo(siteId: String, info: SubscriberInfo) = write(siteId, info)
}
