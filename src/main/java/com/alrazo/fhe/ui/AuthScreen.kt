/*
 * Builds the login and registration form in three languages. The three public entry points differ
 * only in their default flag and all render AuthScreenContent. That function reads uiState from
 * AuthViewModel and keeps the typed fields in local state. It saves the email and password choices
 * through EmailPreferences before calling login, register or forgotPassword. Which fields and
 * buttons appear follows uiState.isLoginMode. The labels come from one AuthTexts chosen on each
 * recomposition.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.utils.EmailPreferences
import com.alrazo.fhe.viewmodel.AuthViewModel

// Texts of the auth screen in one language
private data class AuthTexts(
    val username: String,
    val email: String,
    val password: String,
    val rememberPassword: String,
    val forgotPassword: String,
    val login: String,
    val register: String,
    val toLogin: String,
    val toRegister: String,
    val resetSentTitle: String,
    val resetSentMessage: String
)

/**
 * The "🇪🇸" default applies only when a caller leaves out selectedLanguage; MainContent always
 * passes its own value, and any flag other than the two handled ones gets the Spanish texts
 * anyway.
 */
@Composable
fun AuthScreen(authViewModel: AuthViewModel, selectedLanguage: String = "🇪🇸", onLanguageChange: (String) -> Unit) =
    AuthScreenContent(authViewModel, selectedLanguage, onLanguageChange)

@Composable
fun AuthScreenEn(authViewModel: AuthViewModel, selectedLanguage: String = "🇺🇸", onLanguageChange: (String) -> Unit) =
    AuthScreenContent(authViewModel, selectedLanguage, onLanguageChange)

@Composable
fun AuthScreenZh(authViewModel: AuthViewModel, selectedLanguage: String = "🇨🇳", onLanguageChange: (String) -> Unit) =
    AuthScreenContent(authViewModel, selectedLanguage, onLanguageChange)

/**
 * Login and register form. Errors and checks are the view model's; the screen passes the fields on
 * as typed. The email last submitted, and the password when "remember" is ticked, fill the form.
 */
