/*
 * Renders "OK" in a fixed ARGB color whose FF alpha byte makes it fully opaque; the RowScope
 * receiver limits calls to Row content.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun RowScope.OkLabel() {
   Text(
      text = "OK",
      color = Color(0xFF64B5F6)
   );
}
