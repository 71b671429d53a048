package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable

/** The bookable-times screen: the top bar above the empty view, both blank unless given. */
@Composable
internal fun AppointmentBookableTimesFragment(
    topBar: @Composable () -> Unit = { AppointmentBookableTimesBlankTopBar.INSTANCE.invoke() },
    emptyView: @Composable (PaddingValues) -> Unit = { AppointmentBookableTimesBlankContent.INSTANCE.invoke(it) },
) {
    Scaffold(topBar = topBar, content = emptyView)
}
