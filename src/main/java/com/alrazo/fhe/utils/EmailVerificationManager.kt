/*
 * Runs a 30-second countdown between sending and resending a verification email, and keeps the
 * button states and remaining seconds in shared preferences so a later instance can resume it. The
 * four StateFlows are seeded from those preferences when the object is built, and init then calls
 * restoreCountdown to recompute the time left from the stored start time. startCountdown records a
 * new start time, then a main-thread coroutine ticks once a second, saving each tick, and calls
 * enableResend at zero. resetAll stops the timer and wipes every stored key.
 */
package com.alrazo.fhe.utils

import android.content.Context

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EmailVerificationManager(private val context: Context) : ViewModel() {
 
    /**
     * Declared before the StateFlows because Kotlin runs property initializers in order, and those
     * initializers read from prefs.
     */
    private val prefs = context.getSharedPreferences("email_verification_state", Context.MODE_PRIVATE)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var countdownJob: Job? = null
    
    // Estados como StateFlow
    private val _sendEnabled = MutableStateFlow(prefs.getBoolean("is_send_button_enabled", true))
    private val _resendEnabled = MutableStateFlow(prefs.getBoolean("is_resend_button_enabled", false))
    private val _secondsRemaining = MutableStateFlow(prefs.getInt("time_remaining", 0))
    private val _showCountdown = MutableStateFlow(prefs.getBoolean("show_countdown", false))
    
    // Exposiciones públicas de los StateFlows
    val sendEnabled = _sendEnabled.asStateFlow()
    val resendEnabled = _resendEnabled.asStateFlow()
    val secondsRemaining = _secondsRemaining.asStateFlow()
    val showCountdown = _showCountdown.asStateFlow()
    
    // Tiempo del último inicio de countdown (para persistencia)
    private val countdownStartTimeMillis: Long = prefs.getLong("last_countdown_start_time", 0)
    
    /**
     * Runs after every property initializer above, so the restored flows and
     * countdownStartTimeMillis are already loaded.
     */
    init {
        // Iniciar el timer cuando la app abre
        restoreCountdown()
    }
    
    private fun restoreCountdown() {
        val nowMillis = System.currentTimeMillis()
        // This is the whole seconds since the last start. For example, 12 s after a 30 s countdown
        // started, it resumes at 18.
        val diffSeconds = (nowMillis - countdownStartTimeMillis) / 1000
        
        if (_showCountdown.value && _secondsRemaining.value > 0) {
            // Elapsed time is subtracted from the full 30 seconds, not from the saved remaining
            // value; e.g. 40 s elapsed gives -10, clamped to 0, so resend is enabled.
            val newTime = (30 - diffSeconds.toInt()).coerceAtLeast(0)
            if (newTime > 0) {
                _secondsRemaining.value = newTime
                launchCountdownTimer()
            } else {
                enableResend()
            }
        }
    }
    
    fun startCountdown() {
        _secondsRemaining.value = 30
        _showCountdown.value = true
        _sendEnabled.value = false
        _resendEnabled.value = false
        
        val startTimeMillis = System.currentTimeMillis()
        // Stored apart from saveState, which never writes the start time, so only a new countdown
        // moves it.
        prefs.edit().putLong("last_countdown_start_time", startTimeMillis).apply()
        
        saveState()
        launchCountdownTimer()
    }
    
    private fun launchCountdownTimer() {
        countdownJob = scope.launch {
            while (_showCountdown.value && _secondsRemaining.value > 0) {
                delay(1000)
                _secondsRemaining.value = _secondsRemaining.value - 1
                saveState()
            }
            
            // Checked so that a loop that ended because showCountdown turned false does not switch
            // the buttons.
            if (_secondsRemaining.value == 0) {
                enableResend()
            }
        }
    }
    
    fun enableResend() {
        _secondsRemaining.value = 0
        _showCountdown.value = false
        // Send stays disabled after a countdown; only resend is offered until resetAll turns send
        // back on.
        _sendEnabled.value = false
        _resendEnabled.value = true
        saveState()
    }
    
    fun resetAll() {
        // A running timer stops here, so it cannot save a tick over the cleared state.
        countdownJob?.cancel()
        _sendEnabled.value = true
        _resendEnabled.value = false
        _secondsRemaining.value = 0
        _showCountdown.value = false
        
        // Also removes the start time, so a later restore finds showCountdown false and starts no
        // timer.
        prefs.edit().clear().apply()
    }
    
    private fun saveState() {
        prefs.edit().apply {
            putBoolean("is_send_button_enabled", _sendEnabled.value)
            putBoolean("is_resend_button_enabled", _resendEnabled.value)
            putInt("time_remaining", _secondsRemaining.value)
            putBoolean("show_countdown", _showCountdown.value)
            apply()
        }
    }
    
    /**
     * The timer stops with the view model; the saved state lets the next one resume it.
     */
    override fun onCleared() {
        saveState()
        scope.cancel()
    }
}
