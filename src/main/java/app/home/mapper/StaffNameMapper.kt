/*
 * Derives optional staff names from a ClassStaff. NoStaff gives null, and Assigned, Substitute and
 * Scheduled each read their staffMember, so callers must handle null.
 */
package app.home.mapper

import app.domain.ext.displayName
import com.weldaza.fma.core.domain.ClassStaff

/**
 * Extensions to extract display names from [ClassStaff] sealed types.
 */

val ClassStaff.displayName: String?
    get() = when (this) {
        is ClassStaff.NoStaff -> null
        is ClassStaff.Assigned -> staffMember.displayName
        is ClassStaff.Substitute -> staffMember.displayName
        is ClassStaff.Scheduled -> staffMember.displayName
    }

/**
 * This uses the same case split as displayName but returns the member's fullName. With no else
 * branch, a new ClassStaff subtype stops this from compiling.
 */
val ClassStaff.rawName: String?
    get() = when (this) {
        is ClassStaff.NoStaff -> null
        is ClassStaff.Assigned -> staffMember.fullName
        is ClassStaff.Substitute -> staffMember.fullName
        is ClassStaff.Scheduled -> staffMember.fullName
    }
