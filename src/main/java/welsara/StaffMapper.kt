/*
 * Converts staff members into a cache entity for one site, and into the Staff model.
 */
package welsara

import com.weldaza.fma.core.data.cache.entities.StaffEntity
import com.weldaza.fma.core.domain.StaffMember
import com.mindbodyonline.domain.Staff

/**
 * Null email, bio, image URL and gender become empty strings.
 */
fun StaffMember.toEntity(siteId: String) = StaffEntity(
    id = id,
    siteId = siteId,
    name = name,
    firstName = firstName,
    lastName = lastName,
    email = email ?: "",
    bio = bio ?: "",
    imageUrl = imageUrl ?: "",
    gender = gender ?: "",
    indieHandle = indieHandle,
    isActive = isActive,
    isVisible = isVisible,
    isBookable = isBookable
)

/**
 * Copies only id, names, image URL, bio, email and gender, with nulls kept. The site, indieHandle
 * and the flags are not carried over.
 */
fun StaffMember.toStaff() = Staff().also {
    it.id = id
    it.firstName = firstName
    it.lastName = lastName
    it.imageUrl = imageUrl
    it.bio = bio
    it.email = email
    it.gender = gender
}

fun List<StaffMember>.toStaffList() = this.map {
    it.toStaff()
}
