/*
 * Three public variants, differing only in their default language code, pass the shared screen
 * login set to true, so it shows the verify action and the back arrow. onCloseEmailVerification is
 * called only from the back arrow, since the verify path passes no close call.
 */
package com.alrazo.fhe.ui

import androidx.compose.runtime.Composable
import com.alrazo.fhe.viewmodel.AuthViewModel

// After a login with an unverified email; the screen is EmailVerificationScreen (EmailVerificationRegistration.kt).
@Composable
fun EmailVerificationLogin(authViewModel: AuthViewModel, selectedLanguage: String = "es", onCloseEmailVerification: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = true, onClose = onCloseEmailVerification)

@Composable
fun EmailVerificationLoginEn(authViewModel: AuthViewModel, selectedLanguage: String = "en", onCloseEmailVerification: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = true, onClose = onCloseEmailVerification)

@Composable
fun EmailVerificationLoginZh(authViewModel: AuthViewModel, selectedLanguage: String = "zh", onCloseEmailVerification: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = true, onClose = onCloseEmailVerification)
