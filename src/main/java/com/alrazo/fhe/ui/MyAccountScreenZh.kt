/*
 * Builds the account screen shared by the Spanish, English and Chinese entry points. It reads the
 * user from AuthViewModel.uiState and shows points, username, email and registration date, with
 * actions for password change, email change, consent revocation and account deletion. A flag
 * string chooses every text through a local pick helper. The Chinese labels are the top-level
 * values here, while the Spanish and English ones come from MyAccountScreenComposables and
 * MyAccountScreenEnComposables. Changing the email opens a dialog that checks the address and
 * calls requestEmailChange. A second dialog then shows while emailChangeSuccess is set, until
 * clearEmailChangeSuccess resets it.
 */
package com.alrazo.fhe.ui

import android.content.Context
import android.util.Patterns
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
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
import com.alrazo.fhe.viewmodel.AuthViewModel

// 我的账户页面（中文）的按钮与提示文本
internal val myAccountZhBackText: @Composable RowScope.() -> Unit = { Text(text = "←", color = Color.White) }
/**
 * The RowScope receiver lets these be passed directly as a Material3 button's content; the titles
 * and placeholder take no receiver.
 */
internal val myAccountZhCancelText: @Composable RowScope.() -> Unit = { Text(text = "取消", color = Color.Gray) }
/**
 * Used as the change-email dialog's title slot when the flag is "🇨🇳"; for any other flag, pick
 * takes the Spanish or English title from the other two holders instead.
 */
internal val myAccountZhChangeEmailTitle: @Composable () -> Unit = { Text(text = "更改邮箱", color = Color.White) }
/**
 * Gray, like the Cancel label, so this hint reads apart from the white text the user types; the
 * field shows it only while emailInput is empty.
 */
internal val myAccountZhNewEmailPlaceholder: @Composable () -> Unit = { Text(text = "输入新邮箱", color = Color.Gray) }
/**
 * Confirm is the only label here in a custom color, so it stands apart from the gray Cancel.
 */
internal val myAccountZhConfirmText: @Composable RowScope.() -> Unit = { Text(text = "确定", color = Color(0xFF64B5F6)) }
/**
 * Title of the success dialog. Its OK button reuses myAccountZhConfirmText, so in Chinese the send
 * button and the OK button carry the same label.
 */
internal val myAccountZhVerificationSentTitle: @Composable () -> Unit = { Text(text = "验证邮件已发送", color = Color.White) }
/**
 * Passed whole as the success dialog's text slot; it names no address, so it reads the same
 * whatever email was requested.
 */
internal val myAccountZhVerificationSentMessage: @Composable () -> Unit = { Text(text = "已发送验证邮件以确认邮箱更改。请检查您的收件箱。", color = Color.White) }

/**
 * Passes its flag, "🇨🇳" by default, straight to MyAccountScreenContent, where pick chooses the
 * Chinese texts and "zh" as the language code. Passing another flag here switches the language the
 * same way.
 */
@Composable
fun MyAccountScreenZh(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇨🇳",
    onLanguageChange: (String) -> Unit = {},
    onMenuClick: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    onResetPassword: () -> Unit = {}
) = MyAccountScreenContent(authViewModel, selectedLanguage, onMenuClick, onDeleteAccount, onResetPassword)

/**
 * The account screen behind MyAccountScreen (es), MyAccountScreenEn and MyAccountScreenZh.
 * `country` is a flag emoji: it picks the texts, and the language code sent with email-change
 * requests and the consent link. Password reset, account deletion and going back are handed to
 * the caller through `onResetPassword`, `onDeleteAccount` and `onMenuClick`; this screen does none
 * of that work itself.
 */
