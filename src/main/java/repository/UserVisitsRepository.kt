/*
 * Fetches a client's visits from the backend and wraps the service's list in a UserVisitsResult
 * inside a cold flow.
 */
package repository

import com.weldaza.fma.core.data.remote.service.UserVisitsService
import com.weldaza.fma.core.domain.VisitEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import visitsrequest.VisitsRequest

data class UserVisitsResult(val visits: List<VisitEntity>)

interface UserVisitsRepository {
    fun getVisits(request: VisitsRequest): Flow<UserVisitsResult>
}

/** Asks the backend on each collection. */
class UserVisitsRepositoryImpl(private val service: UserVisitsService) : UserVisitsRepository {
    /**
     * Nothing is requested until the flow is collected, and each collection repeats the call
     * without caching. A service exception reaches the collector.
     */
    override fun getVisits(request: VisitsRequest): Flow<UserVisitsResult> =
        flow { emit(UserVisitsResult(service.getVisits(request))) }
}
