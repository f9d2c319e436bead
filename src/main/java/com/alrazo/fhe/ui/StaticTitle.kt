/*
 * Draws the app's title drawable as a full-width image 80 dp tall, but only for variants 0, 1 and
 * 2; any other variant draws nothing. The language flag changes only the image's accessibility
 * description, not the image itself.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.alrazo.fhe.R

// Title image for variants 0 to 2, described in the selected language
@Composable
fun StaticTitle(variant : Int, language : String = "🇪🇸") {


    // The Spanish text stays as the description whenever the language matches neither the US nor
    // the China flag.
    var title : String = "Título de la aplicación"
    if (variant == 0 || variant ==1 || variant ==2 ){
        val painter =  painterResource (id = R.drawable.title)
            if(language == "🇺🇸") title =  "Application Title"
            else if(language == "🇨🇳") title =  "应用程序标题"
        // ContentScale.Fit keeps the drawable's aspect ratio within the 80 dp height, so it may
        // not fill the full width.
        Image(
            painter = painter,
            contentDescription = title,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp)
                .padding(bottom = 0.dp),
            contentScale = ContentScale.Fit
        )
    }


}
