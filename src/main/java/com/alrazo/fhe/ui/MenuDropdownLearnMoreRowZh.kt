/*
 * Holds the Chinese learn-more entry of the logo menu, a web icon after its text, as composable
 * content for a menu slot.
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

/**
 * Being internal, content is reachable only inside this module; callers invoke
 * MenuDropdownLearnMoreRowZh.content().
 */
internal object MenuDropdownLearnMoreRowZh {
  /**
   * "Learn more" menu entry, laid out like the account entry so the rows line up: text and then a
   * 16dp icon, 8dp apart.
   */
  internal val content: @Composable () -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement =
        Arrangement.spacedBy(8.dp)) {
      // The text sets no colour and inherits it from the surrounding content; the 16dp Fit icon
      // keeps its proportions.
      Text(
        text = "了解更多",
      )
      // The icon's description is announced after the text.
      Image(painter = painterResource(R.drawable.web_icon), contentDescription =
          "Web", modifier = Modifier.size(16.dp), contentScale = ContentScale.Fit)
    }
  }
}
