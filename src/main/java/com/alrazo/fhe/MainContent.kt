/*
 * Top-level screen switch of the app. It keeps the language choice and two local screen flags, and
 * builds the callbacks that the chosen screen uses to change them or to call the auth view model.
 * The language is read from LanguagePreferences into selectedLanguage, and onLanguageChange writes
 * it back to both places. Session monitoring is started once from a LaunchedEffect. The if-chain
 * is evaluated again on every recomposition, so a change in uiState from the view model can swap
 * the whole screen without any navigation call.
 */
package com.alrazo.fhe

import android.widget.Toast
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.ui.AuthScreen
import com.alrazo.fhe.ui.AuthScreenEn
import com.alrazo.fhe.ui.AuthScreenZh
import com.alrazo.fhe.ui.EmailVerificationLogin
import com.alrazo.fhe.ui.EmailVerificationLoginEn
import com.alrazo.fhe.ui.EmailVerificationLoginZh
import com.alrazo.fhe.ui.EmailVerificationRegistration
import com.alrazo.fhe.ui.EmailVerificationRegistrationEn
import com.alrazo.fhe.ui.EmailVerificationRegistrationZh
import com.alrazo.fhe.ui.MainPagerScreen
import com.alrazo.fhe.ui.MyAccountScreen
import com.alrazo.fhe.ui.MyAccountScreenEn
import com.alrazo.fhe.ui.MyAccountScreenZh
import com.alrazo.fhe.ui.SplashScreen
import com.alrazo.fhe.utils.LanguagePreferences
import com.alrazo.fhe.viewmodel.AuthViewModel

/**
 * Picks one full screen per composition, in priority order: splash, registration verification,
 * login verification, My Account, the main pager, then the auth screen. The password-reset dialog
 * is drawn afterwards, on top of whichever screen was chosen.
 */
