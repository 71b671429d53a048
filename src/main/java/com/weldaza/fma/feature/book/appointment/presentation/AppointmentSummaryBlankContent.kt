/*
 * Supplies one shared instance whose composable emits no UI content, whatever padding it receives.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class AppointmentSummaryBlankContent private constructor() {
    @Composable
    fun invoke(it: PaddingValues) {
    }

    companion object {
        val INSTANCE = AppointmentSummaryBlankContent()
    }
}
