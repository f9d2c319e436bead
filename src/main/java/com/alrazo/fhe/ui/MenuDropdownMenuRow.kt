/*
 * Draws a small horizontal group of a white vertical three-dot icon followed by the app logo, 4dp
 * apart and vertically centred. It is a single stateless composable, and the logo comes from the
 * drawable resource R.drawable.logo.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R

/**
 * The RowScope receiver means callers can only invoke this inside another Row's content; the body
 * itself only lays out its own inner Row.
 */
@Composable
fun RowScope.MenuDropdownMenuRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp icon sits before the 32dp logo, and vertical centring lines the smaller icon up
        // with the middle of the logo.
        Icon(
            imageVector = Icons.Filled.MoreVert,
            contentDescription = "菜单",
            modifier = Modifier.size(16.dp),
            tint = Color.White
        )
        Image(
            painter = painterResource(id = R.drawable.logo),
            contentDescription = "Logo",
            modifier = Modifier.size(32.dp),
            contentScale = ContentScale.Fit
        )
    }
}
