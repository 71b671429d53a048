/*
 * Supplies one shared instance whose composable emits no UI content for any padding it is given.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal class AppointmentBookableTimesBlankContent private constructor() {
    @Composable
    fun invoke(it: PaddingValues) {
    }

    companion object {
        val INSTANCE = AppointmentBookableTimesBlankContent()
    }
}
