package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable

internal class AppointmentBookableTimesNoResultsScreen private constructor() {
    @Composable
    fun invoke() {
        // Puts the toolbar and the no-results view into the screen, reusing their single shared
        // instances.
        AppointmentBookableTimesFragment(
            topBar = { AppointmentBookableTimesToolbar.INSTANCE.invoke() },
            emptyView = { AppointmentBookableTimesNoResults.INSTANCE.invoke(it) }
        )
    }

    companion object {
        val INSTANCE = AppointmentBookableTimesNoResultsScreen()
    }
}
