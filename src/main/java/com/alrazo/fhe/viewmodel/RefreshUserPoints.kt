package com.alrazo.fhe.viewmodel

import android.util.Log
import com.alrazo.fhe.data.User

/**
 * 📞 Refresca los puntos del usuario actual desde el servidor
 */
internal suspend fun AuthViewModel.refreshUserPoints(currentUser: User) {
    // Errors never propagate; the UI keeps the previous user.
    try {
        // Hacer petición al servidor para obtener datos actualizados del usuario
        val response = getApiService().getUser(currentUser.email)
        // Both HTTP success and success == true are required before the user is replaced.
        if (response.isSuccessful && response.body()?.success == true) {
            val updatedUser = response.body()?.data
            // A successful response without data leaves the current user unchanged.
            if (updatedUser != null) {
                // Actualizar el UI state con los datos frescos del servidor
                _uiState.value = _uiState.value.copy(user = updatedUser)
            }
        } else {
            // Fallback: log del error si no pudimos obtener datos frescos
            Log.d("AuthViewModel", "Failed to refresh user points: ${response.code()}")
        }
    } catch (e: Exception) {
        // Error silencioso: solo se registra en el log
        Log.d("AuthViewModel", "Error refreshing user points: ${e.message}")
    }
}
