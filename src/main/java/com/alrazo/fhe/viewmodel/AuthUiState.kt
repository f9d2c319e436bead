package com.alrazo.fhe.viewmodel

import com.alrazo.fhe.data.User

data class AuthUiState(
    val isLoading: Boolean = false,
    val isLoginMode: Boolean = true,
    val isLoggedIn: Boolean = false,
    val user: User? = null,
    val errorMessage: String? = null,
    val showForgotPasswordSuccess: Boolean = false,
    val showWelcomeScreen: Boolean = false,
    val registeredEmail: String? = null,
    val showEmailVerificationLogin: Boolean = false,
    val needsEmailVerification: Boolean = false,
    val showPasswordResetSuccess: Boolean = false,
    val showEmailChangeSuccess: Boolean = false
)
