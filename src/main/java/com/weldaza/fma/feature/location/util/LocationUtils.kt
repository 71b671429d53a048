package com.weldaza.fma.feature.location.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat
import java.util.Locale
import android.location.Location as AndroidLocation

object LocationUtils {
    private const val METERS_PER_MILE = 1609.344
    private const val METERS_PER_KILOMETER = 1000.0

    /** Countries that give distances in miles. */
    private val MILE_COUNTRIES = setOf("US", "GB", "LR", "MM")

    /** The device's last known position, or null without a location permission or a fix. */
    fun currentLatLng(context: Context): LatLng? {
        val granted = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .any { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
        if (!granted) return null
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        return manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
            ?.let { LatLng(it.latitude, it.longitude) }
    }

    /** Distance in miles or kilometres, as the default locale's country measures it. */
    fun distanceInLocaleUnits(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val meters = FloatArray(1)
        AndroidLocation.distanceBetween(lat1, lng1, lat2, lng2, meters)
        return meters[0] / if (usesMiles()) METERS_PER_MILE else METERS_PER_KILOMETER
    }

    /** The same distance as a label with at most one decimal and its unit, e.g. "2.3 mi". */
    fun distanceBetween(lat1: Double, lng1: Double, lat2: Double, lng2: Double): String =
        DecimalFormat("#.#").format(distanceInLocaleUnits(lat1, lng1, lat2, lng2)) +
            if (usesMiles()) " mi" else " km"

    private fun usesMiles() = Locale.getDefault().country in MILE_COUNTRIES
}
