/*
 * Lays out the logged-in home as one vertically scrolling column and wires up its callbacks. The
 * flag string passed in chooses the language of every part. Changing the language is handed back
 * to the caller through onLanguageChange, so this screen holds no language state of its own. Menu
 * and bottom-button taps open the fixed links below through openWebsite, sendEmail and
 * openInstagram, and the account button calls onMyAccountClick.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.alrazo.fhe.viewmodel.AuthViewModel

// Default no-op text handler of MainPagerScreen (MainPagerStringHandler calls it).
fun handleInput(text: String?): Unit? = Unit

/**
 * Opened by the menu's About entry and by both the Studio and Web bottom buttons.
 */
private const val WEBSITE_URL = "https://studio.example"
private const val INSTAGRAM_URL = "https://www.instagram.com/"
private const val CONTACT_EMAIL = "contact@studio.example"

/**
 * The logged-in home: menu and language, points and level, title, the video screen of the
 * language and the bottom buttons. The video screens refresh the points every 100 s
 * (VideoManager.startUserRefreshTimer).
 */
@Composable
fun MainPagerScreen(
    authViewModel: AuthViewModel = viewModel(),
    selectedLanguage: String = "🇪🇸",
    onLanguageChange: (String) -> Unit = ::handleInput,
    onMyAccountClick: () -> Unit = {}
) {
    // Collected as state, so the points row appears or updates whenever the model's user changes.
    val uiState by authViewModel.uiState.collectAsState()
    val context = LocalContext.current
    // verticalScroll comes before padding, so the 8.dp padding sits inside the scrolled content
    // and scrolls with it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            StaticLogoDropdown(
                lang = selectedLanguage,
                onAboutClick = { openWebsite(context, WEBSITE_URL) },
                onFeedbackClick = { sendEmail(context, CONTACT_EMAIL) }
            )
            LanguageDropdown(selectedLanguage = selectedLanguage, onLanguageSelected = onLanguageChange)
        }
        // The points and level row is left out entirely while no user is loaded.
        uiState.user?.let { user ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StaticPointsCard(user, 0, selectedLanguage)
                ProgressCircle(user, flag = selectedLanguage)
            }
        }
        StaticTitle(0, selectedLanguage)
        // Only the US and Chinese flags get their own screens; every other flag, including
        // unexpected strings, falls through to WelcomeScreen.
        when (selectedLanguage) {
            "🇺🇸" -> WelcomeScreenEn(authViewModel, selectedLanguage, onLanguageChange)
            "🇨🇳" -> WelcomeScreenZh(authViewModel, selectedLanguage, onLanguageChange)
            else -> WelcomeScreen(authViewModel, selectedLanguage, onLanguageChange)
        }
        StaticBottomButtons(
            context = context,
            locale = selectedLanguage,
            onStudioClick = { openWebsite(context, WEBSITE_URL) },
            onAccountClick = onMyAccountClick,
            onWebClick = { openWebsite(context, WEBSITE_URL) },
            onInstagramClick = { openInstagram(context, INSTAGRAM_URL) }
        )
    }
}
