package com.alrazo.fhe.ui;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

public final class RoundedBorderHelper {
   // Adds a border of the given width and color, with corners rounded by cornerRadius dp.
   public static Modifier roundedBorderModifier(float cornerRadius, Modifier modifier, float borderWidth, long borderColor) {
      // cornerRadius 8f rounds all four corners by 8.dp; borderWidth is passed straight through as
      // a Dp value.
      return BorderKt.border_xT4_qwU(modifier, borderWidth, borderColor, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(cornerRadius)));
   }
}
