/*
 * Holds one calendar that belongs to a user, with its id and name.
 */
package com.weldaza.fma.core.domain

data class UserCalendarEntity(val id: Long, val name: String)
