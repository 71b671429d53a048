package com.weldaza.fma.core.domain

data class GymSettings(val gym: GymInfo2, val flags: FlagSettings)
