package com.weldaza.fma.feature.book

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

@Composable
fun BookToolbar(title: String = "", actions: @Composable RowScope.() -> Unit = {}) {
    TopAppBar(title = { Text(title) }, actions = actions)
}

/** A booking toolbar that, when [showFilter], shows the number of active filters. */
@Composable
fun FilterDatePickerToolbar(title: String, showFilter: Boolean, filterCount: Int) {
    BookToolbar(title) {
        if (showFilter) Text("Filters ($filterCount)")
    }
}
