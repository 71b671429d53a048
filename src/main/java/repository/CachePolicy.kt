package repository

/** Where a read is answered from; null (no policy) means cache first, network on Miss or Stale. */
sealed class CachePolicy {
    data object CacheOnly : CachePolicy()
    data object NetworkOnly : CachePolicy()

    /** Reads the network; with [skipCache] the answer is not written to the cache. */
    data class ConditionalNetwork(val skipCache: Boolean = false) : CachePolicy()
}
