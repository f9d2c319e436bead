/*
 * Casts its argument to String and returns the result of MyAccountScreenKt.ignoreInput; any
 * argument that is not a String fails with ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class MyAccountStringHandler implements Function1 {
   public MyAccountStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return MyAccountScreenKt.ignoreInput((String) text);
   }

   public MyAccountStringHandler(int ignored) {
   }
}
