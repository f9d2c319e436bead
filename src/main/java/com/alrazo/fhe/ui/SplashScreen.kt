/*
 * Draws a centred logo and title on a black full-screen column while a one-off coroutine waits,
 * then calls back so the caller can move on from the splash.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R
import kotlinx.coroutines.delay

/**
 * Shows the logo and title for 1.5 s, then reports completion once.
 */
@Composable
fun SplashScreen(onSplashComplete: () -> Unit) {
    // Keyed on Unit, the effect starts once when the splash enters composition and recomposition
    // never restarts it. If the splash leaves composition before the 1500 ms delay ends, the
    // coroutine is cancelled and the callback never fires.
    LaunchedEffect(Unit) {
        delay(1500)
        onSplashComplete()
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "Logo",
            modifier = Modifier.size(120.dp)
        )
        StaticTitle(variant = 0)
    }
}
