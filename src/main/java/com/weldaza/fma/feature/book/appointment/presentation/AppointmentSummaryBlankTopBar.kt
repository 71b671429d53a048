/*
 * Supplies one shared instance whose composable takes no arguments and emits no UI content.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable

internal class AppointmentSummaryBlankTopBar private constructor() {
    @Composable
    fun invoke() {
    }

    companion object {
        val INSTANCE = AppointmentSummaryBlankTopBar()
    }
}
