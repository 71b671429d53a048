package cache

import com.weldaza.fma.core.domain.Location2
import kotlinx.coroutines.flow.Flow

/** The locations the booking screens work with. */
interface LocationCache {
    suspend fun getLocations(): List<Location2>
    fun setLocations(locations: List<Location2>)
    fun getLocationsState(): Flow<List<Location2>>
    fun clear()
}
