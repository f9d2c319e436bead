package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Contenido del botón de envío (zh) de MyAccountScreen. */
internal object SendButtonLabelZh {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // Same ARGB colour as the send labels in the English and Spanish objects.
        Text("发送", color = Color(0xFF64B5F6))
    }
}
