/*
 * A Kotlin no-argument function whose invoke always returns the boxed Integer 3, whichever
 * constructor built it.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function0;

public final class ConstantThreeAction implements Function0 {
   public ConstantThreeAction() {
   }

   @Override
   public final Object invoke() {
      return 3;
   }

   public ConstantThreeAction(int ignored) {
   }
}
