package com.lorrenor.consplat.data

import kotlinx.serialization.Serializable

/** One error of a cart booking; absent fields decode as null. */
@Serializable
data class BookingError(
  var code: String? = null,
  var message: String? = null
)
