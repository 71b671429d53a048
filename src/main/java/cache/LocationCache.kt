package cache

import com.weldaza.fma.core.domain.Location
import kotlinx.coroutines.flow.Flow

/** The locations the booking screens work with. */
interface LocationCache {
    suspend fun getLocations(): List<Location>
    fun setLocations(locations: List<Location>)
    fun getLocationsState(): Flow<List<Location>>
    fun clear()
}
