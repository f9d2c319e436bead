/*
 * Renders "Send" with the same color value as OkLabel and, like it, is callable only within a Row.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun RowScope.SendLabel() {
   Text(
      text = "Send",
      color = Color(0xFF64B5F6)
   );
}
