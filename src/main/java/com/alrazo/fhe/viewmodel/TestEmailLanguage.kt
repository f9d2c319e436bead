package com.alrazo.fhe.viewmodel

import com.alrazo.fhe.data.VerificationEmailRequest

/**
 * 📧 FUNCIÓN DE PRUEBA - Construye el request de verificación sin enviarlo
 */
internal suspend fun AuthViewModel.testEmailLanguage(email: String, language: String) {
    // The request is only built and discarded; no call is made here.
    try {

        // Crear el request
        VerificationEmailRequest(email, language)

    } catch (e: Exception) {
        // Se ignora cualquier error
    }
}
