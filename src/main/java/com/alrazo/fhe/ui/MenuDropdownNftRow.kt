/*
 * Displays a menu row that pairs a text label with a small drawable icon, using the same 8 dp
 * spacing and vertical centering as the other dropdown rows. It has no inputs or state, so the
 * calling menu item handles selection.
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
fun MenuDropdownNftRow() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label text is hard-coded rather than loaded from string resources, so it stays the
        // same whatever the device locale.
        Text("NFT")
        // painterResource loads the drawable by resource id during composition, and Fit scales it
        // down or up to fit within the 16 dp bounds without cropping.
        Image(painter = painterResource(id = R.drawable.nft), contentDescription = "NFT", modifier = Modifier.size(16.dp), contentScale = ContentScale.Fit)
    }
}
