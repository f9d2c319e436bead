/*
 * Holds the Chinese account entry of the logo menu as a composable value that callers invoke or
 * pass on as slot content.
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

internal object MenuDropdownAccountRowZh {
  /**
   * "My account" menu entry with text and then a 16dp icon, 8dp apart, sharing one vertical center
   * line.
   */
  internal val content: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement =
        Arrangement.spacedBy(8.dp)) {
      // No colour is set, so the text takes the colour of its surroundings.
      Text(
        text = "我的账户",
      )
      // The icon has its own description, so screen readers announce it after the text.
      Image(painter = painterResource(R.drawable.account_icon),
          contentDescription = "账户", modifier = Modifier.size(16.dp), contentScale =
          ContentScale.Fit)
    }
  }
}
