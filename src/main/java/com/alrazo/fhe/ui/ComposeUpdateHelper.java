package com.alrazo.fhe.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.TextUnitKt;

public final class ComposeUpdateHelper {
   // Applies the modifier to the current node, then converts the given size to sp.
   public static long updateModifierSp(ComposeUiNode.Companion companion, Composer composer, Modifier modifier, int size) {
      // The modifier is set on the current node even when the caller only needs the sp value.
      Updater.set_impl_2(composer, modifier, companion.getSetModifier());
      // An int of 14 yields 14.sp, packed into a long TextUnit value.
      return TextUnitKt.getSp(size);
   }
}
