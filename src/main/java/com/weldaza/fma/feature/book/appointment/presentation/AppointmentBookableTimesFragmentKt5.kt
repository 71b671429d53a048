package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable

internal class AppointmentBookableTimesFragmentKt5 private constructor() {
    @Composable
    fun invoke() {
        // Puts the Kt3 toolbar and the Kt4 empty view into the screen, reusing their single shared
        // instances.
        AppointmentBookableTimesFragment(
            topBar = { AppointmentBookableTimesFragmentKt3.INSTANCE.invoke() },
            emptyView = { AppointmentBookableTimesFragmentKt4.INSTANCE.invoke(it) }
        )
    }

    companion object {
        val INSTANCE = AppointmentBookableTimesFragmentKt5()
    }
}
