/*
 * Casts its argument to String and returns the result of NFTScreenEnKt.noOpStringValue; an
 * argument that is not a String throws ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class NFTScreenEnStringHandler implements Function1 {
   public NFTScreenEnStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return NFTScreenEnKt.noOpStringValue((String) text);
   }

   public NFTScreenEnStringHandler(int ignored) {
   }
}
