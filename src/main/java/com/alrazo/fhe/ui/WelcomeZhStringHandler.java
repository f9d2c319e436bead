/*
 * Casts its argument to String and returns the result of WelcomeScreenZhKt.ignoreString; any
 * argument that is not a String throws ClassCastException.
 */
package com.alrazo.fhe.ui;

import kotlin.jvm.functions.Function1;

public final class WelcomeZhStringHandler implements Function1 {
   public WelcomeZhStringHandler() {
   }

   @Override
   public final Object invoke(Object text) {
      return WelcomeScreenZhKt.ignoreString((String) text);
   }

   public WelcomeZhStringHandler(int ignored) {
   }
}
