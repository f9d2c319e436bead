package com.alrazo.fhe.utils

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrazo.fhe.data.User
import com.alrazo.fhe.network.ApiClient
import com.alrazo.fhe.network.ApiService

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * SessionMonitor - Verifica periódicamente si los datos del usuario han cambiado en el backend
 * Si el email o password_changed_at han cambiado, fuerza el cierre de sesión
 */
class SessionMonitor(private val context: Context) : ViewModel() {

    companion object {
        private const val TAG = "SessionMonitor"
        private const val CHECK_INTERVAL_MS = 10 * 60 * 1000L // 10 minutos
    }

    private var monitorJob: Job? = null
    private var isMonitoring = false
    private var currentUser: User? = null
    private var onSessionExpired: (() -> Unit)? = null
    private var apiService: ApiService? = ApiClient.getApiService(context)

    /**
     * Inicia el monitoreo periódico de cambios en el usuario
     * @param user Usuario autenticado actual
     * @param onExpired Callback llamado cuando se detectan cambios críticos
     */
    fun startMonitoring(user: User, onExpired: () -> Unit) {
        // A repeated call is ignored and keeps the first user and callback. updateUser changes the
        // user.
        if (isMonitoring) {
            return
        }

        currentUser = user
        onSessionExpired = onExpired
        isMonitoring = true

        monitorJob = viewModelScope.launch {
            // The first check runs immediately. Later checks run every 10 minutes.
            while (isActive && isMonitoring) {
                // A failure never ends the loop. It waits the same interval before retrying.
                try {
                    checkUserChanges()

                    // Esperar antes de la siguiente verificación
                    delay(CHECK_INTERVAL_MS)
                } catch (e: Exception) {
                    // Ante un error, esperar igualmente antes de reintentar
                    delay(CHECK_INTERVAL_MS)
                }
            }
        }
    }

    /**
     * Detiene el monitoreo de sesión
     */
    fun stopMonitoring() {
        isMonitoring = false
        monitorJob?.cancel()
        monitorJob = null
        currentUser = null
        onSessionExpired = null
    }

    /**
     * Verifica si los datos del usuario han cambiado en el backend
     */
    private suspend fun checkUserChanges() {
        val user = currentUser ?: return

        try {
            // Without an ApiService the check is skipped without logging.
            val response = apiService?.checkCredentialsChanges(user.email) ?: return
            if (response.isSuccessful && response.body()?.success == true) {
                val serverUser = response.body()?.data

                if (serverUser != null) {
                    // Verificar si se detectaron cambios críticos
                    if (hasCriticalChanges(user, serverUser)) {
                        // The callback runs before stopMonitoring. stopMonitoring cancels the job
                        // running this check, so the loop ends at its next suspension.
                        onSessionExpired?.invoke()
                        stopMonitoring()
                    } else {
                        Log.d(TAG, "No critical credential changes detected")
                    }
                } else {
                    Log.w(TAG, "Server returned null user data")
                }
            } else {
                Log.w(TAG, "Failed to get user credentials from server: ${response.code()}")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error checking user credential changes", e)
        }
    }

    /**
     * Compara el usuario local con el usuario del servidor para detectar cambios críticos
     */
    private fun hasCriticalChanges(localUser: User, serverUser: User): Boolean {
        // Email cambiado
        if (localUser.email != serverUser.email) {
            return true
        }

        // Password cambiado (basado en password_changed_at)
        if (serverUser.passwordChangedAt != null &&
            localUser.passwordChangedAt != serverUser.passwordChangedAt) {
            return true
        }

        // ID ausente o no válido
        if ((serverUser.id ?: 0) <= 0) {
            return true
        }

        return false
    }

    /**
     * Actualiza los datos del usuario actual
     */
    fun updateUser(user: User) {
        // Later checks compare the server data against this user.
        currentUser = user
    }

    /**
     * Verifica si el monitoreo está activo
     */
    fun isMonitoring(): Boolean = isMonitoring

    /**
     * This cancels the loop and drops the callback.
     */
    override fun onCleared() {
        stopMonitoring()
    }
}
