package com.alrazo.fhe.viewmodel

import com.alrazo.fhe.data.User

data class AuthUiState(
    val isLoading: Boolean = false,
    val isLoginMode: Boolean = true,
    val isLoggedIn: Boolean = false,
    val user: User? = null,
    val error: String? = null,
    val forgotPasswordSuccess: Boolean = false,
    val showWelcomeScreen: Boolean = false,
    val pendingEmailVerificationEmail: String? = null,
    val hasShownEmailVerificationDialog: Boolean = false,
    val isLimitedAccess: Boolean = false,
    val passwordResetSuccess: Boolean = false,
    val emailChangeSuccess: Boolean = false
)
