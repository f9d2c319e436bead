package com.alrazo.fhe.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.viewmodel.AuthViewModel

/** Account screen (es); the same screen as MyAccountScreenZh, see MyAccountScreenContent. */
@Composable
fun MyAccountScreen(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇪🇸",
    onLanguageChange: (String) -> Unit = ::ignoreInput,
    onMenuClick: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    onResetPassword: () -> Unit = {}
) = MyAccountScreenContent(authViewModel, selectedLanguage, onMenuClick, onDeleteAccount, onResetPassword)

/** Account screen (en); the same screen as MyAccountScreenZh, see MyAccountScreenContent. */
@Composable
fun MyAccountScreenEn(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇺🇸",
    onLanguageChange: (String) -> Unit = ::ignoreInput,
    onMenuClick: () -> Unit = {},
    onDeleteAccount: () -> Unit = {},
    onResetPassword: () -> Unit = {}
) = MyAccountScreenContent(authViewModel, selectedLanguage, onMenuClick, onDeleteAccount, onResetPassword)

/** Default no-op text callback; returns Unit as an object for MyAccountStringHandler. */
fun ignoreInput(text: String?): Unit? = Unit
