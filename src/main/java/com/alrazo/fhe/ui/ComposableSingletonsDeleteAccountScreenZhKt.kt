/*
 * Holds one row-scoped back-button label with white 16.sp Medium text, matching the other
 * goBackLabel objects in everything but the text, and emitted only when composed.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsDeleteAccountScreenZhKt {

    internal val goBackLabel: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "\u2190 \u8fd4\u56de",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
