package com.weldaza.fma.core.data.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

const val CACHE_TTL_MS = 24 * 60 * 60 * 1000L

/** A cached entry that turns stale at [expiresAt] (epoch millis). */
interface Expiring {
    val expiresAt: Long
}

val Expiring.isStale: Boolean get() = System.currentTimeMillis() >= expiresAt

/** A cache lookup: Hit carries the value; Miss: nothing cached; Stale: an expired entry. */
sealed class Resource<out T> {
    data class Hit<out T>(val data: T) : Resource<T>()
    data object Miss : Resource<Nothing>()
    data object Stale : Resource<Nothing>()
}

fun <T : Expiring> T?.toResource(): Resource<T> = when {
    this == null -> Resource.Miss
    isStale -> Resource.Stale
    else -> Resource.Hit(this)
}

fun <T : Expiring> Flow<T?>.toResourceFlow(): Flow<Resource<T>> = map { it.toResource() }

/** An empty list is a Miss; one stale row makes the whole list Stale. */
fun <T : Expiring> List<T>.toResourceList(): Resource<List<T>> = when {
    isEmpty() -> Resource.Miss
    any { it.isStale } -> Resource.Stale
    else -> Resource.Hit(this)
}

fun <T : Expiring> Flow<List<T>>.toResourceListFlow(): Flow<Resource<List<T>>> = map { it.toResourceList() }
