/*
 * Builds a staff member's display name from trimmed first and last names.
 */
package app.domain.ext

import com.weldaza.fma.core.domain.StaffMember

val StaffMember.displayName: String get() {
    // The emptiness check runs before trimming, so a name of only spaces still passes; if either
    // name is empty, fallbackName is used instead.
    return if (firstName.isNotEmpty() && lastName.isNotEmpty()) {
        "${firstName.trim()} ${lastName.trim()}"
    } else {
        fallbackName
    }
}
