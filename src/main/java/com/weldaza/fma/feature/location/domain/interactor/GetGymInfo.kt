/*
 * Loads gym info for a studio id from GymRepository, either for each id in a stream or once on
 * demand; both paths narrow the Long id to Int and throw when the repository returns null.
 */
package com.weldaza.fma.feature.location.domain.interactor

import com.weldaza.fma.core.domain.FlowUseCase
import com.weldaza.fma.core.domain.GymInfo
import repository.CachePolicy
import repository.GymRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class GetGymInfo(
    private val repository: GymRepository
) : FlowUseCase<Flow<Long>, GymInfo> {
    /**
     * flatMapLatest drops a pending load when a newer id arrives.
     */
    override fun invoke(param: Flow<Long>?): Flow<GymInfo> = param
        ?.flatMapLatest { studioId -> flow { emit(repository.getLocationSuspend(studioId.toInt(), null)!!) } }
        ?: error("param cannot be null")

    suspend fun loadGymInfo(studioId: Long, forceRefresh: Boolean = false): GymInfo {
        return repository.getLocationSuspend(
            studioId.toInt(),
            source = if (forceRefresh) CachePolicy.NetworkOnly else null
        )!!
    }
}
