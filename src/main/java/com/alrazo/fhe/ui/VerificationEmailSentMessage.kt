/*
 * Shows a white paragraph saying a verification email was sent to confirm the email change; Text
 * soft-wraps it to the available width.
 */
package com.alrazo.fhe.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun VerificationEmailSentMessage() {
   Text(
      text = "A verification email has been sent to confirm the email change. Please check your inbox.",
      color = Color.White
   );
}
