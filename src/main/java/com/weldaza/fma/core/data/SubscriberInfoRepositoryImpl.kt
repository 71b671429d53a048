/*
 * Gives a subscriber's info for a site, depending on the CachePolicy passed in: read from a local
 * cache, fetched from the gateway service and mapped, or cache first with a network fallback.
 * Network fetches store the mapped result under the site id unless skipCache is set, so later
 * cache reads find it.
 */
package com.weldaza.fma.core.data

import com.weldaza.fma.core.data.cache.SubscriberInfoCache
import com.weldaza.fma.core.data.remote.service.SubscriberGatewayService
import com.weldaza.fma.core.domain.SubscriberInfo
import app.lorrenor.mapper.SubscriberInfoResponseMapper
import repository.CachePolicy
import repository.SubscriberInfoRepository

internal class SubscriberInfoRepositoryImpl(
    private val subscriberGatewayService: SubscriberGatewayService,
    private val subscriberInfoCache: SubscriberInfoCache,
) : SubscriberInfoRepository {

    private fun getCachedSubscriberInfo(siteId: String): SubscriberInfo? {
        return subscriberInfoCache.getSubscriberInfo(siteId)
    }

    /**
     * skipCache defaults to false, so NetworkOnly and the no-policy fallback both refresh the
     * cache.
     */
    private suspend fun getSubscriberInfoFromNetwork(
        siteId: String,
        skipCache: Boolean = false,
    ): SubscriberInfo {
        val response = subscriberGatewayService.getSubscriberInfo(siteId = siteId)
        val subscriberInfo = SubscriberInfoResponseMapper.map(response)
        if (!skipCache) {
            subscriberInfoCache.saveSubscriberInfo(siteId, subscriberInfo)
        }
        return subscriberInfo
    }

    override suspend fun getSubscriberInfo(siteId: String, source: CachePolicy?): SubscriberInfo? {
        return when (source) {
            CachePolicy.CacheOnly -> getCachedSubscriberInfo(siteId)

            CachePolicy.NetworkOnly -> getSubscriberInfoFromNetwork(siteId)

            is CachePolicy.ConditionalNetwork ->
                getSubscriberInfoFromNetwork(siteId, skipCache = source.skipCache)

            // With no policy, a cached value is returned as is, and the network is used only when
            // the cache returns null, since there is no stale check here.
            null -> getCachedSubscriberInfo(siteId)
                ?: getSubscriberInfoFromNetwork(siteId)
        }
    }
}
