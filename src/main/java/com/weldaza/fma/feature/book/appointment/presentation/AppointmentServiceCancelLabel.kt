/*
 * Provides one shared instance whose composable shows the core module's cancel string as Text,
 * styled with body1 typography from the enclosing MaterialTheme.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class AppointmentServiceCancelLabel private constructor() {
    @Composable
    fun invoke() {
        Text(text = stringResource(com.weldaza.fma.core.R.string.core_cancel), style = MaterialTheme.typography.body1)
    }

    companion object {
        val INSTANCE = AppointmentServiceCancelLabel()
    }
}
