/*
 * Draws the English watch-videos entry of the logo menu: white text followed by the 16.dp
 * videocam_icon drawable.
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

/**
 * The operator invoke lets callers write MenuDropdownVideoRowEn() like a composable function call.
 */
object MenuDropdownVideoRowEn {
    /**
     * The row centres the icon and the text on one vertical line, so the 16.dp icon sits level
     * with the text.
     */
    @Composable
    operator fun invoke() {
        // spacedBy puts 8.dp only between the text and the icon, never before the first or after
        // the last child.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // White is set here explicitly, so this text stays white whatever colour the
            // surrounding menu content provides.
            Text(
                text = "Watch Videos",
                color = Color.White
            )
            // Fit scales the drawable to lie wholly inside the 16.dp square, keeping its aspect
            // ratio.
            Image(
                painter = painterResource(R.drawable.videocam_icon),
                contentDescription = "Videos",
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
