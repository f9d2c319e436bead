/*
 * Supplies English UI pieces as shared composable lambdas: a white auto-mirrored back arrow and
 * white 16sp medium "Send Email" and "Resend Email" labels, each built once when the object loads
 * and reused by every caller.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object ComposableSingletonsEmailVerificationLoginEnKt {
    /**
     * Auto-mirrored, so the arrow flips in right-to-left layouts; screen readers announce the
     * contentDescription.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    internal val sendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Send Email",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Styled exactly like sendEmailLabel, so swapping one label for the other changes only the
     * wording.
     */
    internal val resendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Resend Email",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
