/*
 * Wraps MainContent in the app-wide theme, so every screen it selects gets the dark colour scheme
 * and draws over a black background that fills the window.
 */
package com.alrazo.fhe

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Root of the Compose UI: dark Material theme on a black surface, with MainContent choosing the
 * screen.
 */
@Composable
fun TheDailyRewardApp() {
    MaterialTheme(colorScheme = darkColorScheme()) {
        Surface(modifier = Modifier.fillMaxSize(), color = Color.Black) {
            // Called with its defaults, so MainContent gets its own AuthViewModel through
            // viewModel().
            MainContent()
        }
    }
}
