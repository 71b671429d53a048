/*
 * Supplies one shared instance, created once in the companion, whose composable draws BookToolbar
 * with its default arguments.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.runtime.Composable
import com.weldaza.fma.feature.book.BookToolbar

internal class AppointmentSummaryToolbar private constructor() {
    @Composable
    fun invoke() {
        BookToolbar()
    }

    companion object {
        val INSTANCE = AppointmentSummaryToolbar()
    }
}
