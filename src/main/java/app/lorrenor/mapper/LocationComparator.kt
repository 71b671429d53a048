package app.lorrenor.mapper

import com.weldaza.fma.core.domain.Location2

object LocationComparator {
    /** Two locations are the same when both are present and share an id. */
    fun isSame(first: Location2?, second: Location2?): Boolean =
        first != null && second != null && first.id == second.id
}
