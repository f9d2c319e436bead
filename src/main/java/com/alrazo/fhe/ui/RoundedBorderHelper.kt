package com.alrazo.fhe.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Adds a border of the given width and color, with corners rounded by cornerRadius dp.
// cornerRadius 8f rounds all four corners by 8.dp; width is passed straight through as a Dp value.
fun Modifier.roundedBorder(cornerRadius: Float, width: Dp, borderColor: Color): Modifier =
    border(width, borderColor, RoundedCornerShape(cornerRadius.dp))
