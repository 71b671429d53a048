/*
 * Renders a full-size empty/error view with a fixed message in the default style, reached through
 * one shared instance.
 */
package com.weldaza.fma.feature.book.appointment.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.weldaza.fma.feature.common.composables.EmptyErrorState
import com.weldaza.fma.feature.common.composables.EmptyErrorStyles
import com.weldaza.fma.feature.common.composables.EmptyErrorView

internal class AppointmentBookableTimesNoResults private constructor() {
    @Composable
    fun invoke(it: PaddingValues) {
        // The text is a literal here, unlike the string-resource lookups in the other labels, so
        // changing it means editing this line.
        val message = "No results found"
        // fillMaxSize makes the view occupy all the space its parent offers; the padding argument
        // is not passed to it.
        EmptyErrorView(
            emptyErrorState = EmptyErrorState(
                message,
                EmptyErrorStyles.Type.Default
            ),
            modifier = Modifier.fillMaxSize()
        )
    }

    companion object {
        val INSTANCE = AppointmentBookableTimesNoResults()
    }
}
