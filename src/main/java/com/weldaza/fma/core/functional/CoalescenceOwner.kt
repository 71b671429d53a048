/*
 * Lets concurrent callers that pass an equal key and tag share one run. The first caller stores a
 * lazy Deferred in a map guarded by synchronized, and later callers find it there and await the
 * same result. When the run ends, it removes its own entry, so the next call starts a new run.
 */
package com.weldaza.fma.core.functional

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withTimeout

/** Runs calls so that concurrent ones with an equal key and the same tag share one run. */
interface CoalescenceOwner {
    /** [timeoutMillis], when set, bounds the shared run. */
    suspend fun <K, T> executeCoalesced(
        key: K, type: Class<T>, tag: String, timeoutMillis: Long?, block: suspend (K) -> T,
    ): T
}

class InFlightCoalescenceOwner : CoalescenceOwner {
    private val scope = CoroutineScope(SupervisorJob())
    private val running = mutableMapOf<Pair<Any?, String>, Deferred<Any?>>()

    override suspend fun <K, T> executeCoalesced(
        key: K, type: Class<T>, tag: String, timeoutMillis: Long?, block: suspend (K) -> T,
    ): T {
        val id = key to tag
        // Removing the caller's Job makes the run a child of the supervisor scope. Cancelling one
        // waiter then stops only its await and does not stop the shared run.
        val context = currentCoroutineContext().minusKey(Job)
        val run = synchronized(running) {
            running.getOrPut(id) {
                scope.async(context, CoroutineStart.LAZY) {
                    try {
                        if (timeoutMillis == null) block(key) else withTimeout(timeoutMillis) { block(key) }
                    } finally {
                        synchronized(running) { running.remove(id) }
                    }
                }
            }
        }
        // Because the start is lazy, the first await launches the run, and a timeout or failure is
        // rethrown to every waiter. type.cast throws if a caller with the same key and tag expects
        // a different type.
        return type.cast(run.await())
    }
}
