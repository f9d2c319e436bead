/*
 * Holds the Spanish logo-menu button, a white menu icon beside the 32dp logo, as composable
 * content. Its only localized text is the icon's content description, which screen readers
 * announce.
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

internal object MenuDropdownMenuRowEs {
  // Content of the menu button: menu icon next to the logo.
  internal val content: @Composable RowScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement =
        Arrangement.spacedBy(4.dp)) {
      // The icon is tinted white and the logo is not, so the logo keeps its own colors.
      Icon(
        imageVector = Icons.Default.MoreVert,
        contentDescription = "Menú",
        modifier = Modifier.size(16.dp),
        tint = Color.White,
      )
      // Fit keeps the logo's aspect ratio inside 32dp; a non-square image leaves blank space
      // rather than being cropped.
      Image(painter = painterResource(R.drawable.logo), contentDescription =
          "Logo", modifier = Modifier.size(32.dp), contentScale = ContentScale.Fit)
    }
  }
}
