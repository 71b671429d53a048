/*
 * Renders a state's message as centred text, with the typography picked from the state's style
 * type. EmptyErrorState pairs the text with a type from EmptyErrorStyles, and EmptyErrorView maps
 * that type to a Material text style before drawing it inside a centring Box.
 */
package com.weldaza.fma.feature.common.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

object EmptyErrorStyles {
    enum class Type { Default }
}

data class EmptyErrorState(val message: String, val type: EmptyErrorStyles.Type)

/** Shows the state's message centred in the space [modifier] gives it. */
@Composable
fun EmptyErrorView(emptyErrorState: EmptyErrorState, modifier: Modifier = Modifier) {
    /**
     * The when has no else branch, so each new Type value needs a style here before the code
     * compiles.
     */
    val style = when (emptyErrorState.type) {
        EmptyErrorStyles.Type.Default -> MaterialTheme.typography.body1
    }
    Box(modifier, contentAlignment = Alignment.Center) {
        Text(emptyErrorState.message, style = style, textAlign = TextAlign.Center)
    }
}
