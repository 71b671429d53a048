/*
 * One shared instance draws a FilterDatePickerToolbar.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.book.FilterDatePickerToolbar

internal class AppointmentBookableTimesToolbar private constructor() {
    @Composable
    fun invoke() {
        // All three arguments are literals, so each call renders an identical toolbar.
        FilterDatePickerToolbar("Massage", true, 2)
    }

    companion object {
        val INSTANCE = AppointmentBookableTimesToolbar()
    }
}
