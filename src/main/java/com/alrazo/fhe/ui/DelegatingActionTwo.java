/*
 * Holds a no-argument function, runs it whenever invoke is called, ignores what it returns, and
 * always returns Unit.INSTANCE.
 */
package com.alrazo.fhe.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingActionTwo implements Function0 {
   public final Function0 action;

   public DelegatingActionTwo(Function0 action) {
      this.action = action;
   }

   @Override
   public final Object invoke() {
      this.action.invoke();
      return Unit.INSTANCE;
   }
}
