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
     * Indices match MyAccountScreenComposables, so either language object fits the same slots;
     * keep the order aligned.
     */
    val lambda1: @Composable (RowScope.() -> Unit) = { Text("Send", color = Color(0xFF64B5F6)) }
    val lambda2: @Composable (RowScope.() -> Unit) = { Text("Cancel", color = Color.Gray) }
    val lambda3: @Composable (() -> Unit) = { Text("Change Email", color = Color.White) }
    val lambda4: @Composable (() -> Unit) = { Text("Enter your new email", color = Color.Gray) }
    /**
     * Takes a RowScope receiver like lambda1 and lambda2, so it fits a button content slot; the
     * others take none.
     */
    val lambda5: @Composable (RowScope.() -> Unit) = { Text("OK", color = Color(0xFF64B5F6)) }
    val lambda6: @Composable (() -> Unit) = { Text("Verification Email Sent", color = Color.White) }
    val lambda7: @Composable (() -> Unit) = {
        Text(
            "A verification email has been sent to confirm the email change. Please check your inbox.",
            color = Color.White
        )
    }
}
