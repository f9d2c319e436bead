/*
 * Renders "Change Email" in white, with no modifier or styling beyond the text color.
 */
package com.alrazo.fhe.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun ChangeEmailLabel() {
   Text(
      text = "Change Email",
      color = Color.White
   );
}
