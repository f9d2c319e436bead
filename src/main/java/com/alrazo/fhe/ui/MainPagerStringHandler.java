/*
 * Casts its argument to String and returns the result of MainPagerScreenKt.handleInput; passing an
 * argument that is not a String throws ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class MainPagerStringHandler implements Function1 {
   public MainPagerStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return MainPagerScreenKt.handleInput((String) text);
   }

   public MainPagerStringHandler(int ignored) {
   }
}
