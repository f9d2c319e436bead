/*
 * Renders "Cancel" in gray; as a RowScope extension it can only be called inside a Row's content.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun RowScope.CancelLabel() {
   Text(
      text = "Cancel",
      color = Color.Gray
   );
}
