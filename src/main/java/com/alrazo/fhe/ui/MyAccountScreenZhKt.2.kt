package com.alrazo.fhe.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.utils.EmailPreferences
import com.alrazo.fhe.viewmodel.AuthUiState
import com.alrazo.fhe.viewmodel.AuthViewModel

/**
 * Account screen with Chinese labels. `country` is a flag emoji used only to pick the language
 * code sent with password-reset and email-change requests. Account deletion is handed to the
 * caller through `onDeleteAccount`; this screen does no deletion work itself.
 */
@Composable
fun MyAccountScreenZh(
    model: AuthViewModel = viewModel(),
    country: String = "🇨🇳",
    onTextChange: (String) -> Unit = {},
    onExtraAction: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    onOtherAction: () -> Unit = {}
) {
    // Kept as a State rather than unwrapped, so click handlers and `requestPasswordReset` read the
    // value current at click time instead of one captured when the lambda was built.
    val uiState = model.uiState.collectAsState()
    val context = LocalContext.current
    // Dialog visibility and typed input live only in this composition. They are reset by cancel or
    // by a successful submit, not by dismissing the dialog from outside.
    var isDialogShown by remember { mutableStateOf(false) }
    var emailInput by remember { mutableStateOf("") }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.padding(top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "我的账户",
                modifier = Modifier.padding(bottom = 16.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // Account info box with rounded border
            Column(
                modifier = Modifier
                    .wrapContentWidth()
                    .background(Color.Black, RoundedCornerShape(8.dp))
                    .roundedBorder(8f, width = 1.dp, borderColor = Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Points Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "积分:",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Falls back to 0 while no user is loaded, so the row keeps its layout before
                    // data arrives.
                    Text(
                        text = "${uiState.value.user?.points ?: 0}",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Username Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "用户名:",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = uiState.value.user?.user ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Email Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "邮箱:",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = uiState.value.user?.email ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Change Password and Change Email Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A tap sends the reset request at once, with no confirmation step and no
                    // on-screen feedback from this screen.
                    Column(
                        modifier = Modifier
                            .clickable { requestPasswordReset(context, country, model, uiState) },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "更改",
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "密码",
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Divider
                    Box(
                        modifier = Modifier
                            .width(1.dp)
                            .height(40.dp)
                            .background(Color.White.copy(alpha = 0.3f))
                    )
                    // Only opens the dialog. Validation and the request happen in the dialog's
                    // confirm button.
                    Column(
                        modifier = Modifier
                            .clickable { isDialogShown = true },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = "更改",
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Text(
                            text = "邮箱",
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }

                // Registration Date Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "注册日期:",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Keeps the text before the first space, so a date-time value shows only its
                    // leading date part. A value with no space is shown whole, and "N/A" appears
                    // when there is no user or no `created_at`.
                    Text(
                        text = uiState.value.user?.created_at?.substringBefore(" ") ?: "N/A",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Revoke AdMob Consent Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { openConsentRevocation(context) }
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "撤销AdMob同意",
                        color = Color(0xFF64B5F6),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Delete Account Row
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onDeleteAccount() }
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "删除账户",
                        color = Color.Red,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    // Change Email Dialog
    if (isDialogShown) {
        // Tapping outside the dialog only hides it. `emailInput` is kept, so reopening shows the
        // earlier text, unlike the cancel button which clears it.
        AlertDialog(
            onDismissRequest = { isDialogShown = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        if (emailInput.isNotBlank() && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
                            // Blank or malformed input never gets here; the else branch shows a
                            // toast and leaves the dialog open.
                            val currentEmail = uiState.value.user?.email
                            // With no loaded user, nothing is sent and the dialog stays open with
                            // its input, with no message shown.
                            if (currentEmail != null) {
                                // Same flag-to-language mapping as in `requestPasswordReset`; keep
                                // both in step. Any flag other than the two listed, including
                                // unexpected strings, yields "es".
                                val language = when (country) {
                                    "🇺🇸" -> "en"
                                    "🇨🇳" -> "zh"
                                    else -> "es"
                                }
                                model.requestEmailChange(currentEmail, emailInput, language)
                                // The dialog closes as soon as the request is issued, not when it
                                // succeeds. The outcome is shown separately through
                                // `showEmailChangeSuccess`.
                                isDialogShown = false
                                emailInput = ""
                            }
                        } else {
                            Toast.makeText(context, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show()
                        }
                    }
                ) {
                    Text(text = "确定")
                }
            },
            dismissButton = {
                TextButton(onClick = {
                    isDialogShown = false
                    emailInput = ""
                }) {
                    Text(text = "取消")
                }
            },
            title = { Text(text = "更改邮箱") },
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shown as empty text rather than null when no user is loaded.
                    val currentEmail = uiState.value.user?.email ?: ""
                    Text(
                        text = "当前邮箱: $currentEmail",
                        color = Color.White,
                        fontSize = 14.sp
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    Text(text = "新邮箱:", color = Color.White)
                    OutlinedTextField(
                        value = emailInput,
                        onValueChange = { emailInput = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("请输入新邮箱地址") },
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            cursorColor = Color(0xFF64B5F6),
                            focusedBorderColor = Color(0xFF64B5F6),
                            unfocusedBorderColor = Color.White.copy(alpha = 0.5f)
                        )
                    )
                }
            },
            shape = RoundedCornerShape(8.dp),
            containerColor = Color(0xFF1E1E1E)
        )
    }

    // Email Change Success Dialog
    if (uiState.value.showEmailChangeSuccess) {
        // Driven only by model state, independent of `isDialogShown`. Both buttons clear the flag
        // in the model; otherwise the dialog would reappear on every recomposition.
        AlertDialog(
            onDismissRequest = { model.clearEmailChangeSuccess() },
            confirmButton = {
                TextButton(onClick = { model.clearEmailChangeSuccess() }) {
                    Text(text = "确定")
                }
            },
            title = { Text(text = "验证邮件已发送") },
            text = { Text(text = "请检查您的邮箱收件箱，并点击验证链接来确认邮箱更改。") },
            shape = RoundedCornerShape(8.dp),
            containerColor = Color(0xFF1E1E1E)
        )
    }
}

/**
 * Sends a password reset for the saved forgot-password email if one exists, else for the signed-in
 * user's email.
 */
private fun requestPasswordReset(
    context: Context,
    country: String,
    model: AuthViewModel,
    uiState: State<AuthUiState>
) {
    val prefs = EmailPreferences(context)
    // A saved email wins over the account email. A blank saved value counts as absent and falls
    // through to the account email.
    val emailToUse = prefs.getForgotPasswordEmail()?.takeIf { it.isNotBlank() }
        ?: uiState.value.user?.email

    // If neither email is available, nothing is sent and the user gets no message.
    emailToUse?.let { email ->
        val language = when (country) {
            "🇺🇸" -> "en"
            "🇨🇳" -> "zh"
            else -> "es"
        }
        model.requestPasswordReset(email, language)
    }
}

/**
 * Opens the consent revocation page in an external app via ACTION_VIEW.
 */
private fun openConsentRevocation(context: Context) {
    // The language query is fixed to zh here and does not follow `country`.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://backend.example/backend/consent_revocation.php?lang=zh"))
    context.startActivity(intent)
}
