/*
 * Serializable result of booking one cart item: its id, status and a mutable error list.
 */
package com.lorrenor.consplat.data

import kotlinx.serialization.Serializable

@Serializable
data class CartBookingResult(
  var cartItemId:String? = null,
  var status:String? = null,
  var errors:ArrayList<BookingError> = arrayListOf()
)
