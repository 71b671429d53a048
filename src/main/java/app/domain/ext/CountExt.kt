/*
 * Total head count for a class, summing registered and waitlisted places.
 */
package app.domain.ext

import com.weldaza.fma.core.domain.ClassCapacity

val ClassCapacity.totalCount: Int get() = registered + waitlisted
