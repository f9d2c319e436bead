/*
 * Casts the single argument to String and returns whatever LanguageDropdownKt.onLanguageSelected
 * gives back; an argument that is not a String throws ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class LanguageDropdownStringHandler implements Function1 {
   public LanguageDropdownStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return LanguageDropdownKt.onLanguageSelected((String) text);
   }

   public LanguageDropdownStringHandler(int ignored) {
   }
}
