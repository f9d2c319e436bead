package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Both resend labels live here; resendText sets no style, so it inherits the surrounding text
 * style, unlike the white medium resendLabel.
 */
internal object ComposableSingletonsEmailVerificationRegistrationZhKt {
  internal val resendText: @Composable () -> Unit = {
    Text(
      text = "重新发送",
    )
  }

  /**
   * Bold white 16sp "Continue" label; the RowScope receiver lets it serve as a button body.
   */
  internal val continueLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "继续",
      color = Color.White,
      fontSize = 16.sp,
      fontWeight = FontWeight.Bold,
    )
  }

  // Label of the resend button.
  internal val resendLabel: @Composable RowScope.() -> Unit = {
    Text(
      text = "重新发送",
      color = Color.White,
      fontSize = 16.sp,
      fontWeight = FontWeight.Medium,
    )
  }
}
