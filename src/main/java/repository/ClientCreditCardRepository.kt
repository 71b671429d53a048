/*
 * Loads a client's credit card through the service and keeps each fetched card in an in-memory map
 * keyed by subscriber id and client id. The cache policy of each call decides whether the map, the
 * service or both are consulted, and whether a fetched card is written back.
 */
package repository

import com.weldaza.fma.core.data.remote.service.ClientCreditCardService
import com.weldaza.fma.core.domain.SubscriberClientId
import com.weldaza.fma.model.ClientCreditCard
import java.util.concurrent.ConcurrentHashMap

interface ClientCreditCardRepository {
    suspend fun getClientCreditCard(
        subscriberClientId: SubscriberClientId,
        subscriberId: Long,
        cachePolicy: CachePolicy?,
    ): ClientCreditCard
}

/** Keeps fetched cards in memory; a null policy reads the cache first. */
class ClientCreditCardRepositoryImpl(private val service: ClientCreditCardService) : ClientCreditCardRepository {
    /**
     * A concurrent map, so parallel coroutines can read and write entries. This class only adds or
     * replaces entries.
     */
    private val cache = ConcurrentHashMap<Pair<Long, SubscriberClientId>, ClientCreditCard>()

    override suspend fun getClientCreditCard(
        subscriberClientId: SubscriberClientId,
        subscriberId: Long,
        cachePolicy: CachePolicy?,
    ): ClientCreditCard {
        val key = subscriberId to subscriberClientId
        return when (cachePolicy) {
            // CacheOnly never calls the service, and a miss throws IllegalStateException through
            // error.
            CachePolicy.CacheOnly -> cache[key] ?: error("Credit card not in cache")
            // NetworkOnly always fetches and overwrites any card already cached under the key.
            CachePolicy.NetworkOnly -> fetch(key, save = true)
            is CachePolicy.ConditionalNetwork -> fetch(key, save = !cachePolicy.skipCache)
            null -> cache[key] ?: fetch(key, save = true)
        }
    }

    /**
     * The service gets the subscriber id first and the client id second. The card is saved only
     * after the call returns, so a thrown error leaves the cache unchanged.
     */
    private suspend fun fetch(key: Pair<Long, SubscriberClientId>, save: Boolean): ClientCreditCard =
        service.getClientCreditCard(key.first, key.second).also { if (save) cache[key] = it }
}
