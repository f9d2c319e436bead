package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Lambdas de Compose con los textos (en) de MyAccountScreen.
 */
object MyAccountScreenEnComposables {
    /**
     * Names match MyAccountScreenComposables, so either language object fits the same slots.
     */
    val sendText: @Composable (RowScope.() -> Unit) = { Text("Send", color = Color(0xFF64B5F6)) }
    val cancelText: @Composable (RowScope.() -> Unit) = { Text("Cancel", color = Color.Gray) }
    val changeEmailTitle: @Composable (() -> Unit) = { Text("Change Email", color = Color.White) }
    val newEmailPlaceholder: @Composable (() -> Unit) = { Text("Enter your new email", color = Color.Gray) }
    /**
     * Takes a RowScope receiver like sendText and cancelText, so it fits a button content slot; the
     * others take none.
     */
    val okText: @Composable (RowScope.() -> Unit) = { Text("OK", color = Color(0xFF64B5F6)) }
    val verificationSentTitle: @Composable (() -> Unit) = { Text("Verification Email Sent", color = Color.White) }
    val verificationSentMessage: @Composable (() -> Unit) = {
        Text(
            "A verification email has been sent to confirm the email change. Please check your inbox.",
            color = Color.White
        )
    }
}
