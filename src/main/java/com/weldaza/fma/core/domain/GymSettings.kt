/*
 * Pairs a gym's contact details with its owner's feature switches.
 */
package com.weldaza.fma.core.domain

data class GymSettings(val gym: GymInfo, val flags: FlagSettings)
