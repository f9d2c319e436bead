/*
 * Shows the same nft drawable as NftIconLarge in a 27 dp square, scaled to fit; its RowScope
 * receiver means it is called from inside a Row's content.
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
fun RowScope.NftIconSmall() {
    // The 27 dp size is the only difference from the large icon, so the two drift apart if one is
    // edited alone.
    Image(
        painter = painterResource(R.drawable.nft),
        contentDescription = "NFT",
        modifier = Modifier.size(27.dp),
        contentScale = ContentScale.Fit
    )
}
