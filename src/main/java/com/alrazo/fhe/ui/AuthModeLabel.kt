package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

// Label of the show/hide toggle button
private class AuthModeLabel(val visible: MutableState<Boolean>) {
    /**
     * The RowScope receiver means this can only be called inside a Row, such as button content.
     */
    @Composable
    fun RowScope.Show() {
        // Reading visible.value here makes the label recompose whenever the toggle state changes.
        Text(
            if (visible.value) "隐藏" else "显示",
            color = Color.White,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
