/*
 * Bundles one class instance's format, program type, bookability, date, duration, location and
 * staff; spotReservation and guestData default to null.
 */
package com.weldaza.fma.core.domain

import com.mindbodyonline.domain.ProgramType
import com.mindbodyonline.pickaspot.domain.SpotReservation

/**
 * spotReservation is the only var, so it alone can be reassigned after construction, and equality
 * tracks its current value.
 */
data class HomeClassEntity(
    val classInstanceId: Long,
    val contentFormat: ContentFormat,
    val programType: ProgramType,
    val bookabilityStatus: BookabilityStatus,
    val name: String,
    val date: ClassDate,
    val durationInMinutes: Int,
    val location: HomeLocationEntity,
    val staff: ClassStaff,
    var spotReservation: SpotReservation? = null,
    val guestData: ClassSchedule? = null
)
