/*
 * Casts its argument to String and returns the result of WelcomeScreenKt.requireNonNullText; an
 * argument that is not a String throws ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class WelcomeStringHandler implements Function1 {
   public WelcomeStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return WelcomeScreenKt.requireNonNullText((String) text);
   }

   public WelcomeStringHandler(int ignored) {
   }
}
