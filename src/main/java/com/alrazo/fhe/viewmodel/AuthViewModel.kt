/*
 * Holds the sign-in and video-watching state for the UI as one immutable AuthUiState snapshot,
 * which every method replaces with a modified copy. initializeSessionMonitoring must run first: it
 * creates the SessionMonitor and the ApiService, and every network method reaches the service
 * through getApiService, which throws until then. Network work runs in viewModelScope coroutines.
 * Methods the UI waits on set isLoading and clear error, then write the outcome back into the
 * state; others report through callbacks the caller passes in. Login, the email-verification check
 * and logout start and stop the session monitor, whose callback forces a logout. Video checks
 * combine the server's daily limit with a 75-second gap measured on the server's clock.
 */
package com.alrazo.fhe.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alrazo.fhe.data.DeleteAccountRequest
import com.alrazo.fhe.data.EmailChangeRequest
import com.alrazo.fhe.data.ForgotPasswordRequest
import com.alrazo.fhe.data.LoginRequest
import com.alrazo.fhe.data.PasswordResetRequest
import com.alrazo.fhe.data.RegisterRequest
import com.alrazo.fhe.data.UpdateLastVideoRequest
import com.alrazo.fhe.data.UpdatePointsRequest
import com.alrazo.fhe.data.UpdateVideoTrackingRequest
import com.alrazo.fhe.data.User
import com.alrazo.fhe.data.VerificationEmailRequest
import com.alrazo.fhe.data.VerifyEmailRequest
import com.alrazo.fhe.network.ApiClient
import com.alrazo.fhe.network.ApiService
import com.alrazo.fhe.utils.SessionMonitor
import com.alrazo.fhe.utils.VideoManager

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {
    
    /**
     * Single source of truth for the screen; internal, so other code in the same module can also
     * write it. Every update reads .value and assigns copy(...), so any field not named in the
     * copy carries over unchanged from the previous snapshot.
     */
    internal val _uiState = MutableStateFlow(AuthUiState())
    /**
     * Read-only view for the UI to collect; it always exposes the latest value assigned to
     * _uiState.
     */
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()
    
    /**
     * Stays null until initializeSessionMonitoring runs; the safe calls in startSessionMonitoring
     * and stopSessionMonitoring turn them into no-ops before that.
     */
    private var sessionMonitor: SessionMonitor? = null
    /**
     * Stays null until initializeSessionMonitoring runs and is read only through getApiService,
     * which turns the null into an exception.
     */
    private var apiService: ApiService? = null
    
    /**
     * Inicializa el monitoreo de sesión
     */
    fun initializeSessionMonitoring(context: Context) {
        // Each call builds a new monitor and a new service and replaces whatever the fields held
        // before, so the most recent Context given here is the one both objects use.
        sessionMonitor = SessionMonitor(context)
        // Initialize ApiService
        apiService = ApiClient.getApiService(context)
    }
    
    /**
     * Helper function to get ApiService safely
     */
    internal fun getApiService(): ApiService {
        // Throws IllegalStateException when initialization has not run. Every caller in this class
        // reaches it inside a try, so the exception ends up in that method's generic failure
        // branch, for example the connection-error message in login or a false result from
        // canWatchVideo.
        return apiService ?: throw IllegalStateException("API service not initialized")
    }
    
    /**
     * Obtiene la hora actual del servidor
     */
    private suspend fun getCurrentServerTime(): Long {
        // Returns epoch milliseconds from the server so that waiting periods do not depend on the
        // device clock. An unsuccessful response, a success flag that is not true, a missing time,
        // an unparsable time or any exception all fall back to System.currentTimeMillis().
        return try {
            val response = getApiService().getCurrentTime()
            if (response.isSuccessful && response.body()?.success == true) {
                val currentTimeString = response.body()?.current_time
                if (currentTimeString != null) {
                    // Parse server time (UTC, format: yyyy-MM-dd HH:mm:ss)
                    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                    // The text carries no zone, so the formatter is pinned to UTC. Without this,
                    // on a device at UTC+2 the text "12:00:00" would be read as local noon, which
                    // is 10:00 UTC, and the result would be two hours too early.
                    dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
                    val serverTime = dateFormat.parse(currentTimeString)
                    // A null parse result also falls back to the device clock; an unparsable
                    // string throws instead and reaches the catch below.
                    serverTime?.time ?: System.currentTimeMillis()
                } else {
                    System.currentTimeMillis()
                }
            } else {
                System.currentTimeMillis()
            }
        } catch (e: Exception) {
            System.currentTimeMillis()
        }
    }
    
    /**
     * Inicia el monitoreo de sesión cuando el usuario se loguea
     */
    private fun startSessionMonitoring(user: User) {
        // The lambda runs whenever SessionMonitor invokes it and calls logout, which stops this
        // same monitor and resets the whole state.
        sessionMonitor?.startMonitoring(user) {
            // Callback del monitor de sesión - forzar logout
            logout()
        }
    }
    
    /**
     * Detiene el monitoreo de sesión
     */
    private fun stopSessionMonitoring() {
        sessionMonitor?.stopMonitoring()
    }

    public override fun onCleared() {
        // Stops the monitor when the ViewModel is destroyed, so the logout callback passed in
        // startSessionMonitoring is not left attached to an instance that is gone.
        stopSessionMonitoring()
    }
    
    /**
     * Actualiza los puntos del usuario en el backend
     */
    fun updatePoints(email: String, pointsToAdd: Int, onSuccess: (() -> Unit)? = null, onFailure: (() -> Unit)? = null) {
        // Sends the new absolute total, not the delta: with 120 points and pointsToAdd 30 the
        // request carries 150. The local user gets the new total whether the backend accepts it,
        // rejects it or the call throws; only the callback differs, onSuccess on acceptance and
        // onFailure otherwise. With no user in the state nothing is sent and neither callback
        // runs, unless an exception occurs.
        viewModelScope.launch {
            try {
                val currentUser = _uiState.value.user
                if (currentUser != null) {
                    // The sum is based on the points held locally, so the server total becomes
                    // whatever this client last saw plus the delta.
                    val newPoints = currentUser.points + pointsToAdd
                    val response = getApiService().updatePoints(UpdatePointsRequest(email, newPoints))
                    
                    if (response.isSuccessful && response.body()?.success == true) {
                        // Actualizar el estado local del usuario
                        val updatedUser = currentUser.copy(points = newPoints)
                        _uiState.value = _uiState.value.copy(
                            user = updatedUser
                        )
                        onSuccess?.invoke()
                    } else {
                        // Fallback: actualizar localmente si el backend falla
                        val updatedUser = currentUser.copy(points = newPoints)
                        _uiState.value = _uiState.value.copy(
                            user = updatedUser
                        )
                        onFailure?.invoke()
                    }
                }
            } catch (e: Exception) {
                // Fallback: actualizar localmente si hay error de conexión
                val currentUser = _uiState.value.user
                // Reads the user again because the value from the try block is out of scope. If
                // the state changed while the request was pending, the delta is applied to the
                // newer points. onFailure runs even when no user is present.
                if (currentUser != null) {
                    val newPoints = currentUser.points + pointsToAdd
                    val updatedUser = currentUser.copy(points = newPoints)
                    _uiState.value = _uiState.value.copy(
                        user = updatedUser
                    )
                }
                onFailure?.invoke()
            }
        }
    }
    
    /**
     * Refresca los puntos del usuario desde el backend
     */
    fun refreshUserPoints() {
        // Takes the user snapshot before launching; with no user no coroutine starts at all.
        val currentUser = _uiState.value.user
        if (currentUser != null) {
            viewModelScope.launch {
                try {
                    // Delegates to the overload that takes a User. Any exception it throws is
                    // swallowed, so the current state stays as it was.
                    refreshUserPoints(currentUser)
                } catch (e: Exception) {
                    // Mantener el estado actual si hay error
                }
            }
        }
    }

    fun toggleAuthMode() {
        // Switches between the login and register forms and clears error, so a message from one
        // form does not show on the other.
        _uiState.value = _uiState.value.copy(
            isLoginMode = !_uiState.value.isLoginMode,
            error = null
        )
    }

    fun login(email: String, password: String, onLoginSuccess: ((User) -> Unit)? = null) {
        viewModelScope.launch {
            // Shows the loading state and drops any earlier message before the first request goes
            // out.
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                // Primero intentamos hacer login
                val response = getApiService().login(LoginRequest(email, password))
                
                // Needs both a successful HTTP status and success == true in the body; anything
                // else, including an empty body, is reported as wrong credentials.
                if (response.isSuccessful && response.body()?.success == true) {
                    // Login exitoso, ahora verificamos si el email está verificado
                    val emailVerificationResponse = getApiService().checkEmailVerification(email)
                    
                    if (emailVerificationResponse.isSuccessful && emailVerificationResponse.body()?.success == true) {
                        val emailVerificationData = emailVerificationResponse.body()?.data
                        
                        // Only an explicit true counts as verified. false or missing data leads to
                        // the limited-access branch: it stores the user and the pending email,
                        // leaves isLoggedIn unchanged and starts no monitoring.
                        // checkEmailVerification later completes that login.
                        if (emailVerificationData?.verified == true) {
                            // Email verificado, acceso completo
                            val user = response.body()?.data
                            _uiState.value = _uiState.value.copy(
                                isLoggedIn = true,
                                isLoading = false,
                                user = user
                            )
                            
                            // Iniciar monitoreo de sesión
                            user?.let { 
                                // Monitoring and onLoginSuccess both need a non-null user. If the
                                // login body carried no data, the state still reads logged in, but
                                // neither runs.
                                startSessionMonitoring(it)
                                // Llamar callback de login exitoso
                                onLoginSuccess?.invoke(it)
                            }
                        } else {
                            // Login exitoso pero email no verificado - acceso limitado
                            _uiState.value = _uiState.value.copy(
                                isLoading = false,
                                user = response.body()?.data,
                                pendingEmailVerificationEmail = email,
                                isLimitedAccess = true, // Acceso limitado por email no verificado
                                hasShownEmailVerificationDialog = true // Marcar como mostrado para evitar diálogo
                            )
                        }
                    } else {
                        // Si no se puede verificar el email, continuar con acceso normal (fallback)
                        val user = response.body()?.data
                        // When the verification check itself fails or is rejected, the user gets
                        // full access exactly as if verified, including monitoring and the
                        // callback.
                        _uiState.value = _uiState.value.copy(
                            isLoggedIn = true,
                            isLoading = false,
                            user = user
                        )
                        
                        // Iniciar monitoreo de sesión
                        user?.let { 
                            startSessionMonitoring(it)
                            // Llamar callback de login exitoso
                            onLoginSuccess?.invoke(it)
                        }
                    }
                } else {
                    // Login falló
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Credenciales incorrectas"
                    )
                }
            } catch (e: Exception) {
                // Any exception from either call, including the uninitialized-service error, ends
                // loading with the generic connection message.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Error de conexión. Intenta nuevamente."
                )
            }
        }
    }

    fun register(email: String, password: String, username: String) {
        // Registration does not log the user in. On success it shows the welcome screen and
        // remembers the email for the verification step; every rejected response gets the same
        // duplicate-email message.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val response = getApiService().register(RegisterRequest(email, password, username))
                
                if (response.isSuccessful && response.body()?.success == true) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        showWelcomeScreen = true,
                        pendingEmailVerificationEmail = email
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Error al crear la cuenta. El email ya existe."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Error de conexión. Intenta nuevamente."
                )
            }
        }
    }

    /**
     * Solicita el email de recuperación de contraseña
     */
    fun forgotPassword(email: String) {
        // On success it sets forgotPasswordSuccess, which stays true until
        // clearForgotPasswordSuccess or logout resets it.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val response = getApiService().forgotPassword(ForgotPasswordRequest(email))
                
                if (response.isSuccessful && response.body()?.success == true) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        forgotPasswordSuccess = true
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Email no encontrado"
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Error de conexión. Intenta nuevamente."
                )
            }
        }
    }

    fun clearForgotPasswordSuccess() {
        // Resets the one-shot flag so the success screen is not shown again the next time the
        // state is collected.
        _uiState.value = _uiState.value.copy(forgotPasswordSuccess = false)
    }

    fun clearError() {
        // Also dismisses the success texts of the verification methods, since those are stored in
        // error too.
        _uiState.value = _uiState.value.copy(error = null)
    }

    fun logout() {
        // Stops the monitor first. This method is also the monitor's own callback and the success
        // path of deleteAccount.
        stopSessionMonitoring()
        // Builds a fresh AuthUiState instead of copying, so every field not listed here, such as
        // pendingEmailVerificationEmail, isLimitedAccess, showWelcomeScreen and
        // hasShownEmailVerificationDialog, returns to its constructor default.
        _uiState.value = AuthUiState(
            isLoading = false,
            isLoginMode = true,
            isLoggedIn = false,
            user = null,
            error = null,
            forgotPasswordSuccess = false,
            passwordResetSuccess = false,
            emailChangeSuccess = false
        )
    }

    /**
     * Elimina la cuenta del usuario actual y cierra la sesión
     */
    fun deleteAccount() {
        // The email comes from the user snapshot taken before launching; with no user nothing
        // happens and isLoading is not touched.
        val currentUser = _uiState.value.user
        if (currentUser != null) {
            viewModelScope.launch {
                _uiState.value = _uiState.value.copy(isLoading = true, error = null)
                
                try {
                    val response = getApiService().deleteAccount(DeleteAccountRequest(currentUser.email))
                    
                    if (response.isSuccessful && response.body()?.success == true) {
                        // On success logout both ends the session and clears isLoading, since the
                        // fresh state it builds sets isLoading to false.
                        logout()
                    } else {
                        _uiState.value = _uiState.value.copy(
                            isLoading = false,
                            error = "Error al eliminar la cuenta. Intenta nuevamente."
                        )
                    }
                } catch (e: Exception) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Error de conexión. Intenta nuevamente."
                    )
                }
            }
        }
    }

    /**
     * Cierra la pantalla de bienvenida
     */
    fun closeWelcomeScreen() {
        // Also drops the email saved by register, so closing the welcome screen forgets which
        // address was waiting for verification.
        _uiState.value = _uiState.value.copy(
            showWelcomeScreen = false,
            pendingEmailVerificationEmail = null
        )
    }

    /**
     * Actualiza el registro de último video en el servidor
     */
    fun updateLastVideo(email: String) {
        // Records the viewing on the server, then reloads the user so counters such as
        // videos_today come from the server. Every failure is only logged; the state and
        // VideoManager are left unchanged.
        viewModelScope.launch {
            try {
                val response = getApiService().updateLastVideo(UpdateLastVideoRequest(email))
                if (response.isSuccessful && response.body()?.success == true) {
                    // Recargar datos del usuario para actualizar contador global
                    val userResponse = getApiService().getUser(email)
                    if (userResponse.isSuccessful && userResponse.body()?.success == true) {
                        val updatedUser = userResponse.body()?.data
                        // Replaces the whole user with the freshly loaded one instead of merging
                        // fields into the old one.
                        _uiState.value = _uiState.value.copy(user = updatedUser)
                        android.util.Log.d("AuthViewModel", "✅ Contador global actualizado: ${updatedUser?.videos_today ?: 0}/5 (hora servidor: ${updatedUser?.server_time ?: "N/A"})")
                        
                        // No se actualiza VideoManager aquí para evitar conflictos con el countdown
                        android.util.Log.d("AuthViewModel", "✅ Contador global actualizado, pero VideoManager no tocado para evitar conflictos")
                    }
                } else {
                    // Only the HTTP code is logged; no state change and no callback follow.
                    android.util.Log.w("AuthViewModel", "updateLastVideo no exitoso: ${response.code()}")
                }
            } catch (e: Exception) {
                android.util.Log.e("AuthViewModel", "Error updating last video: ${e.message}")
            }
        }
    }
    
    /**
     * Verifica si el usuario puede ver un video basado en los 75 segundos
     */
    suspend fun canWatchVideo(email: String): Boolean {
        // Returns true when no last video is recorded. It returns false when the response fails or
        // any exception occurs, including an unparsable date. Otherwise it returns true once at
        // least 75,000 ms have passed on the server clock: last video 12:00:00 UTC and server time
        // 12:01:10 gives 70,000, so false; at 12:01:15 it gives 75,000, so true.
        return try {
            val response = getApiService().getLastVideo(email)
            if (response.isSuccessful && response.body()?.success == true) {
                val lastVideo = response.body()?.last_video
                
                if (lastVideo != null) {
                    // Parsear fecha como UTC (como viene del servidor)
                    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
                    // Read as UTC with the same pattern and zone as getCurrentServerTime, so the
                    // subtraction below compares two instants on the same basis.
                    val lastVideoDate = dateFormat.parse(lastVideo)
                    
                    // Obtener hora actual del servidor
                    val currentTime = getCurrentServerTime()
                    // If parse yields null, 0 is subtracted, the difference becomes the full epoch
                    // time and the check passes.
                    val diffMs = currentTime - (lastVideoDate?.time ?: 0)
                    
                    // Verificar si han pasado 75 segundos desde el último video
                    diffMs >= 75000  // 75 segundos en milisegundos
                } else {
                    // No hay último video registrado - puede ver video
                    true
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false // Si hay error, no permitir ver video
        }
    }

    /**
     * Verifica si puede ver video y ejecuta el callback correspondiente
     */
    fun checkAndWatchVideo(email: String, onCanWatch: () -> Unit, onCannotWatch: () -> Unit) {
        viewModelScope.launch {
            // Suspends until canWatchVideo completes, so exactly one of the two callbacks runs, on
            // the dispatcher of viewModelScope, which is the main thread.
            val canWatch = canWatchVideo(email)
            if (canWatch) {
                onCanWatch()
            } else {
                onCannotWatch()
            }
        }
    }
    
    /**
     * Verifica el límite diario de videos en el servidor
     */
    suspend fun checkVideoLimit(email: String): Boolean {
        // Returns true only when the server answers successfully and explicitly sets
        // can_watch_video; a missing field, a rejected response or an exception all give false.
        return try {
            val response = getApiService().checkVideoLimit(email)
            if (response.isSuccessful && response.body()?.success == true) {
                response.body()?.can_watch_video ?: false
            } else {
                false // Si hay error, asumir que no puede ver video
            }
        } catch (e: Exception) {
            false // Si hay error, asumir que no puede ver video
        }
    }
    
    /**
     * Verifica límite Y tiempo antes de reproducir video
     */
    fun checkVideoLimitAndTime(
        email: String,
        onCanWatch: () -> Unit,
        onLimitReached: () -> Unit,
        onTimeNotReady: () -> Unit
    ) {
        // Only the server's daily limit decides here. A rejected response or an exception calls
        // onCanWatch, the opposite of checkVideoLimit, which returns false in those cases. Exactly
        // one callback runs per call.
        viewModelScope.launch {
            try {
                android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: Iniciando verificación para email: $email")
                
                // Verificar límite diario primero
                val response = getApiService().checkVideoLimit(email)
                android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: Response code: ${response.code()}")
                android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: Response body: ${response.body()}")
                android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: Response success: ${response.body()?.success}")
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // A missing can_watch_video in an otherwise successful response counts as
                    // false and leads to onLimitReached.
                    val canWatchVideo = response.body()?.can_watch_video ?: false
                    // videosToday and timeRemaining are read only for the log below; they change
                    // no state.
                    val videosToday = response.body()?.videos_today ?: 0
                    val timeRemaining = response.body()?.time_remaining ?: "0h 0m 0s"
                    
                    android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: Datos parseados - can_watch_video: $canWatchVideo, videos_today: $videosToday, time_remaining: $timeRemaining")
                    
                    if (!canWatchVideo) {
                        android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: LÍMITE ALCANZADO - No puede ver más videos hoy")
                        onLimitReached()
                        // Ends the coroutine so onCanWatch does not also run after onLimitReached.
                        return@launch
                    }
                    
                    android.util.Log.d("AuthViewModel", "checkVideoLimitAndTime: ✅ PUEDE VER VIDEO - Límite disponible")
                    onCanWatch()
                } else {
                    // Separates an HTTP failure from a successful HTTP response whose body is
                    // missing or whose success flag is not true.
                    val errorMessage = if (response.isSuccessful) {
                        "API success but can_watch_video=false"
                    } else {
                        "API call failed with code: ${response.code()}"
                    }
                    
                    android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: $errorMessage")
                    android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: Response body: ${response.body()}")
                    android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: Response success: ${response.body()?.success}")
                    android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: ERROR FUNCIONAL - Asumiendo que puede ver video (default true)")
                    
                    // Si hay error funcional, asumir que puede ver video
                    onCanWatch()
                }
            } catch (e: Exception) {
                android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: Error en verificación: ${e.message}")
                android.util.Log.w("AuthViewModel", "checkVideoLimitAndTime: ERROR CRÍTICO - Asumiendo que puede ver video (default true)")
                
                // Si hay error crítico, asumir que puede ver video
                onCanWatch()
            }
        }
    }
    
    /**
     * Verifica límite Y tiempo, y actualiza el VideoManager
     */
    fun checkVideoLimitAndTimeWithUpdate(
        email: String,
        videoManager: VideoManager,
        onCanWatch: () -> Unit,
        onLimitReached: () -> Unit,
        onTimeNotReady: () -> Unit
    ) {
        // Pushes the server's counters into VideoManager before choosing a callback. Unlike
        // checkVideoLimitAndTime, a rejected response or an exception here calls onLimitReached
        // and leaves VideoManager as it was.
        viewModelScope.launch {
            try {
                // Verificar límite diario
                val limitResponse = getApiService().checkVideoLimit(email)
                if (limitResponse.isSuccessful && limitResponse.body()?.success == true) {
                    val canWatchVideo = limitResponse.body()?.can_watch_video ?: false
                    val videosToday = limitResponse.body()?.videos_today ?: 0
                    // May be null; it is passed to VideoManager unchanged.
                    val startVideo = limitResponse.body()?.start_video
                    val timeRemaining = limitResponse.body()?.time_remaining ?: "0h 0m 0s"
                    
                    // Actualizar VideoManager con los datos del servidor
                    val languageCode = "es"
                    // The language code is fixed to "es" on this path, while initializeVideoState
                    // uses the user's language_code.
                    videoManager.setVideoState(videosToday, startVideo, canWatchVideo, timeRemaining, languageCode)
                    
                    // Si no puede ver más videos hoy -> LIMIT_REACHED
                    if (!canWatchVideo) {
                        onLimitReached()
                        // Returns after onLimitReached so onCanWatch below does not also run.
                        return@launch
                    }
                    
                    // Puede ver video: tiene videos restantes hoy
                    onCanWatch()
                } else {
                    // Error funcional: no se pudo actualizar desde servidor, mantener valores actuales
                    onLimitReached()
                }
            } catch (e: Exception) {
                // En caso de error -> LIMIT_REACHED
                onLimitReached()
            }
        }
    }
    
    /**
     * Verifica si el email está verificado
     */
    fun checkEmailVerification(email: String, onLoginSuccess: ((User) -> Unit)? = null) {
        // Completes a login left in limited access once the server reports the email as verified.
        // Not verified, a rejected response or an exception all leave the state untouched, so the
        // caller can simply try again later.
        viewModelScope.launch {
            try {
                val response = getApiService().checkEmailVerification(email)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    val emailVerificationData = response.body()?.data
                    
                    if (emailVerificationData?.verified == true) {
                        // Email verificado, completar el acceso
                        val user = _uiState.value.user
                        _uiState.value = _uiState.value.copy(
                            isLoggedIn = true,
                            pendingEmailVerificationEmail = null,
                            isLimitedAccess = false,
                            hasShownEmailVerificationDialog = false
                        )
                        
                        // Iniciar monitoreo de sesión y llamar callback de login exitoso
                        user?.let { 
                            // Starts the session monitor only now, because the limited-access
                            // branch of login skipped it.
                            startSessionMonitoring(it)
                            onLoginSuccess?.invoke(it)
                        }
                    }
                }
            } catch (e: Exception) {
                // Error silencioso, continuar con acceso limitado
            }
        }
    }
    
    /**
     * Cierra el diálogo de verificación de email
     */
    fun closeEmailVerificationLogin() {
        // Clears only the verification flags and the pending email; user and isLoggedIn stay as
        // they are.
        _uiState.value = _uiState.value.copy(
            pendingEmailVerificationEmail = null,
            isLimitedAccess = false,
            hasShownEmailVerificationDialog = false
        )
    }
    
    /**
     * Envía email de verificación
     */
    fun sendVerificationEmail(email: String, language: String = "es") {
        // On success the confirmation text is written to error, the same field failures use, so
        // the UI shows both through one message slot and tells them apart only by their wording.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val request = VerificationEmailRequest(
                    email = email,
                    language = language
                )
                
                val response = getApiService().sendVerificationEmail(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // Each language code selects its own fixed text; any code other than "en" or
                    // "zh" falls back to the Spanish one.
                    val successMessage = when (language) {
                        "en" -> "Verification email sent successfully"
                        "zh" -> "\u9a8c\u8bc1\u90ae\u4ef6\u53d1\u9001\u6210\u529f"
                        else -> "Email de verificación enviado correctamente"
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = successMessage
                    )
                } else {
                    // A message sent by the server takes precedence over the localized fallback
                    // text.
                    val errorMessage = when (language) {
                        "en" -> response.body()?.message ?: "Error sending email. Try again."
                        "zh" -> response.body()?.message ?: "\u53d1\u9001\u90ae\u4ef6\u65f6\u51fa\u9519\u3002\u8bf7\u91cd\u8bd5\u3002"
                        else -> response.body()?.message ?: "Error al enviar el email. Intenta nuevamente."
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
            } catch (e: Exception) {
                val errorMessage = when (language) {
                    "en" -> "Connection error. Try again."
                    "zh" -> "\u8fde\u63a5\u9519\u8bef\u3002\u8bf7\u91cd\u8bd5\u3002"
                    else -> "Error de conexión. Intenta nuevamente."
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
            }
        }
    }
    
    /**
     * Reenvía email de verificación
     */
    fun resendVerificationEmail(email: String, language: String = "es") {
        // Calls the same endpoint as sendVerificationEmail and differs only in its success texts.
        // On failure the fallback texts are always Spanish, whatever language is passed.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val request = VerificationEmailRequest(
                    email = email,
                    language = language
                )
                
                val response = getApiService().sendVerificationEmail(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    val successMessage = when (language) {
                        "en" -> "Verification email resent successfully"
                        "zh" -> "\u9a8c\u8bc1\u90ae\u4ef6\u91cd\u65b0\u53d1\u9001\u6210\u529f"
                        else -> "Email de verificación reenviado correctamente"
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = successMessage
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = response.body()?.message ?: "Error al reenviar el email. Intenta nuevamente."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Error de conexión. Intenta nuevamente."
                )
            }
        }
    }
    
    /**
     * Verifica el email con token
     */
    fun verifyEmail(token: String) {
        // Success only writes a confirmation into error; it does not clear isLimitedAccess or set
        // isLoggedIn, which checkEmailVerification does.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val request = VerifyEmailRequest(token = token)
                val response = getApiService().verifyEmail(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = "Email verificado exitosamente"
                    )
                } else {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = response.body()?.message ?: "Error al verificar el email."
                    )
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = "Error de conexión. Intenta nuevamente."
                )
            }
        }
    }
    
    /**
     * Solicita cambio de email
     */
    fun requestEmailChange(currentEmail: String, newEmail: String, language: String = "es") {
        // On success it sets emailChangeSuccess, which stays true until clearEmailChangeSuccess or
        // logout resets it; the current user in the state is not altered.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val request = EmailChangeRequest(
                    currentEmail = currentEmail,
                    newEmail = newEmail,
                    language = language
                )
                
                val response = getApiService().requestEmailChange(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        emailChangeSuccess = true
                    )
                } else {
                    val errorMessage = when (language) {
                        "en" -> response.body()?.message ?: "Error requesting email change"
                        "zh" -> response.body()?.message ?: "\u8bf7\u6c42\u90ae\u7bb1\u66f4\u6539\u65f6\u51fa\u9519"
                        else -> response.body()?.message ?: "Error al solicitar el cambio de email"
                    }
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
            } catch (e: Exception) {
                val errorMessage = when (language) {
                    "en" -> "Connection error. Please try again."
                    "zh" -> "\u8fde\u63a5\u9519\u8bef\u3002\u8bf7\u91cd\u8bd5\u3002"
                    else -> "Error de conexión. Intenta nuevamente."
                }
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
            }
        }
    }
    
    /**
     * Limpia el mensaje de éxito del cambio de email
     */
    fun clearEmailChangeSuccess() {
        // Resets the one-shot flag so the confirmation is not shown again.
        _uiState.value = _uiState.value.copy(emailChangeSuccess = false)
    }
    
    /**
     * Actualiza el tracking de video con contador global
     */
    fun updateVideoTrackingWithCounter(email: String, videoManager: VideoManager) {
        // Records the viewing, then reloads the user so the state carries the server's counters.
        // Each failure is only logged, and a failed reload leaves the earlier user in place.
        viewModelScope.launch {
            try {
                android.util.Log.d("AuthViewModel", "🔄 Iniciando updateVideoLimit para email: $email")
                
                // The reload below runs only after the server accepts this tracking update, so the
                // counters read afterwards already include it.
                val response = getApiService().updateVideoTracking(UpdateVideoTrackingRequest(email))
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // Recargar datos del usuario para actualizar contador global
                    val userResponse = getApiService().getUser(email)
                    if (userResponse.isSuccessful && userResponse.body()?.success == true) {
                        val userData = userResponse.body()?.data
                        _uiState.value = _uiState.value.copy(user = userData)
                        
                        android.util.Log.d("AuthViewModel", "✅ Contador actualizado: ${userData?.videos_today} videos hoy")
                        
                    } else {
                        android.util.Log.w("AuthViewModel", "⚠️ No se pudieron recargar datos del usuario")
                    }
                } else {
                    android.util.Log.w("AuthViewModel", "⚠️ updateVideoLimit no exitoso: ${response.code()}")
                }
            } catch (e: Exception) {
                android.util.Log.e("AuthViewModel", "Error in updateVideoLimit: ${e.message}")
            }
        }
    }
    
    /**
     * Actualiza el tracking de video con contador global
     */
    fun updateVideoTracking(email: String) {
        // Same two steps as updateVideoTrackingWithCounter without its logging; a failed reload or
        // rejected update is ignored, and only exceptions are logged.
        viewModelScope.launch {
            try {
                val response = getApiService().updateVideoTracking(UpdateVideoTrackingRequest(email))
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // Recargar datos del usuario para actualizar contador global
                    val userResponse = getApiService().getUser(email)
                    if (userResponse.isSuccessful && userResponse.body()?.success == true) {
                        _uiState.value = _uiState.value.copy(user = userResponse.body()?.data)
                    }
                }
            } catch (e: Exception) {
                Log.e("AuthViewModel", "Error in updateVideoTracking: ${e.message}")
            }
        }
    }
    
    /**
     * Registra una prueba del idioma de los emails
     */
    fun testEmailLanguage(email: String, language: String) {
        // Only writes a debug log with the language and email; it sends no request and changes no
        // state.
        viewModelScope.launch {
            Log.d("Language Test", "Testing language: '$language' for email: $email")
        }
    }
    
    /**
     * Solicita restablecimiento de contraseña y maneja el resultado
     */
    fun requestPasswordReset(email: String, language: String = "es") {
        // Unlike forgotPassword, it sends the language and sets passwordResetSuccess; its failure
        // texts come from the fixed localized set and ignore any message from the server.
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, error = null)
            
            try {
                val request = PasswordResetRequest(email = email, language = language)
                
                val response = getApiService().requestPasswordReset(request)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    // Éxito: mostrar mensaje y limpiar el estado de carga
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = null,
                        passwordResetSuccess = true
                    )
                    // Logged after the state update, so the UI already sees the success flag.
                    android.util.Log.d("AuthViewModel", "Password reset email sent successfully")
                    
                } else {
                    // Error: mostrar mensaje según el idioma
                    val errorMessage = when (language) {
                        "en" -> "Error sending password reset email"
                        "zh" -> "\u53d1\u9001\u5bc6\u7801\u91cd\u7f6e\u90ae\u4ef6\u65f6\u51fa\u9519"
                        else -> "Error al enviar el email de restablecimiento"
                    }
                    
                    _uiState.value = _uiState.value.copy(
                        isLoading = false,
                        error = errorMessage
                    )
                }
                
            } catch (e: Exception) {
                // Error de conexión
                val errorMessage = when (language) {
                    "en" -> "Connection error. Please try again."
                    "zh" -> "\u8fde\u63a5\u9519\u8bef\u3002\u8bf7\u91cd\u8bd5\u3002"
                    else -> "Error de conexión. Intenta nuevamente."
                }
                
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    error = errorMessage
                )
            }
        }
    }
    
    /**
     * Limpia el mensaje de éxito de restablecimiento
     */
    fun clearPasswordResetSuccess() {
        // Resets the one-shot flag so the confirmation is not shown again.
        _uiState.value = _uiState.value.copy(passwordResetSuccess = false)
    }
    
    /**
     * Inicializa el estado de video con los datos del servidor
     */
    fun initializeVideoState(email: String, videoManager: VideoManager) {
        // Loads the user and seeds VideoManager with video_start_count rather than videos_today.
        // When the server forbids watching, it also starts a countdown for whatever remains of the
        // 75-second wait. Every failure is only logged and leaves VideoManager as it was.
        viewModelScope.launch {
            try {
                android.util.Log.d("AuthViewModel", "initializeVideoState: Verificando estado de video para email: $email")
                
                // Obtener datos completos del usuario (incluyendo video_start_count)
                val response = getApiService().getUser(email)
                if (response.isSuccessful && response.body()?.success == true) {
                    val userData = response.body()?.data
                    // A missing can_watch_video counts as true here, unlike in checkVideoLimit, so
                    // an incomplete record skips the wait check below.
                    val canWatchVideo = userData?.can_watch_video ?: true
                    val videosToday = userData?.videos_today ?: 0
                    val videoStartCount = userData?.video_start_count ?: 0
                    val videoStats = userData?.video_stats
                    // Read only for the log; it changes nothing.
                    val videosRemaining = videoStats?.videos_remaining ?: 0
                    
                    android.util.Log.d("AuthViewModel", "📊 Datos del backend:")
                    android.util.Log.d("AuthViewModel", "  - can_watch_video: $canWatchVideo")
                    android.util.Log.d("AuthViewModel", "  - videos_today: $videosToday")
                    android.util.Log.d("AuthViewModel", "  - video_start_count: $videoStartCount (lo que importa)")
                    android.util.Log.d("AuthViewModel", "  - videos_remaining_today: $videosRemaining")
                    
                    // Usar video_start_count para el contador inicial
                    val languageCode = userData?.language_code ?: "es"
                    // No start_video is available on this path, so null and a zero remaining time
                    // are passed.
                    videoManager.setVideoState(videoStartCount, null, canWatchVideo, "0h 0m 0s", languageCode)
                    
                    android.util.Log.d("AuthViewModel", "📹 VideoManager inicializado con video_start_count=$videoStartCount")
                    
                    // Verificar tiempo de espera si no puede ver video
                    if (!canWatchVideo) {
                        android.util.Log.d("AuthViewModel", "🕐 Usuario no puede ver video, verificando tiempo de espera...")
                        
                        // The last-video time is fetched only when the server says no video is
                        // allowed right now.
                        val lastVideoResponse = getApiService().getLastVideo(email)
                        if (lastVideoResponse.isSuccessful && lastVideoResponse.body()?.success == true) {
                            val lastVideoTime = lastVideoResponse.body()?.last_video
                            
                            if (lastVideoTime != null) {
                                val currentTime = getCurrentServerTime()
                                val lastVideoTimeMillis = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                    .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.parse(lastVideoTime)?.time ?: 0L
                                
                                val timeSinceLastVideo = currentTime - lastVideoTimeMillis
                                // Integer division truncates the elapsed time: 74,900 ms becomes
                                // 74 s, which still counts as waiting, and the countdown gets 1 s.
                                val secondsSinceLastVideo = timeSinceLastVideo / 1000
                                val waitTimeSeconds = 75
                                
                                val isInWaitTime = secondsSinceLastVideo < waitTimeSeconds
                                
                                if (isInWaitTime) {
                                    // With 30 s elapsed, 75 - 30 starts a 45-second countdown; at
                                    // 75 s or more no countdown is started.
                                    val remainingSeconds = waitTimeSeconds - secondsSinceLastVideo
                                    android.util.Log.d("AuthViewModel", "🕐 Iniciando countdown de ${remainingSeconds}s")
                                    videoManager.start75SecondCountdown(remainingSeconds)
                                }
                            }
                        }
                    } else {
                        android.util.Log.d("AuthViewModel", "✅ Usuario puede ver video, sin tiempo de espera")
                    }
                } else {
                    android.util.Log.w("AuthViewModel", "⚠️ Error al obtener datos del usuario")
                }
                
            } catch (e: Exception) {
                android.util.Log.e("AuthViewModel", "❌ Error en initializeVideoState: ${e.message}")
            }
        }
    }
    
    /**
     * Inicia countdown de 75 segundos manualmente
     */
    fun start75SecondCountdown(email: String, videoManager: VideoManager) {
        // Starts a countdown only when the last recorded video is less than 75,000 ms old on the
        // server clock. A missing last video, a rejected response or any exception starts nothing.
        viewModelScope.launch {
            try {
                // Verificar si ya hemos pasado 75 segundos desde el último video
                val response = getApiService().getLastVideo(email)
                
                if (response.isSuccessful && response.body()?.success == true) {
                    val lastVideo = response.body()?.last_video
                    
                    if (lastVideo != null) {
                        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                        dateFormat.timeZone = java.util.TimeZone.getTimeZone("UTC")
                        val lastVideoDate = dateFormat.parse(lastVideo)
                        val currentTime = getCurrentServerTime()
                        // A null parse result becomes 0, which makes the difference huge and skips
                        // the countdown.
                        val diffMs = currentTime - (lastVideoDate?.time ?: 0)
                        
                        // Si han pasado menos de 75 segundos, iniciar countdown
                        if (diffMs < 75000) {
                            // This truncates the remaining time instead of the elapsed time: at
                            // 30,500 ms elapsed it gives 44,500 / 1000 = 44 s, where
                            // initializeVideoState would give 75 - 30 = 45 s.
                            val remainingSeconds = (75000 - diffMs) / 1000
                            
                            try {
                                // An exception from VideoManager is printed here instead of
                                // reaching the outer catch, which discards exceptions without a
                                // trace.
                                videoManager.start75SecondCountdown(remainingSeconds)
                                android.util.Log.d("AuthViewModel", "videoManager.start75SecondCountdown called successfully")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            android.util.Log.d("AuthViewModel", "start75SecondCountdown - 75 seconds already passed, no countdown needed")
                        }
                    }
                }
            } catch (e: Exception) {
                // Sin acción: el countdown no se inicia si falla la consulta
            }
        }
    }
    
}
