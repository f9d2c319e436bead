/*
 * Draws the English account entry of the logo menu: the text followed by an account icon, 8.dp
 * apart on one row.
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
 * The operator invoke lets callers write MenuDropdownAccountRowEn() as if it were a composable
 * function.
 */
object MenuDropdownAccountRowEn {
    @Composable
    operator fun invoke() {
        // Vertical centring lines the 16.dp icon up with the middle of the text line.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No colour is given here, unlike the white text in MenuDropdownVideoRowEn, so this text
            // takes its colour from the surrounding content.
            Text("My Account")
            // The 16.dp size fixes the icon's box and Fit keeps the drawable's proportions inside
            // it; its description is read after the text.
            Image(
                painter = painterResource(R.drawable.account_icon),
                contentDescription = "Account",
                modifier = Modifier.size(16.dp),
                contentScale = ContentScale.Fit
            )
        }
    }
}
