/*
 * Renders a single menu entry as a horizontal row holding a text label followed by a small icon
 * from the app's drawables. It takes no parameters and keeps no state, so any click handling or
 * dropdown container comes from the caller.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R

@Composable
fun MenuDropdownAboutRow() {
    // Arrangement.spacedBy puts the 8 dp gap only between the text and the icon, not before the
    // first child or after the last.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Acerca de")
        // The 16 dp size together with ContentScale.Fit fits the whole drawable inside a 16 by 16
        // dp box and keeps its aspect ratio, so a non-square image leaves blank space along one
        // axis.
        Image(painter = painterResource(id = R.drawable.webIcon), contentDescription = "Info", modifier = Modifier.size(16.dp), contentScale = ContentScale.Fit)
    }
}
