/*
 * Shows the nft drawable as a 41 dp square image, scaled to fit; its RowScope receiver means it is
 * called from inside a Row's content.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R

@Composable
fun RowScope.NftIconLarge() {
    // ContentScale.Fit keeps the drawable's aspect ratio inside the square, so a non-square image
    // leaves empty space.
    Image(
        painter = painterResource(R.drawable.nft),
        contentDescription = "NFT",
        modifier = Modifier.size(41.dp),
        contentScale = ContentScale.Fit
    )
}
