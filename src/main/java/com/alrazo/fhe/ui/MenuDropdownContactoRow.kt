/*
 * Builds a stateless, parameterless row for a menu: a fixed label with a 16 dp icon to its right,
 * both centred vertically. The layout matches the other dropdown row composables, so a change to
 * spacing or icon size here should be mirrored in them.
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
fun MenuDropdownContactoRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Contacto")
        // The contentDescription gives screen readers a separate spoken label for the icon, in
        // addition to the visible text beside it.
        Image(painter = painterResource(id = R.drawable.mail), contentDescription = "Mail", modifier = Modifier.size(16.dp), contentScale = ContentScale.Fit)
    }
}
