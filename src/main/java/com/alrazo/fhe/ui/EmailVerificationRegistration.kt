/*
 * Holds the shared email-verification screen and the button style used by it and by the auth form.
 * The three registration entry points open the screen with login set to false. The screen takes
 * the pending email, loading state and error from AuthViewModel's uiState, and the send, resend
 * and countdown state from an EmailVerificationManager. Every send or resend click calls the view
 * model and then restarts the countdown.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.utils.EmailVerificationManager
import com.alrazo.fhe.viewmodel.AuthViewModel

@Composable
fun EmailVerificationRegistration(authViewModel: AuthViewModel, selectedLanguage: String = "es", onCloseWelcomeScreen: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = false, onClose = onCloseWelcomeScreen)

@Composable
fun EmailVerificationRegistrationEn(authViewModel: AuthViewModel, selectedLanguage: String = "en", onCloseWelcomeScreen: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = false, onClose = onCloseWelcomeScreen)

@Composable
fun EmailVerificationRegistrationZh(authViewModel: AuthViewModel, selectedLanguage: String = "zh", onCloseWelcomeScreen: () -> Unit) =
    EmailVerificationScreen(authViewModel, selectedLanguage, login = false, onClose = onCloseWelcomeScreen)

/**
 * Both verification screens: the pending email, send and resend with the 30 s countdown of
 * EmailVerificationManager, and the view model's message. After registering (`login` false) the
 * action is "continue", which calls `onClose`. After an unverified login (`login` true) the action
 * checks verification (a verified check logs the user in and the view model leaves this screen),
 * and a back arrow calls `onClose`. Leaving resets the countdown state and clears the message.
 */
@Composable
internal fun EmailVerificationScreen(
    authViewModel: AuthViewModel,
    language: String,
    login: Boolean,
    onClose: () -> Unit
) {
    // Supplies pendingEmailVerificationEmail, isLoading and error; each change recomposes the
    // screen.
    val uiState by authViewModel.uiState.collectAsState()
    // Only its application context goes to the manager, so the manager, which outlives
    // recompositions, keeps no reference to the activity context.
    val context = LocalContext.current
    // Activity-scoped, so both screens share one countdown and it survives recomposition.
    val manager = viewModel { EmailVerificationManager(context.applicationContext) }
    // sendEnabled and resendEnabled gate the two buttons separately. The manager decides when each
    // flips; this screen only reads them and calls startCountdown.
    val sendEnabled by manager.sendEnabled.collectAsState()
    val resendEnabled by manager.resendEnabled.collectAsState()
    val secondsRemaining by manager.secondsRemaining.collectAsState()
    val showCountdown by manager.showCountdown.collectAsState()
    // With no pending email the screen still renders, and the send, resend and check calls receive
    // an empty string rather than null.
    val email = uiState.pendingEmailVerificationEmail ?: ""
    // Runs on every way out: the continue click, the check callback and the back arrow. The
    // manager is shared across visits, so without resetAll its countdown state would carry into
    // the next one.
    val finish = {
        manager.resetAll()
        authViewModel.clearError()
    }
    // title, subtitle, action button
    val texts = when (language) {
        "en" -> if (login) listOf("Verify your email", "Your email is not verified yet:", "I have verified my email")
            else listOf("Registration complete!", "Verify your email to use your account:", "Continue")
        "zh" -> if (login) listOf("验证您的邮箱", "您的邮箱尚未验证：", "我已验证邮箱")
            else listOf("注册成功！", "请验证您的邮箱以使用账户：", "继续")
        else -> if (login) listOf("Verifica tu email", "Tu email aún no está verificado:", "Ya verifiqué mi email")
            else listOf("¡Registro completado!", "Verifica tu email para usar tu cuenta:", "Continuar")
    }
    // Destructures the pair into the send and resend button contents. All three languages take
    // them from the login objects, so the registration screen shows the same labels.
    val (sendLabel, resendLabel) = when (language) {
        "en" -> with(ComposableSingletonsEmailVerificationLoginEnKt) { sendEmailLabel to resendEmailLabel }
        "zh" -> with(ComposableSingletonsEmailVerificationLoginZhKt) { sendEmailLabel to resendEmailLabel }
        else -> with(ComposableSingletonsEmailVerificationLoginKt) { sendEmailLabel to resendEmailLabel }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = texts[0], color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(text = texts[1], color = Color.White, textAlign = TextAlign.Center)
            Text(text = email, color = Color(0xFF64B5F6))

            // Both send buttons are off while a request is loading. Each click calls the view
            // model first and then startCountdown, so the countdown starts even if the request
            // later fails.
            BorderedButton(enabled = sendEnabled && !uiState.isLoading, onClick = {
                authViewModel.sendVerificationEmail(email, language)
                manager.startCountdown()
            }, content = sendLabel)
            BorderedButton(enabled = resendEnabled && !uiState.isLoading, onClick = {
                authViewModel.resendVerificationEmail(email, language)
                manager.startCountdown()
            }, content = resendLabel)
            // Example: with secondsRemaining at 12 and language "en", the line reads "You can
            // resend in 12 s".
            if (showCountdown) {
                Text(
                    text = when (language) {
                        "en" -> "You can resend in $secondsRemaining s"
                        "zh" -> "$secondsRemaining 秒后可重新发送"
                        else -> "Puedes reenviar en $secondsRemaining s"
                    },
                    color = Color.Gray
                )
            }
            if (uiState.isLoading) {
                CircularProgressIndicator(color = Color(0xFF64B5F6))
            }
            uiState.error?.let { Text(text = it, color = Color.White, textAlign = TextAlign.Center) }

            // Always enabled, even while loading, unlike the send buttons. In login mode finish
            // runs only when the view model invokes the callback given to checkEmailVerification,
            // and onClose is not called on that path.
            BorderedButton(enabled = true, onClick = {
                if (login) authViewModel.checkEmailVerification(email) { finish() } else { finish(); onClose() }
            }) {
                // Only the Chinese registration case uses the prebuilt continueLabel composable,
                // called with this RowScope; every other case draws texts[2].
                if (!login && language == "zh") {
                    ComposableSingletonsEmailVerificationRegistrationZhKt.continueLabel(this)
                } else {
                    Text(text = texts[2], color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        }
        // Only the login variant gets a back arrow; after registration the continue button is the
        // only way out.
        if (login) {
            IconButton(
                onClick = { finish(); onClose() },
                modifier = Modifier.align(Alignment.TopStart).padding(8.dp),
                content = when (language) {
                    "en" -> ComposableSingletonsEmailVerificationLoginEnKt.backIcon
                    "zh" -> ComposableSingletonsEmailVerificationLoginZhKt.backIcon
                    else -> ComposableSingletonsEmailVerificationLoginKt.backIcon
                }
            )
        }
    }
}

// Black full-width button with a white border, used by the auth and verification screens.
@Composable
internal fun BorderedButton(enabled: Boolean, onClick: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // Only the container colour is overridden, so when enabled is false the Material disabled
    // colours apply.
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Black),
        border = BorderStroke(1.dp, Color.White),
        content = content
    )
}
