/*
 * Shows a white caption followed by a 16dp video icon in one row, 8dp apart and vertically
 * centred, with no state or click handling of its own.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R

@Composable
fun MenuDropdownVideoRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The caption text is written inline, and its white colour is fixed here rather than taken
        // from the theme.
        Text("观看视频", color = Color.White)
        Image(
            painter = painterResource(id = R.drawable.video_icon),
            contentDescription = "Videos",
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
