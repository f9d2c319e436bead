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
        // No color is set, so this text takes the surrounding content color, unlike the white
        // label in MenuDropdownVideoRow.
        Text("NFT")
        // Fit keeps the image's aspect ratio inside the 16dp box.
        Image(
            painter = painterResource(id = R.drawable.nft),
            contentDescription = "NFT",
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Fit
        )
    }
}
