package app.lorrenor.mapper

import com.weldaza.fma.core.domain.Location

object LocationComparator {
    /** Two locations are the same when both are present and share an id. */
    fun isSame(first: Location?, second: Location?): Boolean =
        first != null && second != null && first.id == second.id
}
