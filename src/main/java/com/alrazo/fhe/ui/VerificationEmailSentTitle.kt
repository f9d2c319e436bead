/*
 * Renders "Verification Email Sent" in white, with no scope receiver, so any composable can call
 * it.
 */
package com.alrazo.fhe.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
public fun VerificationEmailSentTitle() {
   Text(
      text = "Verification Email Sent",
      color = Color.White
   );
}