@Composable
fun MainContent(
    modifier: Modifier = Modifier,
    authViewModel: AuthViewModel = viewModel()
) {
    // collectAsState recomposes MainContent on each new uiState, which runs the screen chain below
    // again; flags such as isLoggedIn and showWelcomeScreen therefore switch screens directly.
    val uiState by authViewModel.uiState.collectAsState()
    // Used for the preferences object, for session monitoring and for the toasts in
    // onResetPassword.
    val context = LocalContext.current
    // Remembered so the preferences object is created once rather than on every recomposition.
    val languagePreferences = remember { LanguagePreferences(context) }
    
    // Initialize session monitoring
    LaunchedEffect(Unit) {
        // Keyed on Unit, so monitoring starts once when MainContent enters composition, not on
        // each recomposition.
        authViewModel.initializeSessionMonitoring(context)
    }
    
    // Initialize language from preferences
    var selectedLanguage by remember { 
        // The stored language is read only on first composition. Later changes go through
        // onLanguageChange, which updates this state and persists the new value together.
        mutableStateOf(languagePreferences.getSelectedLanguage()) 
    }
    // Both flags live only in this composition. They are not part of the view model's uiState.
    var showSplashScreen by remember { mutableStateOf(true) }
    // Set only by onMyAccountMenuClick, which only the pager receives, and cleared only by
    // onMyAccountBack; no uiState change resets it.
    var showMyAccountScreen by remember { mutableStateOf(false) }
    
    // Language change handler
    val onLanguageChange = { language: String ->
        selectedLanguage = language
        languagePreferences.setSelectedLanguage(language)
    }
    
    // MyAccount screen handlers
    val onMyAccountMenuClick = { 
        showMyAccountScreen = true
    }
    
    // Passed to My Account as its menu action, so that button returns to the previous screen.
    val onMyAccountBack = { 
        showMyAccountScreen = false
    }
    
    // The click toast is shown before the email check, so it appears whether or not a request
    // follows. uiState and selectedLanguage are read through their state delegates when the lambda
    // runs, so a click uses the current user and language. Only the My Account screens receive
    // this callback.
    val onResetPassword = {
        // Handle password reset
        Toast.makeText(context, "Password change clicked!", Toast.LENGTH_SHORT).show()
        val userEmail = uiState.user?.email
        if (userEmail != null) {
            // Only the two flag strings map to "en" and "zh". Any other stored value, including an
            // unrecognised one, falls back to "es", and the same fallback appears in every
            // language switch in this function.
            val languageCode = when (selectedLanguage) {
                "🇺🇸" -> "en"
                "🇨🇳" -> "zh"
                else -> "es"
            }
            // The email is read from uiState when the lambda runs. If no user is loaded, no reset
            // request is sent and a toast is shown instead.
            authViewModel.requestPasswordReset(userEmail, languageCode)
        } else {
            // On this path two toasts follow each other: the click notice above, then this one.
            Toast.makeText(context, "User email is null!", Toast.LENGTH_SHORT).show()
        }
    }
    
    // Passed only to the My Account screens. Nothing here sets showMyAccountScreen to false. My
    // Account stays until the back action, or until uiState.isLoggedIn is false, when the chain
    // falls through to the auth screen unless a verification flag is set.
    val onDeleteAccount = {
        // Handle delete account
        authViewModel.deleteAccount()
    }
    
    // Show splash screen first
    if (showSplashScreen) {
        // Nothing else is drawn until the splash reports completion, regardless of login state.
        SplashScreen(
            onSplashComplete = { 
                showSplashScreen = false
            }
        )
    }
    // Show EmailVerificationRegistration if showWelcomeScreen is true
    else if (uiState.showWelcomeScreen) {
        // For example "🇺🇸" becomes "en" and picks EmailVerificationRegistrationEn, while "🇪🇸" or
        // any unrecognised value becomes "es" and picks the default EmailVerificationRegistration.
        val lang = when (selectedLanguage) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        // The verification screens receive the two-letter code. The My Account, pager and auth
        // screens receive the raw flag string.
        when (lang) {
            "en" -> EmailVerificationRegistrationEn(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseWelcomeScreen = { authViewModel.closeWelcomeScreen() }
            )
            "zh" -> EmailVerificationRegistrationZh(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseWelcomeScreen = { authViewModel.closeWelcomeScreen() }
            )
            else -> EmailVerificationRegistration(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseWelcomeScreen = { authViewModel.closeWelcomeScreen() }
            )
        }
    }
    // Show EmailVerificationLogin if hasShownEmailVerificationDialog is true
    else if (uiState.hasShownEmailVerificationDialog) {
        // Checked only when showWelcomeScreen is false, so if both flags are true the registration
        // verification screen wins.
        val lang = when (selectedLanguage) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        // All three variants get the same close callback; closeEmailVerificationLogin in the view
        // model decides what changes after it is called.
        when (lang) {
            "en" -> EmailVerificationLoginEn(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseEmailVerification = { authViewModel.closeEmailVerificationLogin() }
            )
            "zh" -> EmailVerificationLoginZh(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseEmailVerification = { authViewModel.closeEmailVerificationLogin() }
            )
            else -> EmailVerificationLogin(
                authViewModel = authViewModel,
                selectedLanguage = lang,
                onCloseEmailVerification = { authViewModel.closeEmailVerificationLogin() }
            )
        }
    }
    // Show MyAccount screen if requested and user is logged in
    else if (showMyAccountScreen && uiState.isLoggedIn) {
        // My Account is shown only while the user is logged in. If login is lost, the checks fall
        // through to the auth screen even though showMyAccountScreen may still be true.
        when (selectedLanguage) {
            "🇺🇸" -> MyAccountScreenEn(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange,
                onMenuClick = onMyAccountBack,
                onDeleteAccount = onDeleteAccount,
                onResetPassword = onResetPassword
            )
            "🇨🇳" -> MyAccountScreenZh(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange,
                onMenuClick = onMyAccountBack,
                onDeleteAccount = onDeleteAccount,
                onResetPassword = onResetPassword
            )
            else -> MyAccountScreen(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange,
                onMenuClick = onMyAccountBack,
                onDeleteAccount = onDeleteAccount,
                onResetPassword = onResetPassword
            )
        }
    }
    // Show MainPagerScreen if user is logged in
    else if (uiState.isLoggedIn) {
        // Reached only when logged in and no verification screen or My Account request is pending.
        MainPagerScreen(
            authViewModel = authViewModel,
            selectedLanguage = selectedLanguage,
            onLanguageChange = onLanguageChange,
            onMyAccountClick = onMyAccountMenuClick
        )
    } else {
        // Show appropriate authentication screen if not logged in and neither welcome nor verification screen is requested
        when (selectedLanguage) {
            "🇺🇸" -> AuthScreenEn(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange
            )
            "🇨🇳" -> AuthScreenZh(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange
            )
            else -> AuthScreen(
                authViewModel = authViewModel,
                selectedLanguage = selectedLanguage,
                onLanguageChange = onLanguageChange
            )
        }
    }
    
    // Show password reset success dialog
    if (uiState.passwordResetSuccess) {
        // Computed again here because this block runs after the chain, whatever branch was taken;
        // "🇨🇳" gives "zh" and so the Chinese message below.
        val languageCode = when (selectedLanguage) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        // Only the message is translated; the "Success" title and the "OK" button text are the
        // same for every language.
        val successMessage = when (languageCode) {
            "en" -> "Password reset email sent successfully. Check your email for the reset link."
            "zh" -> "密码重置邮件发送成功。请查看您的邮件获取重置链接。"
            else -> "Email de restablecimiento de contraseña enviado correctamente. Revisa tu email para el enlace de restablecimiento."
        }
        
        // Dismissing the dialog and pressing OK both clear the flag in the view model. While
        // passwordResetSuccess stays true, the dialog is drawn on every recomposition.
        AlertDialog(
            onDismissRequest = { authViewModel.clearPasswordResetSuccess() },
            title = { Text("Success") },
            text = { Text(successMessage) },
            confirmButton = {
                TextButton(onClick = { authViewModel.clearPasswordResetSuccess() }) {
                    Text("OK")
                }
            }
        )
    }
}
