package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Lambdas de Compose con los textos (es) de MyAccountScreen.
 */
object MyAccountScreenComposables {

    // contenido de botón - "Enviar"
    val sendText: @Composable (RowScope.() -> Unit) = { Text("Enviar", color = Color(0xFF64B5F6)) }

    // contenido de botón - "Cancelar"
    val cancelText: @Composable (RowScope.() -> Unit) = { Text("Cancelar", color = Color.Gray) }

    // "Cambiar Email"
    val changeEmailTitle: @Composable (() -> Unit) = { Text("Cambiar Email", color = Color.White) }

    // "Ingrese nuevo email"
    val newEmailPlaceholder: @Composable (() -> Unit) = { Text("Ingrese nuevo email", color = Color.Gray) }

    // contenido de botón - "OK"
    val okText: @Composable (RowScope.() -> Unit) = { Text("OK", color = Color(0xFF64B5F6)) }

    // "Email de Verificación Enviado"
    val verificationSentTitle: @Composable (() -> Unit) = { Text("Email de Verificación Enviado", color = Color.White) }

    // mensaje de éxito
    val verificationSentMessage: @Composable (() -> Unit) = {
        Text(
            "Se ha enviado un email de verificación para confirmar el cambio de email. Por favor revise su bandeja de entrada.",
            color = Color.White
        )
    }
}
