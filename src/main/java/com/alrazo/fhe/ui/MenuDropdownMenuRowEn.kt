/*
 * Draws the English logo-menu button: a white three-dot menu icon beside the logo, centred on one
 * line.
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
 * invoke is declared on RowScope, so this can only be called with a RowScope receiver, that is,
 * from inside a Row's content. The inner Row below then lays out its own children.
 */
object MenuDropdownMenuRowEn {
    /**
     * As a composable, it can only be called during composition, from inside another composable's
     * content.
     */
    @Composable
    operator fun RowScope.invoke() {
        // The nested Row keeps its own 4.dp gap, half the 8.dp used in the menu's entry rows,
        // whatever arrangement the outer Row uses.
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint paints this vector white. The logo below gets no tint, so its own colours
            // show.
            Icon(
                imageVector = Icons.Default.MoreVert,
                contentDescription = "Menu",
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            // At 32.dp the logo is twice the icon's size; Fit scales it to lie wholly inside that
            // square without cropping.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Logo",
                modifier = Modifier.size(32.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
