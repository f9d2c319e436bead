package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Lambdas de Compose con los textos (es) de MyAccountScreen.
 */
object MyAccountScreenComposables {

    // Lambda 1: contenido de botón - "Enviar"
    val lambda1: @Composable (RowScope.() -> Unit) = { Text("Enviar", color = Color(0xFF64B5F6)) }

    // Lambda 2: contenido de botón - "Cancelar"
    val lambda2: @Composable (RowScope.() -> Unit) = { Text("Cancelar", color = Color.Gray) }

    // Lambda 3: "Cambiar Email"
    val lambda3: @Composable (() -> Unit) = { Text("Cambiar Email", color = Color.White) }

    // Lambda 4: "Ingrese nuevo email"
    val lambda4: @Composable (() -> Unit) = { Text("Ingrese nuevo email", color = Color.Gray) }

    // Lambda 5: contenido de botón - "OK"
    val lambda5: @Composable (RowScope.() -> Unit) = { Text("OK", color = Color(0xFF64B5F6)) }

    // Lambda 6: "Email de Verificación Enviado"
    val lambda6: @Composable (() -> Unit) = { Text("Email de Verificación Enviado", color = Color.White) }

    // Lambda 7: mensaje de éxito
    val lambda7: @Composable (() -> Unit) = {
        Text(
            "Se ha enviado un email de verificación para confirmar el cambio de email. Por favor revise su bandeja de entrada.",
            color = Color.White
        )
    }
}
