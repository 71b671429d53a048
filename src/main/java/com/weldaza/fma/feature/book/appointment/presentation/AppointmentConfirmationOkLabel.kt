/*
 * Provides one shared instance whose composable shows the core module's OK string resource as
 * Text, resolved from the current configuration on each composition.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal class AppointmentConfirmationOkLabel private constructor() {
    @Composable
    fun invoke() {
        Text(stringResource(com.weldaza.fma.core.R.string.core_button_ok))
    }

    companion object {
        val INSTANCE = AppointmentConfirmationOkLabel()
    }
}
