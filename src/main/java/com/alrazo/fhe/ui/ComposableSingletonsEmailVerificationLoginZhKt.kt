/*
 * Chinese set of the same pieces: a white back arrow described as "返回" and white 16sp medium
 * labels "发送邮件" and "重新发送", stored as lambda values built once when the object is first used.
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

object ComposableSingletonsEmailVerificationLoginZhKt {
    /**
     * The fixed white tint replaces the Icon default, which would take the surrounding content
     * color.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "返回",
            tint = Color.White
        )
    }

    internal val sendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "发送邮件",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * Same font size, weight and color as sendEmailLabel, so callers that switch between the two
     * keep one look.
     */
    internal val resendEmailLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "重新发送",
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
