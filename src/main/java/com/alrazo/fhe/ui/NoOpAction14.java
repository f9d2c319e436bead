/*
 * A Kotlin no-argument function that does nothing and returns Unit.INSTANCE on every call.
 */
package com.alrazo.fhe.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction14 implements Function0 {
   public NoOpAction14() {
   }

   @Override
   public final Object invoke() {
      return Unit.INSTANCE;
   }

   public NoOpAction14(int ignored) {
   }
}
