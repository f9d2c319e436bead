/*
 * Spanish set of the same three pieces: a white back arrow described as "Atrás" and white 16sp
 * medium labels "Enviar Email" and "Reenviar Email", each a lambda value created once with the
 * object and shared by all callers.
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

object ComposableSingletonsEmailVerificationLoginKt {
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Atrás",
            tint = Color.White
        )
    }

    /**
     * The RowScope receiver means this lambda can only be invoked inside a Row-like scope, such as
     * the content slot of a Material3 Button.
     */
    internal val sendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Enviar Email",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    internal val resendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "Reenviar Email",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