@Composable
private fun AuthScreenContent(
    authViewModel: AuthViewModel,
    selectedLanguage: String,
    onLanguageChange: (String) -> Unit
) {
    /**
     * Recomposes the form on every uiState change, so isLoginMode, isLoading, error and
     * forgotPasswordSuccess take effect without local copies.
     */
    val uiState by authViewModel.uiState.collectAsState()
    val context = LocalContext.current
    /**
     * Remembered, so the stored values below are read only on first composition; after that the
     * local state is the source until a click writes it back.
     */
    val prefs = remember { EmailPreferences(context) }
    var username by remember { mutableStateOf("") }
    /**
     * Prefilled with the last submitted email; edits stay local until the submit or
     * forgot-password button saves them.
     */
    var email by remember { mutableStateOf(prefs.getLastEmail()) }
    var rememberPassword by remember { mutableStateOf(prefs.getRememberPassword()) }
    /**
     * Reads the saved password only if the remember flag was stored as true, otherwise it starts
     * empty; ticking the box later does not refill it.
     */
    var password by remember { mutableStateOf(if (rememberPassword) prefs.getSavedPassword() else "") }
    /**
     * Chosen on each recomposition from the flag string: "🇺🇸" gives English, "🇨🇳" gives Chinese,
     * anything else gives Spanish. The arguments are positional, so their order must match the
     * AuthTexts fields.
     */
    val texts = when (selectedLanguage) {
        "🇺🇸" -> AuthTexts(
            "Username", "Email", "Password", "Remember password", "Forgot your password?",
            "Log In", "Sign Up", "Already have an account? Log in", "Don't have an account? Sign up",
            "Email sent", "Check your email to reset your password."
        )
        "🇨🇳" -> AuthTexts(
            "用户名", "邮箱", "密码", "记住密码", "忘记密码？",
            "登录", "注册", "已有账户？登录", "没有账户？注册",
            "邮件已发送", "请查看您的邮箱以重置密码。"
        )
        else -> AuthTexts(
            "Nombre de usuario", "Email", "Contraseña", "Recordar contraseña", "¿Olvidaste tu contraseña?",
            "Iniciar sesión", "Registrarse", "¿Ya tienes cuenta? Inicia sesión", "¿No tienes cuenta? Regístrate",
            "Email enviado", "Revisa tu email para restablecer tu contraseña."
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Choosing a language calls onLanguageChange, so the caller can recompose this screen with
        // the new flag and texts.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            LanguageDropdown(selectedLanguage = selectedLanguage, onLanguageSelected = onLanguageChange)
        }
        StaticTitle(variant = 0, language = selectedLanguage)

        // Shown only in register mode; its state is kept while hidden, so switching modes back and
        // forth does not clear it.
        if (!uiState.isLoginMode) {
            AuthField(username, { username = it }, texts.username)
        }
        AuthField(email, { email = it }, texts.email)
        // The mask changes only what is displayed; the state holds the typed text.
        AuthField(password, { password = it }, texts.password, isPassword = true)

        if (uiState.isLoginMode) {
            // The whole row toggles, so the label can be clicked too.
            Row(
                modifier = Modifier.toggleable(value = rememberPassword, onValueChange = { rememberPassword = it }),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onCheckedChange is null, so clicks reach only the row's toggleable and the state
                // changes in one place.
                Checkbox(checked = rememberPassword, onCheckedChange = null)
                Text(text = texts.rememberPassword, color = Color.White)
            }
        }

        // Shown only when the view model sets an error; this screen never writes it.
        uiState.error?.let { Text(text = it, color = Color(0xFFFF5252)) }

        // Disabled while a request is loading. The email is saved first in both modes, so it is
        // kept even if the request then fails.
        BorderedButton(
            enabled = !uiState.isLoading,
            onClick = {
                prefs.saveLastEmail(email)
                if (uiState.isLoginMode) {
                    // The remember choice and password are written before login is called, so they
                    // persist whatever the result; unticking clears any saved password.
                    prefs.setRememberPassword(rememberPassword)
                    if (rememberPassword) prefs.saveSavedPassword(password) else prefs.clearSavedPassword()
                    authViewModel.login(email, password)
                } else {
                    // Register mode shows no remember checkbox and writes no remember preference;
                    // username is passed last.
                    authViewModel.register(email, password, username)
                }
            }
        ) {
            Text(text = if (uiState.isLoginMode) texts.login else texts.register, color = Color.White)
        }
        // The same isLoading flag also disables the submit button above.
        if (uiState.isLoading) {
            CircularProgressIndicator(color = Color(0xFF64B5F6))
        }

        // The link shows only in login mode and sends the email field as typed, even if it is
        // blank, since the checks belong to the view model.
        if (uiState.isLoginMode) {
            TextButton(onClick = {
                // Kept as the forgot-password email in EmailPreferences.
                prefs.saveForgotPasswordEmail(email)
                authViewModel.forgotPassword(email)
            }) {
                Text(text = texts.forgotPassword, color = Color(0xFF64B5F6))
            }
        }
        // The label names the other mode: login mode offers sign-up, and register mode offers
        // login.
        TextButton(onClick = { authViewModel.toggleAuthMode() }) {
            Text(text = if (uiState.isLoginMode) texts.toRegister else texts.toLogin, color = Color(0xFF64B5F6))
        }
    }

    /**
     * Drawn outside the Column, over the form. Both dismiss and OK call
     * clearForgotPasswordSuccess, and while the flag stays true the dialog is drawn again on each
     * recomposition.
     */
    if (uiState.forgotPasswordSuccess) {
        AlertDialog(
            onDismissRequest = { authViewModel.clearForgotPasswordSuccess() },
            title = { Text(text = texts.resetSentTitle, color = Color.White) },
            text = { Text(text = texts.resetSentMessage, color = Color.White) },
            confirmButton = {
                TextButton(onClick = { authViewModel.clearForgotPasswordSuccess() }) { OkLabel() }
            },
            containerColor = Color(0xFF1E1E1E)
        )
    }
}

/**
 * Full width and single line; isPassword only swaps the visual transformation, not the keyboard
 * type.
 */
@Composable
private fun AuthField(value: String, onValueChange: (String) -> Unit, label: String, isPassword: Boolean = false) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None
    )
}