@Composable
internal fun MyAccountScreenContent(
    model: AuthViewModel,
    country: String,
    onMenuClick: () -> Unit,
    onDeleteAccount: () -> Unit,
    onResetPassword: () -> Unit
) {
    // Kept as a State rather than unwrapped, so click handlers read the value current at click
    // time instead of one captured when the lambda was built.
    val uiState = model.uiState.collectAsState()
    // The invalid-email toast is shown with this context, and openConsentRevocation uses it to
    // start the external page.
    val context = LocalContext.current
    // Any flag other than "🇺🇸" and "🇨🇳", including unexpected strings, gets the Spanish text.
    fun <T> pick(es: T, en: T, zh: T): T = when (country) {
        "🇺🇸" -> en
        "🇨🇳" -> zh
        else -> es
    }
    // Computed on each composition from the flag. For example, "🇨🇳" gives "zh", which is sent with
    // requestEmailChange and ends the consent link as ?lang=zh.
    val language = pick("es", "en", "zh")
    // Dialog visibility and typed input live only in this composition. They are reset by cancel or
    // by a successful submit, not by dismissing the dialog from outside.
    var isDialogShown by remember { mutableStateOf(false) }
    // Starts empty and holds exactly what the field shows, untrimmed. The blank check and the
    // email pattern in confirm run on this raw text, so a stray leading or trailing space makes
    // the pattern fail and brings up the toast.
    var emailInput by remember { mutableStateOf("") }

    // With only one child, SpaceBetween places that child at the top, so the account box starts
    // right under the screen's 24.dp padding instead of being centred vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The zero top padding adds no space; this column stacks the back button, the title and
        // the account box from the top.
        Column(
            modifier = Modifier.padding(top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // align(Start) overrides the column's centring for this button only, pinning the arrow
            // to the left edge. A tap just calls onMenuClick, and the arrow is white text rather
            // than an icon.
            TextButton(onClick = onMenuClick, modifier = Modifier.align(Alignment.Start), content = myAccountZhBackText)
            // Bold 20.sp screen title. For example, flag "🇺🇸" gives "My Account", "🇨🇳" gives the
            // Chinese title, and any unknown flag gives "Mi Cuenta".
            Text(
                text = pick("Mi Cuenta", "My Account", "我的账户"),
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
                    // Label on the left and value on the right, pushed apart by SpaceBetween
                    // across the full row width; labels use Medium weight and values Bold.
                    Text(
                        text = pick("Puntos:", "Points:", "积分:"),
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
                    // Same label and value layout as the points row, under its own faint rounded
                    // border.
                    Text(
                        text = pick("Usuario:", "Username:", "用户名:"),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Shows the loaded user's user field, or empty text when no user is loaded, so
                    // the row then shows its label alone.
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
                    // Spanish and English share the label "Email:"; only the Chinese flag changes
                    // it.
                    Text(
                        text = pick("Email:", "Email:", "邮箱:"),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                    // Shows the model's current email, or empty text with no user. The
                    // change-email dialog reads this same value, both to display it and to send it
                    // as the old address.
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
                    // A tap hands the reset to the caller at once, with no confirmation step and no
                    // on-screen feedback from this screen.
                    Column(
                        modifier = Modifier
                            .clickable { onResetPassword() },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The two words stack in one clickable column, so the whole two-line label
                        // is a single tap target that calls onResetPassword; the column is only as
                        // wide as its longer word.
                        Text(
                            text = pick("Cambiar", "Change", "更改"),
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Same 0xFF64B5F6 colour as the other tappable labels and the dialog's
                        // focus colours, marking this as an action rather than data.
                        Text(
                            text = pick("Contraseña", "Password", "密码"),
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
                        // Mirrors the password column on the other side of the 1.dp by 40.dp
                        // divider; SpaceBetween pushes the two columns to the row's ends, with
                        // equal gaps on either side of the divider.
                        Text(
                            text = pick("Cambiar", "Change", "更改"),
                            color = Color(0xFF64B5F6),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // Spanish and English both read "Email" here; only a tap on this column
                        // opens the change dialog.
                        Text(
                            text = pick("Email", "Email", "邮箱"),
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
                    // Label on the left. In the value on the right, a created_at of "a b" shows as
                    // "a", and "ab" shows whole.
                    Text(
                        text = pick("Fecha de registro:", "Registration date:", "注册日期:"),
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
                        .clickable { openConsentRevocation(context, language) }
                        .roundedBorder(4f, width = 1.dp, borderColor = Color.White.copy(alpha = 0.3f))
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // clickable comes before roundedBorder and padding in the chain, so the whole
                    // row, padding included, is the tap area that opens the consent page. The
                    // language code chosen above ends that link.
                    Text(
                        text = pick("Revocar consentimiento AdMob", "Revoke AdMob consent", "撤销AdMob同意"),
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
                    // Red sets this apart from the 0xFF64B5F6 actions; a tap on the row calls
                    // onDeleteAccount at once, with no confirmation from this screen.
                    Text(
                        text = pick("Eliminar cuenta", "Delete account", "删除账户"),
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
                                // Sends the loaded address, the typed text unchanged and the
                                // language code, for example "en" under the US flag.
                                model.requestEmailChange(currentEmail, emailInput, language)
                                // The dialog closes as soon as the request is issued, not when it
                                // succeeds. The outcome is shown separately through
                                // `emailChangeSuccess`.
                                isDialogShown = false
                                // Cleared together with hiding, so the next opening starts with an
                                // empty field; both writes happen in the same click, after
                                // requestEmailChange has been called.
                                emailInput = ""
                            }
                        } else {
                            // Shown for blank input or for text the email pattern rejects. The
                            // dialog and its text stay as they were, so the user can correct the
                            // input.
                            Toast.makeText(context, pick("Ingrese un email válido", "Please enter a valid email", "请输入有效的邮箱地址"), Toast.LENGTH_SHORT).show()
                        }
                    },
                    content = pick(MyAccountScreenComposables.sendText, MyAccountScreenEnComposables.sendText, myAccountZhConfirmText)
                )
            },
            dismissButton = {
                TextButton(onClick = {
                    isDialogShown = false
                    emailInput = ""
                }, content = pick(MyAccountScreenComposables.cancelText, MyAccountScreenEnComposables.cancelText, myAccountZhCancelText))
            },
            title = pick(MyAccountScreenComposables.changeEmailTitle, MyAccountScreenEnComposables.changeEmailTitle, myAccountZhChangeEmailTitle),
            text = {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Shown as empty text rather than null when no user is loaded.
                    val currentEmail = uiState.value.user?.email ?: ""
                    // Label and address are joined in one 14.sp Text, slightly smaller than the
                    // screen's 16.sp rows, so a missing user shows the label alone.
                    Text(
                        text = pick("Email actual: ", "Current email: ", "当前邮箱: ") + currentEmail,
                        color = Color.White,
                        fontSize = 14.sp
                    )

                    // The 8.dp gap separates the current-email line from the new-email label below
                    // it.
                    Spacer(modifier = Modifier.height(8.dp))

                    // A separate Text above the field acts as its label; the field's own
                    // placeholder shows only while the field is empty.
                    Text(text = pick("Nuevo email:", "New email:", "新邮箱:"), color = Color.White)
                    // Each keystroke writes emailInput, and recomposition feeds it back as value,
                    // so confirm checks exactly what is shown. The text stays white in both focus
                    // states on the 0xFF1E1E1E dialog.
                    OutlinedTextField(
                        value = emailInput,
                        onValueChange = { emailInput = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = pick(MyAccountScreenComposables.newEmailPlaceholder, MyAccountScreenEnComposables.newEmailPlaceholder, myAccountZhNewEmailPlaceholder),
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
    if (uiState.value.emailChangeSuccess) {
        // Driven only by model state, independent of `isDialogShown`. Both buttons clear the flag
        // in the model; otherwise the dialog would reappear on every recomposition.
        AlertDialog(
            onDismissRequest = { model.clearEmailChangeSuccess() },
            confirmButton = {
                TextButton(onClick = { model.clearEmailChangeSuccess() }, content = pick(MyAccountScreenComposables.okText, MyAccountScreenEnComposables.okText, myAccountZhConfirmText))
            },
            title = pick(MyAccountScreenComposables.verificationSentTitle, MyAccountScreenEnComposables.verificationSentTitle, myAccountZhVerificationSentTitle),
            text = pick(MyAccountScreenComposables.verificationSentMessage, MyAccountScreenEnComposables.verificationSentMessage, myAccountZhVerificationSentMessage),
            shape = RoundedCornerShape(8.dp),
            containerColor = Color(0xFF1E1E1E)
        )
    }
}

/**
 * Opens the consent revocation page in an external app through `openWebsite`.
 */
private fun openConsentRevocation(context: Context, language: String) {
    // The language query follows the screen's flag.
    openWebsite(context, "https://backend.example/backend/consent_revocation.php?lang=$language")
}
