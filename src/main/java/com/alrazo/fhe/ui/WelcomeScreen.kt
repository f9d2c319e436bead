/*
 * Forwards everything to WelcomeScreenEn: the view model, a flag defaulting to the Spanish one,
 * and a change callback whose default does nothing.
 */
package com.alrazo.fhe.ui

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.viewmodel.AuthViewModel

// Default no-op text handler of WelcomeScreen (WelcomeStringHandler calls it).
fun requireNonNullText(text: String): Unit? = Unit

// The Spanish video screen: WelcomeScreenEn's implementation with its Spanish texts and "es" messages.
@Composable
fun WelcomeScreen(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇪🇸",
    onLanguageChange: (String) -> Unit = ::requireNonNullText
) {
    // All three arguments pass through unchanged, so any per-language behaviour lives inside
    // WelcomeScreenEn.
    WelcomeScreenEn(authViewModel, selectedLanguage, onLanguageChange)
}
