// Stand-in for play-services-maps' LatLng: a position in degrees.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
