/*
 * Shows "Enter new email" in gray; unlike the RowScope labels, it can be placed in any composable.
 */
package com.alrazo.fhe.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun EnterNewEmailLabel() {
   Text(
      text = "Enter new email",
      color = Color.Gray
   );
}
